/*
 * Opens a screen only once the shared interstitial helper allows it: start makes sure AdManager
 * has a helper, then hands the startActivity call to runWhenReady as the deferred action.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen through the app's interstitial helper, so that a waiting ad is shown first.
 */
final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void start(final Activity activity, final Intent intent) {
        AdManager.init();
        AdManager.interstitialHelper.runWhenReady(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
