/*
 * Stand-in for the AppLovin SDK, which cannot be had here: an ad service is not rebuilt. It hands
 * out plain ads that show and close at once, so that the app's code runs.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    static boolean initialized;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        // This stub only sets the flag that loadNextAd checks; none of the SDK's setup runs.
        initialized = true;
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
