/*
 * Adapts a Graph request completion to GraphResultCallback: a response with an error calls
 * onError, and any other response passes its JSON to onSuccess.
 */
package core.bridge;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class GraphRequestCallback implements GraphRequest.Callback{
	
	final FacebookManager owner;
	final GraphResultCallback listener;
	
	GraphRequestCallback(FacebookManager owner, GraphResultCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onCompleted(GraphResponse response) {
	  // Exceptions thrown by the listener are printed and swallowed here, so they never reach the
	  // SDK's callback code.
	  try {
		if(response.getError()!=null){
			this.listener.onError();
		}else{
			this.listener.onSuccess(response.getJSONObject());
		}
	  } catch (Exception e) {
		e.printStackTrace();
	  }
	}
	
}
