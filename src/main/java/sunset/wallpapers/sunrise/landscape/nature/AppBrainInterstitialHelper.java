package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;

/**
 * Inert helper, never ready or available, with INACTIVE state. Unlike the others, getName reports
 * appbrain.
 */
public final class AppBrainInterstitialHelper extends InterstitialHelperBase {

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

    @Override
    public final String getName() {
        return "appbrain";
    }
}
