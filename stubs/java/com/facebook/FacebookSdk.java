/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;
    private static String applicationId;
    private static String applicationName;

    /**
     * Ignores the context; the SDK reads the app id from manifest metadata, while here it stays
     * null.
     */
    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    public static void setApplicationName(String appName) {
        applicationName = appName;
    }
}
