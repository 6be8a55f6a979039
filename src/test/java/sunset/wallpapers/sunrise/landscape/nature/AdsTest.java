/*
 * Checks how the interstitial gates screen starts, end to end through the index and viewer screens
 * with the AppLovin helper and directly against runWhenReady with small helpers whose state and ad
 * availability are fixed, plus the audio broadcast's effect on audioPaused.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppHost {

    /** Counts the runs of the action that runWhenReady holds. */
    private static final class Action implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    /** A helper in a given state, with or without an ad to show. */
    private static final class HelperInState extends InterstitialHelperBase {
        /**
         * getState returns this fixed value, and adAvailable alone decides isAdLoaded and showAd;
         * network and request always report success.
         */
        private final int state;
        private final boolean adAvailable;

        HelperInState(int state, boolean adAvailable) {
            this.state = state;
            this.adAvailable = adAvailable;
        }

        @Override protected boolean isNetworkEnabled() { return true; }
        @Override protected boolean requestAd(Activity activity) { return true; }
        @Override protected int getState() { return state; }
        @Override protected void clearAd() { }
        @Override protected boolean isAdLoaded() { return adAvailable; }
        @Override protected boolean showAd() { return adAvailable; }
    }

    /** Opens the viewer from the index, as the index's tap on photo 0 asks, and lets its ad load. */
    private static Gallery220246 indexAfterAVisitToTheViewer() {
        // The first tap must start the viewer at once; building that viewer is expected to request
        // an ad, which idle then lets load.
        Gallery220246 index = index();
        index.recyclerView.getChildAt(0).performClick();
        Intent opened = nextStarted(index);
        assertNotNull(opened);
        Robolectric.buildActivity(Gallery220246_Content.class, opened).setup();
        idle();
        return index;
    }

    @Test
    public void aWaitingAdShowsBeforeTheNextScreenWhichOpensWhenItIsHidden() {
        Gallery220246 index = indexAfterAVisitToTheViewer();
        assertTrue(AdManager.interstitialHelper.isAdLoaded());

        index.recyclerView.getChildAt(1).performClick();
        // With an ad loaded, the tap shows the ad and holds the start back; after idle the start
        // has happened and the ad is used up.
        assertNull(nextStarted(index));
        idle();
        assertEquals(1, nextStarted(index).getIntExtra("index_position", -1));
        assertFalse(AdManager.interstitialHelper.isAdLoaded());
    }

    @Test
    public void aFailedAdOrADisabledNetworkLetsTheScreenOpenAtOnce() {
        Gallery220246 index = indexAfterAVisitToTheViewer();
        index.recyclerView.getChildAt(1).performClick();
        ((AppLovinInterstitialHelper) AdManager.interstitialHelper).failedToReceiveAd(-1);
        assertEquals(1, nextStarted(index).getIntExtra("index_position", -1));
        idle();
        assertNull(nextStarted(index));

        // The helper from the first half is kept, since resetApp runs only before a test; with the
        // network turned off, the next visit loads no ad and the tap opens its screen directly.
        RemoteConfig.getInstance().enabledNetworks.put("applovin", false);
        index = indexAfterAVisitToTheViewer();
        assertFalse(AdManager.interstitialHelper.isAdLoaded());
        index.recyclerView.getChildAt(2).performClick();
        assertEquals(2, nextStarted(index).getIntExtra("index_position", -1));
    }

    @Test
    public void inertHelpersRunTheActionAtOnceAndReportNoAd() {
        for (InterstitialHelperBase helper : new InterstitialHelperBase[] {
                new AppBrainInterstitialHelper(), new DisabledInterstitialHelper(), new NullInterstitialHelper(), new StubInterstitialHelper() }) {
            Action action = new Action();
            // Each of these returns false and runs the action synchronously, exactly once.
            assertFalse(helper.runWhenReady(action));
            assertEquals(1, action.runs);
        }
    }

    @Test
    public void runWhenReadyRunsTheActionAsItsStateSays() {
        for (int state : new int[] { AdState.RUN_BEFORE_AD, AdState.RUN_WITH_AD }) {
            Action action = new Action();
            HelperInState helper = new HelperInState(state, true);
            // In both states the action has run once by the time the request finishes, and
            // runWhenReady reports true.
            assertTrue(helper.runWhenReady(action));
            helper.finishRequest();
            assertEquals(1, action.runs);
        }

        Action action = new Action();
        HelperInState helper = new HelperInState(AdState.RUN_AFTER_FINISH, true);
        helper.runWhenReady(action);
        // RUN_AFTER_FINISH ignores cancel and runs on the first finish only; the second finish
        // leaves the count at 1.
        helper.cancelRequest();
        assertEquals(0, action.runs);
        helper.finishRequest();
        helper.finishRequest();
        assertEquals(1, action.runs);

        action = new Action();
        helper = new HelperInState(AdState.RUN_AFTER_FINISH_OR_CANCEL, true);
        helper.runWhenReady(action);
        assertEquals(0, action.runs);
        // RUN_AFTER_FINISH_OR_CANCEL also runs the action when the request is cancelled.
        helper.cancelRequest();
        assertEquals(1, action.runs);

        action = new Action();
        // Without an ad to show, even RUN_AFTER_FINISH runs the action at once.
        new HelperInState(AdState.RUN_AFTER_FINISH, false).runWhenReady(action);
        assertEquals(1, action.runs);
    }

    @Test
    public void thePausedAudioStateClearsTheAudioPausedFlag() {
        // The assertion needs the audio receiver registered, which the test expects the index's
        // setup to have done through AdManager.init.
        index();
        InterstitialHelperBase.audioPaused = true;
        // sendBroadcastSync delivers on the calling thread before returning, so the flag can be
        // checked right after.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("").putExtra("", AudioService.AudioState.Paused.name()));
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
