/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. There is no Graph server:
 * requests are answered, on the main looper, from the account that the caller (a test, the start
 * example) sets with setAccount: "me" gives the profile, "me/invitable_friends" the friends under
 * "data". Without an account, a token or a known path the answer is an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private static JSONObject accountProfile;
    private static JSONArray accountFriends;

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    /**
     * Parameters and HTTP method are ignored here; the SDK sends them with the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** The signed-in account that Graph answers from; null profile for none. */
    public static void setAccount(JSONObject profile, JSONArray friends) {
        accountProfile = profile;
        accountFriends = friends;
    }

    /**
     * The answer is computed when executeAsync is called, and only the callback is posted; the SDK
     * returns a GraphRequestAsyncTask and fetches in the background.
     */
    public void executeAsync() {
        final GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse answer() {
        if (accountProfile == null || accessToken == null) {
            return new GraphResponse(null, new FacebookException("No signed-in account"));
        }
        try {
            if ("me".equals(graphPath)) {
                return new GraphResponse(new JSONObject(accountProfile.toString()), null);
            }
            if ("me/invitable_friends".equals(graphPath)) {
                JSONArray friends = accountFriends == null ? new JSONArray() : accountFriends;
                return new GraphResponse(new JSONObject().put("data",
                        new JSONArray(friends.toString())), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookException("Unknown path " + graphPath));
    }
}
