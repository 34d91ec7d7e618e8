/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. Login starts the login
 * screen for a result; RESULT_OK signs in with a new access token (the result's "access_token"
 * extra when given), anything else is a cancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public final class LoginManager {
    public static final int LOGIN_REQUEST = 7101;
    private static final LoginManager instance = new LoginManager();
    private DefaultAudience defaultAudience;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setDefaultAudience(DefaultAudience audience) {
        defaultAudience = audience;
    }

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(LOGIN_REQUEST, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Any other result is a cancel, and onError is never called, unlike the SDK.
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return;
                }
                String token = data == null ? null : data.getStringExtra("access_token");
                AccessToken.setCurrentAccessToken(new AccessToken(
                        token == null ? UUID.randomUUID().toString() : token));
                callback.onSuccess(new LoginResult());
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent login = new Intent("com.facebook.LOGIN");
        login.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        login.putExtra("audience", String.valueOf(defaultAudience));
        activity.startActivityForResult(login, LOGIN_REQUEST);
    }

    /**
     * Clears only the token, while the SDK also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
