/*
 * Four distinct int codes, 0 to 3, that a helper's state takes; HelperState adds INACTIVE outside
 * this range.
 */
package sunset.wallpapers.sunrise.landscape.nature;

/**
 * When runWhenReady runs its action, relative to the interstitial.
 */
final class AdState {
    static final int RUN_BEFORE_AD = 0;
    static final int RUN_WITH_AD = 1;
    static final int RUN_AFTER_FINISH = 2;
    static final int RUN_AFTER_FINISH_OR_CANCEL = 3;

    private AdState() {
    }
}
