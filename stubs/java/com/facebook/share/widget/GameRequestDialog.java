/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.GameRequestContent;

/**
 * The game request screen, for result 7103: message and recipient in the "message" and "to"
 * extras, the request id back in "request".
 */
public final class GameRequestDialog extends DialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final int REQUEST_REQUEST = 7103;

    public GameRequestDialog(Activity activity) {
        super(activity, REQUEST_REQUEST);
    }

    @Override
    Intent intentFor(GameRequestContent content) {
        return new Intent("com.facebook.GAME_REQUEST").putExtra("message", content.getMessage())
                .putExtra("to", content.getTo());
    }

    @Override
    Result resultOf(Intent data) {
        return new Result(data.getStringExtra("request"));
    }

    /**
     * Gives only the request id, while the SDK's result also lists recipients.
     */
    public static final class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
