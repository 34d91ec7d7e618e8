/*
 * Lets FacebookManager hand back either the parsed JSON body or a bare failure.
 */
package core.bridge;

import org.json.JSONObject;

/**
 * Result of one Graph request made by FacebookManager.
 */
interface GraphResultCallback {
	void onSuccess(JSONObject result);

	void onError();
}
