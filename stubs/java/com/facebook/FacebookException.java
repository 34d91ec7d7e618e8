/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
