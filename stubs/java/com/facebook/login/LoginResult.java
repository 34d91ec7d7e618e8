/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook.login;

/** A finished login; its token is the current access token. */
public final class LoginResult {
    /**
     * No getAccessToken here, unlike the SDK.
     */
    LoginResult() {
    }
}
