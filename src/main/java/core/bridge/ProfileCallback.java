/*
 * Finishes a login with the Graph "me" result. The profile is stored before onLoginFinished(true)
 * fires, because a listener such as FacebookResultHandler reads FacebookManager.getCachedProfile
 * inside that call.
 */
package core.bridge;

import org.json.JSONObject;

/**
 * Caches the profile from Graph "me" and reports the login; an error reports a failed login.
 */
final class ProfileCallback implements GraphResultCallback{
	
	final FacebookManager owner;
	
	ProfileCallback(FacebookManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(JSONObject result) {
		FacebookManager.cachedProfile = result;
		owner.listener.onLoginFinished(true);
	}

	@Override
	public final void onError() {
		owner.listener.onLoginFinished(false);
	}
	
}
