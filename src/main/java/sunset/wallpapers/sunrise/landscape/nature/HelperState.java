/*
 * Two helper states; INACTIVE is -1, outside AdState's 0 to 3, so it never matches an AdState
 * code.
 */
package sunset.wallpapers.sunrise.landscape.nature;

/**
 * A helper's state, in the same int space as AdState: an active helper's action waits for the
 * ad's end, an inactive one's runs at once.
 */
final class HelperState {
    static final int ACTIVE = AdState.RUN_AFTER_FINISH_OR_CANCEL;
    static final int INACTIVE = -1;

    private HelperState() {
    }
}
