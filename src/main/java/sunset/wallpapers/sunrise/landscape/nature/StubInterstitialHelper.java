package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;

/**
 * Inert helper. It is never ready or available, its state is INACTIVE, and loadAd does nothing.
 */
public final class StubInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean showWith(Activity activity) {
        return false;
    }

    @Override
    protected final int getState() {
        return HelperState.INACTIVE;
    }

    @Override
    protected final boolean isLoading() {
        return false;
    }

    @Override
    protected final boolean isAdAvailable() {
        return false;
    }

    @Override
    protected final void loadAd() {
    }
}
