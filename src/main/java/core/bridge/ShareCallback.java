/*
 * Relays the share dialog's result to FacebookManager's listener: success reports true, while
 * cancel and error report false, each with a log line. setListener must have been called before a
 * share finishes.
 */
package core.bridge;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

final class ShareCallback implements FacebookCallback<Sharer.Result>{
	
	final FacebookManager owner;
	
	ShareCallback(FacebookManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		owner.listener.onShareFinished(false);
		System.out.println("Share canceled");
	}

	@Override
	public final void onError(FacebookException e) {
		owner.listener.onShareFinished(false);
		System.out.println("Share error "+e.getMessage());
	}

	@Override
	public final void onSuccess(Sharer.Result r) {
		owner.listener.onShareFinished(true);
		System.out.println("Share ok");
	}
	
}
