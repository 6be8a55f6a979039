/*
 * Stand-in for the AppLovin SDK, which cannot be had here: an ad service is not rebuilt. It hands
 * out plain ads that show and close at once, so that the app's code runs.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
    static final int ERROR_NOT_INITIALIZED = -1;

    AppLovinAdService() {
    }

    /**
     * Hands the listener a new ad on the main thread once the SDK was initialized, else a failure.
     */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub makes no network request, unlike the SDK; the only failure is a
                // missing initializeSdk call.
                if (AppLovinSdk.initialized) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(ERROR_NOT_INITIALIZED);
                }
            }
        });
    }
}
