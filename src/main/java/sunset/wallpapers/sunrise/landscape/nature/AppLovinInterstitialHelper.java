package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialHelper extends InterstitialHelperBase implements AppLovinAdDisplayListener, AppLovinAdLoadListener {

    private String appKey = null;

    public AppLovinInterstitialHelper(String appKey) {
        this.appKey = appKey;
    }

    static void initSdk(Context context) {
        // A null context is ignored and the SDK stays uninitialized.
        if (context == null) {
        } else {
            AppLovinSdk.initializeSdk(context);
        }
    }

    static void setUserConsent(Context context, boolean userConsent) {
        if (context == null) {
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Write when nothing is stored yet or the stored choice differs. A missing key always
            // triggers a write, whatever the default.
            boolean shouldUpdate = !prefs.contains("applovin_consent") || prefs.getBoolean("applovin_consent", true) != userConsent;
            if (shouldUpdate) {
                // Notify AppLovin
                AppLovinPrivacySettings.setHasUserConsent(userConsent, context);

                // Save this decision
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putBoolean("applovin_consent", userConsent)
                        .apply();
            }
        }
    }

    private AppLovinInterstitialAdDialog interstitial;
    private AppLovinAd loadedAd;
    private void checkAppKey() {
        "".equals(this.appKey);
    }

    @Override
    protected final boolean isNetworkEnabled() {
        // A network missing from the remote map counts as enabled. Only an explicit false disables
        // it.
        Boolean enabled = RemoteConfig.getInstance().enabledNetworks.get("applovin");
        if (enabled == null) return true;
        return enabled;
    }

    /**
     * Builds the dialog, registers listeners and requests the next interstitial. True means the
     * dialog exists, not that an ad was shown.
     */
    @Override
    protected final boolean requestAd(Activity activity) {
        boolean result = false;
        if (activity != null) {
            if (isNetworkEnabled()) {
                AppLovinSdk applovin = AppLovinSdk.getInstance(activity);
                interstitial = AppLovinInterstitialAd.create(applovin, activity);
                if (interstitial != null) {
                    interstitial.setAdLoadListener(this);
                    interstitial.setAdDisplayListener(this);
                    applovin.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
                }
                if (interstitial != null) result = true;
            }
        }
        return result;
    }

    @Override
    public final void adDisplayed(AppLovinAd appLovinAd) {
    }

    @Override
    public final void adHidden(AppLovinAd appLovinAd) {
        // Clearing both fields makes isAdLoaded false and showAd show nothing until requestAd loads
        // again.
        interstitial = null;
        loadedAd = null;
        InterstitialHelperBase.appContext = null;
        onHidden();
    }

    /// <summary>
    /// This method will be invoked when an ad has been received.
    ///
    /// <param name="loadedAd">The ad that was loaded.</param>
    /// </summary>
    @Override
    public final void adReceived(AppLovinAd loadedAd) {
        this.loadedAd = loadedAd;
        checkAppKey();
    }

    @Override
    protected final int getState() {
        // Always ACTIVE; whether the network is enabled is checked separately.
        return HelperState.ACTIVE;
    }

    @Override
    protected final boolean isAdLoaded() {
        // True once the dialog exists and an ad has arrived, meaning an ad is waiting to be shown.
        return interstitial != null && loadedAd != null;
    }

    @Override
    protected final boolean showAd() {
        // The ad is rendered only when the network is enabled and both the dialog and the ad are
        // set.
        if (isNetworkEnabled()) {
            if (interstitial == null) {
                android.util.Log.w("AppLovinInterstitialHelper ", "AppLovin interstitial not shown - mInterstitial is null.");
            } else {
                if (loadedAd == null) {
                    android.util.Log.w("AppLovinInterstitialHelper ", "AppLovin interstitial not shown - loadedAd is null.");
                } else {
                    interstitial.showAndRender(loadedAd);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final void clearAd() {
        interstitial = null;
        loadedAd = null;
    }

    @Override
    public final String getName() {
        return "applovin";
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        checkAppKey();
        // Cleared before notifying the base, so isAdLoaded is already false at that point.
        interstitial = null;
        loadedAd = null;
        onFailedToReceiveAd();
    }

    @Override
    protected final void resetAd() {
        interstitial = null;
        loadedAd = null;
    }
}
