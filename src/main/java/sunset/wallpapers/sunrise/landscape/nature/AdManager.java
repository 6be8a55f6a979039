/*
 * Keeps one lazily built interstitial helper shared by every caller; each entry point calls init
 * first, so the helper and the audio receiver exist before use and are built only once.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Holds the app's one interstitial helper and, once it is set up, the audio-state receiver.
 */
final class AdManager {
    static InterstitialHelperBase interstitialHelper;

    private AdManager() {
    }

    static void init() {
        if (interstitialHelper == null) {
            // The null check makes init idempotent; tests set interstitialHelper back to null to
            // get a fresh helper and a fresh receiver registration.
            interstitialHelper = new AppLovinInterstitialHelper("");
            // The broadcast manager comes from the application instance, so
            // AndromoApplication.onCreate must have run first.
            InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(AndromoApplication.getInstance());
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        }
    }

    /**
     * Drops a waiting ad once the remote config has turned the network off.
     */
    static void refreshAds() {
        init();
        if (!interstitialHelper.isNetworkEnabled()) {
            interstitialHelper.resetAd();
        }
    }

    /**
     * The ad that was shown, or skipped, is used up.
     */
    static void onInterstitialDone() {
        init();
        interstitialHelper.resetAd();
    }
}
