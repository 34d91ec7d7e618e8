/*
 * Singleton wrapper around the Facebook SDK for login, game-request invites, invitable-friend
 * lookup and link sharing. init must run first: it reads the app credentials from SdkConfig,
 * decides facebookEnabled and, on the first enabled call, initializes the SDK and the static
 * CallbackManager. Each public request goes through requestAction. That method stores the action
 * and its parameter, picks the app id to use, and then either starts a login or, when a token
 * already exists, calls handlePendingAction directly. handlePendingAction performs the stored
 * action and clears it. Results come back through callback objects that call the listener, and
 * onActivityResult must be forwarded so those callbacks fire.
 */
package core.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.vuadanhbai.tienlen.R;

import java.util.Arrays;

import org.json.JSONObject;

public final class FacebookManager{
	private String appId;
	private String appName;
	FacebookListener listener;
	private GameRequestDialog gameRequestDialog;
	private ShareDialog shareDialog;
	/**
	 * Static, so it outlives a change of activity; being non-null marks that SDK setup has already
	 * run.
	 */
	private static CallbackManager callbackManager;
	private Activity activity;
	private String permissions;
	private boolean facebookEnabled;
	/**
	 * The request waiting for a login, with its argument: the recipient for an invite, or the URL
	 * for a share.
	 */
	private FacebookAction pendingAction;
	private String pendingParam;
	/**
	 * An empty string means invites use the main app credentials.
	 */
	private String inviteAppId;
	private String inviteAppName;
	
	private FacebookManager(){
		this.pendingParam  = null;
		this.pendingAction = FacebookAction.ACTION_NONE;
		// Comma-separated list; requestAction splits it into three read permissions.
		this.permissions   = "public_profile,email,user_friends";
	}
	
	private void requestAction(FacebookAction action, String param){
		pendingAction = action;
		pendingParam  = param;
		
		// When Facebook is disabled, the action is only stored and nothing else happens.
		if(pendingAction!=FacebookAction.ACTION_NONE && this.facebookEnabled){
			// With a separate invite app configured, invite actions switch the SDK to that app and
			// every other action switches back. A real switch logs out, so the token check below
			// finds no token and forces a fresh login under the new app.
			if(inviteAppId.length()>0){
				if(pendingAction==FacebookAction.ACTION_INVITE 
					|| pendingAction==FacebookAction.ACTION_INVITEABLE){
					// on invite
					setAppCredentials(inviteAppId,inviteAppName);
				}else{
					// not invite
					setAppCredentials(appId,appName);
				}
			}
			if(AccessToken.getCurrentAccessToken()==null){
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(this.permissions.split(",")));
			}else{
				handlePendingAction();
			}
		}
	}
	
	/**
	 * Does nothing when the SDK is initialized and already uses this id. Otherwise it logs out
	 * first, if the SDK is initialized, so no token from the previous app remains, and then sets
	 * the new id and name.
	 */
	private static void setAppCredentials(String appId, String appName){
		if(FacebookSdk.isInitialized()){
			if(appId.equals(FacebookSdk.getApplicationId())) return;
			LoginManager.getInstance().logOut();
		}
		System.out.println("Change appid: "+appId+", "+appName);
		FacebookSdk.setApplicationId(appId);
		FacebookSdk.setApplicationName(appName);
	}
	
	/**
	 * Builds a GET Graph request with the current token both as the request token and as an
	 * access_token parameter. It dereferences the current token, so it needs a logged-in state.
	 * GraphRequestCallback routes the response to the given GraphResultCallback.
	 */
	private void requestGraph(String method, Bundle param, GraphResultCallback callback){
		param.putString("access_token", AccessToken.getCurrentAccessToken().getToken());
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                method,
                param,
                HttpMethod.GET,
                new GraphRequestCallback(this, callback)
        );
        request.executeAsync();
	}
	
	/**
	 * Static profile JSON. A non-empty value lets ACTION_LOGIN report success without a Graph
	 * call, and logout clears it.
	 */
	static JSONObject cachedProfile;
	public static JSONObject getCachedProfile() {
		return cachedProfile;
	}
	
	final void handlePendingAction(){
		System.out.println("After login");
		Bundle params=null;
		switch (pendingAction) {
		case ACTION_LOGIN:
			if(cachedProfile!=null && cachedProfile.length()>0){
				listener.onLoginFinished(true);
				break;
			}
			params = new Bundle();
	        params.putString("fields", "id,name,email,gender"); 
	        requestGraph("me", params, new ProfileCallback(this));
			break;
		case ACTION_INVITE:
			// The dialog is created lazily and registered with the callback manager once. init
			// drops it when the activity changes, so it is always bound to the current activity.
			if(gameRequestDialog==null){
				gameRequestDialog = new GameRequestDialog(activity);
				gameRequestDialog.registerCallback(callbackManager, new GameRequestCallback(this));
			}

	    	gameRequestDialog.show(new GameRequestContent.Builder()
            .setMessage(String.format(activity.getString(R.string.vbi_5), activity.getString(R.string.vbi_6)))
            .setTo(pendingParam)
            .build());
			
			break;
		case ACTION_INVITEABLE:
			params = new Bundle();
			// Asks for up to 1000 invitable friends, each with id, name and picture.
			params.putInt("limit", 1000);
        	params.putString("fields", "id,name,picture"); 
        	requestGraph("me/invitable_friends", params, new FriendListCallback(this));
			break;
		case ACTION_SHARE:
			if(shareDialog==null){
				shareDialog = new ShareDialog(activity);
		        shareDialog.registerCallback(callbackManager, new ShareCallback(this));
		    }

	        ShareLinkContent linkContent = new ShareLinkContent.Builder()
	                .setContentUrl(Uri.parse(pendingParam))
	                .build();

	        shareDialog.show(linkContent);
			
			break;
		default:
			System.out.println("Facebook no action");
			break;
		}
		// The action is cleared whatever branch ran, so each request is performed at most once.
		pendingAction = FacebookAction.ACTION_NONE;
	}
	
	/**
	 * Created eagerly when the class loads; all callers share this one instance.
	 */
	public static FacebookManager instance = new FacebookManager();
	
	public static FacebookManager getInstance(){
		return instance;
	}
	
	public final void onPause(){
		if(this.facebookEnabled){
			// App-event logging is paused and resumed with the activity, but only when Facebook is
			// enabled.
			AppEventsLogger.deactivateApp(this.activity);
		}
	}
	
	public final void logout(){
		if(this.facebookEnabled){
			if(FacebookSdk.isInitialized()){
				LoginManager.getInstance().logOut();
			}
			cachedProfile = null;
		}
	}
	
	public final void setListener(FacebookListener listener){
		this.listener = listener;
	}
	
	public final void login(){
		if(!this.facebookEnabled){
			// The toast is shown but the request still goes through requestAction, which only
			// stores it while Facebook is disabled.
			Toast.makeText(this.activity, "Facebook is invalid", Toast.LENGTH_LONG).show();
		}
		this.requestAction(FacebookAction.ACTION_LOGIN, null);
	}
	
	public final void onResume(){
		if(this.facebookEnabled){
			AppEventsLogger.activateApp(this.activity,this.appId);
		}
	}
	
	public final void invite(String to){
		this.requestAction(FacebookAction.ACTION_INVITE, to);
	}
	
	public final void share(String uri){
		this.requestAction(FacebookAction.ACTION_SHARE, uri);
	}
	
	public final void requestInvitableFriends(){
		this.requestAction(FacebookAction.ACTION_INVITEABLE, null);
	}
	
	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		if(this.facebookEnabled){
			// The login, share and game-request callbacks are delivered only through this
			// forwarding of activity results.
			FacebookManager.callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public final void init(Activity activity) {
		
		if(activity!=this.activity){
			// The cached dialogs belong to the old activity, so they are dropped and rebuilt on
			// the next use.
			this.gameRequestDialog = null;
			this.shareDialog = null;
		}
		this.activity = activity;
		SdkConfig.init(this.activity);
		this.appId   = SdkConfig.getConfigValue("facebook");
		this.appName = SdkConfig.getConfigValue("facebook-name");
		this.inviteAppId   = SdkConfig.getConfigValue("facebook-invite");
		this.inviteAppName = SdkConfig.getConfigValue("facebook-invite-name");
		
		
		// The invite app is ignored when its id is shorter than 5 characters, its name is empty,
		// or it equals the main id. An id of "1234" therefore becomes "".
		if(this.inviteAppId.length()<5 
			 || this.inviteAppName.length()<=0 
			 || this.inviteAppId.equals(this.appId)){
			this.inviteAppId = "";
		}
		
		// Facebook is enabled only when both the main app id and the app name are non-empty.
		this.facebookEnabled = !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appName);
		if(this.facebookEnabled){
			// Credentials are set before sdkInitialize, so the SDK starts under the main app.
			// Later inits skip this block because callbackManager is already set.
			if(callbackManager==null){
				// first time
				setAppCredentials(this.appId,this.appName);
				
				FacebookSdk.sdkInitialize(this.activity.getApplicationContext());
				LoginManager.getInstance().setDefaultAudience(DefaultAudience.EVERYONE);
				// callbacks
				callbackManager = CallbackManager.Factory.create();
				LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
			}
		}
	}

}
