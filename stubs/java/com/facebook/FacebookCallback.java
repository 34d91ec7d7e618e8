/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
