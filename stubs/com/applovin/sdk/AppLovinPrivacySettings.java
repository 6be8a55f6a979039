/*
 * Stand-in for the AppLovin SDK, which cannot be had here: an ad service is not rebuilt. It hands
 * out plain ads that show and close at once, so that the app's code runs.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean userConsent, Context context) {
        // Only stored; no ad in this stub depends on it.
        hasUserConsent = userConsent;
    }
}
