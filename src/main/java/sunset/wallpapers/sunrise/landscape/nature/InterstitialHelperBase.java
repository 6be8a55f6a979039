/*
 * Base for interstitial ad helpers that defer one action around showing an ad. The subclass's
 * getState() decides whether the pending Runnable runs before the ad, with it, after the ad
 * closes, or after it closes or fails to load. Subclasses report closing through onHidden and load
 * failure through onFailedToReceiveAd, which lead to finishRequest and cancelRequest. These paths
 * call AdManager.onInterstitialDone. Static fields hold audio state shared by every helper and
 * updated by AudioServiceReceiver.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean audioPaused;
    static AudioItem lastAudioItem;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    private Runnable pendingAction;
    boolean isEnabled = true;

    /**
     * Clearing after the run means a second call does nothing. The action therefore runs at most
     * once per runWhenReady, even when both branches there fire.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isNetworkEnabled();
    protected abstract boolean requestAd(Activity activity);

    /**
     * Stores the runnable. It runs at once in the RUN_BEFORE_AD state, when no ad is shown, or in
     * RUN_WITH_AD; otherwise it waits for finishRequest or cancelRequest. Returns whether an ad was
     * shown.
     */
    public final boolean runWhenReady(Runnable runnable) {
        // A new call replaces any action still waiting, and the replaced one never runs.
        this.pendingAction = runnable;
        if (getState() == AdState.RUN_BEFORE_AD) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }
        // showAd is still attempted in RUN_BEFORE_AD, after the action has already run.
        boolean shown = showAd();
        if (!shown || getState() == AdState.RUN_WITH_AD) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }
        return shown;
    }

    protected abstract int getState();
    protected abstract void clearAd();
    protected abstract boolean isAdLoaded();
    protected abstract boolean showAd();

    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }

    public String getName() {
        return "interstitial";
    }

    protected void resetAd() {
    }

    protected void onHidden() {
        finishRequest();
    }

    protected void onFailedToReceiveAd() {
        cancelRequest();
    }

    protected final void finishRequest() {
        // In RUN_BEFORE_AD and RUN_WITH_AD the action has already run, so only the done
        // notification happens here.
        if (getState() == AdState.RUN_AFTER_FINISH || getState() == AdState.RUN_AFTER_FINISH_OR_CANCEL) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    protected final void cancelRequest() {
        // A failure releases the action only in RUN_AFTER_FINISH_OR_CANCEL. In RUN_AFTER_FINISH it
        // stays pending until finishRequest runs or a later runWhenReady replaces it.
        if (getState() == AdState.RUN_AFTER_FINISH_OR_CANCEL) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    /**
     * On a Paused state report, stores the intent's parcelable item in lastAudioItem, but only
     * while audioPaused is set. It then clears the flag so later reports leave the stored item
     * alone.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("".equals(intent.getAction()))) {
                String resultState = intent.getStringExtra("");
                switch(AudioService.AudioState.valueOf(resultState)) {
                case Paused:
                    if (audioPaused)  {
                        lastAudioItem = intent.getParcelableExtra("");
                        audioPaused = false;
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

}
