/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves). A dialog is a screen started for a result: RESULT_OK hands the
 * result made from the returned data to onSuccess, anything else is a cancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

abstract class DialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    DialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    abstract Intent intentFor(CONTENT content);

    abstract RESULT resultOf(Intent data);

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<RESULT> callback) {
        callbackManager.registerHandler(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Never calls onError, unlike the SDK's dialogs.
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(resultOf(data == null ? new Intent() : data));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(CONTENT content) {
        activity.startActivityForResult(intentFor(content), requestCode);
    }
}
