/*
 * Turns a Graph result into a friend array for owner.listener.
 */
package core.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the "data" array of the invitable friends on; an error hands on an empty array.
 */
final class FriendListCallback implements GraphResultCallback{
	
	final FacebookManager owner;
	
	FriendListCallback(FacebookManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(JSONObject result) {
		// optJSONArray gives null when "data" is absent or not an array; that case also sends an
		// empty array, so the listener never gets null.
		JSONArray friends = result.optJSONArray("data");
		owner.listener.onFriendsReceived(friends == null ? new JSONArray() : friends);
	}

	@Override
	public final void onError() {
		owner.listener.onFriendsReceived(new JSONArray());
	}
	
}
