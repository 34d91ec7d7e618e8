/*
 * Gets the outcome of a Facebook SDK login. Success only calls owner.handlePendingAction and
 * reports nothing itself. Cancel and error both call onLoginFinished(false) on owner.listener
 * before logging, so the listener must be set.
 */
package core.bridge;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * A successful login runs the pending action; cancel and error report a failed login.
 */
final class FacebookLoginCallback implements FacebookCallback<LoginResult>{
	
	final FacebookManager owner;
	
	FacebookLoginCallback(FacebookManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		owner.listener.onLoginFinished(false);
		System.out.println("Login canceled");
	}

	@Override
	public final void onError(FacebookException e) {
		owner.listener.onLoginFinished(false);
		System.out.println("Login error "+e.getMessage());
	}

	@Override
	public final void onSuccess(LoginResult r) {
		owner.handlePendingAction();
	}
	
}
