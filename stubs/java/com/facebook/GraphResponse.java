/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject json;
    private final FacebookException error;

    GraphResponse(JSONObject json, FacebookException error) {
        this.json = json;
        this.error = error;
    }

    /**
     * Gives a FacebookException, unlike the SDK's FacebookRequestError.
     */
    public FacebookException getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
