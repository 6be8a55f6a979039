package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;

/**
 * Inert helper, its network never enabled and no ad shown, with INACTIVE state. Unlike the others,
 * getName reports appbrain.
 */
public final class AppBrainInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final boolean isNetworkEnabled() {
        return false;
    }

    @Override
    protected final boolean requestAd(Activity activity) {
        return false;
    }

    @Override
    protected final int getState() {
        return HelperState.INACTIVE;
    }

    @Override
    protected final boolean isAdLoaded() {
        return false;
    }

    @Override
    protected final boolean showAd() {
        return false;
    }

    @Override
    protected final void clearAd() {
    }

    @Override
    public final String getName() {
        return "appbrain";
    }
}
