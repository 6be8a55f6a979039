/*
 * Stand-in for the AppLovin SDK, which cannot be had here: an ad service is not rebuilt. It hands
 * out plain ads that show and close at once, so that the app's code runs.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;

            // This stub drops the load listener and never calls it, whereas the SDK's dialog keeps
            // it to report loads.
            @Override
            public void setAdLoadListener(AppLovinAdLoadListener listener) {
            }

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            /**
             * Displays the ad, which the user closes on the main thread's next turn.
             */
            @Override
            public void showAndRender(final AppLovinAd ad) {
                displayListener.adDisplayed(ad);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        displayListener.adHidden(ad);
                    }
                });
            }
        };
    }
}
