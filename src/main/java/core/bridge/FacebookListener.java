/*
 * Callbacks that receive Facebook login, share and friend-list results, plus plain text messages.
 */
package core.bridge;

import org.json.JSONArray;

public interface FacebookListener {
	public void onLoginFinished(boolean success);
	public void onShareFinished(boolean success);
	public void onFriendsReceived(JSONArray friends);
	public void onMessage(String msg);
}
