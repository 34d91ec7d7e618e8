/*
 * Implements FacebookListener by forwarding each callback to NativeHelper.putData, turning
 * booleans into "1" or "0", the profile into its text and arrays into their JSON text.
 */
package core.bridge;

import core.global.util.NativeHelper;

import org.json.JSONArray;

/**
 * Hands FacebookManager's results on to native: login 12 (the cached profile, "" on failure),
 * share 16, friends 38, message 21.
 */
final class FacebookResultHandler implements FacebookListener {
    final MainActivity host;

    FacebookResultHandler(MainActivity ctx) {
        host = ctx;
    }

    @Override
    public final void onLoginFinished(boolean success) {
        String profile = "";
        // A success with no cached profile still sends "", the same as a failure.
        if (success && FacebookManager.getCachedProfile() != null) {
            profile = FacebookManager.getCachedProfile().toString();
        }
        NativeHelper.putData(12, profile);
    }

    @Override
    public final void onShareFinished(boolean success) {
        // Example: a completed share sends "1" under 16.
        NativeHelper.putData(16, success ? "1" : "0");
    }

    @Override
    public final void onFriendsReceived(JSONArray friends) {
        NativeHelper.putData(38, friends.toString());
    }

    @Override
    public final void onMessage(String msg) {
        NativeHelper.putData(21, msg);
    }
}
