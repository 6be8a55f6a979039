package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;

/**
 * Inert helper. Its network is never enabled and it shows no ad, its state is INACTIVE, and clearAd
 * does nothing.
 */
public final class StubInterstitialHelper extends InterstitialHelperBase {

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
}
