/*
 * Fixes the order every screen's creation follows: theme, platform setup, content, then an
 * optional ad request, with subclasses supplying theme, layout, title and the ad choice.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the screen's theme, lays out its content and, where the
 * screen enables ads, requests an interstitial.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    public static class PrefsStore {
        /**
         * Reads a boolean from the default shared preferences; a key never written counts as
         * false.
         */
        public boolean isEnabled(Context context, String key) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and action bar are built with it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        if (adsEnabled()) {
            // Runs after setContentLayout, so the ad request comes from a screen that already has
            // its content.
            initAds();
        }
    }

    protected void applyActivityTitle(int titleRes) {
        setTitle(titleRes);
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void initAds() {
        AdManager.init();
        AdManager.interstitialHelper.requestAd(this);
    }

    protected abstract boolean isMenuEnabled();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract boolean adsEnabled();

    public abstract String[] getClassNames();
}
