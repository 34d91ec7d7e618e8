/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook.appevents;

import android.content.Context;

/** App events are not logged anywhere here. */
public final class AppEventsLogger {
    /**
     * Empty, where the SDK logs an app activation event.
     */
    public static void activateApp(Context context, String applicationId) {
    }

    public static void deactivateApp(Context context) {
    }
}
