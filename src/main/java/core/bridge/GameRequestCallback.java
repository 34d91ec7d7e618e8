/*
 * Reports the outcome of a Facebook game request dialog through owner.listener.onMessage. A
 * receiver can tell success only by non-empty text, since cancel and error both send "" before
 * logging.
 */
package core.bridge;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

/**
 * Hands the sent request's id on as a message; cancel and error hand on "".
 */
final class GameRequestCallback implements FacebookCallback<GameRequestDialog.Result>{
	
	final FacebookManager owner;
	
	GameRequestCallback(FacebookManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		owner.listener.onMessage("");
		System.out.println("Request canceled");
	}

	@Override
	public final void onError(FacebookException e) {
		owner.listener.onMessage("");
		System.out.println("Request error "+e.getMessage());
	}

	@Override
	public final void onSuccess(GameRequestDialog.Result r) {
		owner.listener.onMessage(r.getRequestId());
	}
	
}
