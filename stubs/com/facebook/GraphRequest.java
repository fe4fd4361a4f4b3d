// Stand-in for the Facebook SDK's com.facebook.GraphRequest: the "me" and "my friends" requests, answered in process from the signed-in account and stubs/facebook.properties.
package com.facebook;

import android.os.Bundle;

import com.facebook.internal.FacebookStubSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback meCallback;
	private final GraphJSONArrayCallback friendsCallback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback meCallback, GraphJSONArrayCallback friendsCallback) {
		this.accessToken = accessToken;
		this.meCallback = meCallback;
		this.friendsCallback = friendsCallback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback, null);
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, null, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Answers on the main thread. */
	public void executeAsync() {
		// The SDK's executeAsync returns a GraphRequestAsyncTask; this one returns nothing.
		FacebookStubSettings.post(new Runnable() {
			@Override
			public void run() {
				executeAndCallback();
			}
		});
	}

	/** Computes the answer and hands it to the request's callback. */
	void executeAndCallback() {
		GraphResponse response;
		// Only the token that is current gets an answer here, while the Graph API answers for any
		// valid token that is passed in.
		if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
			response = new GraphResponse(this, null, null, new FacebookException("An active access token must be used to query information about the current user."));
		} else {
			try {
				if (meCallback != null) {
					response = new GraphResponse(this, me(), null, null);
				} else {
					// The whole friend list comes back in one array with no paging, whatever the
					// parameters.
					response = new GraphResponse(this, null, FacebookStubSettings.friends(FacebookStubSettings.load()), null);
				}
			} catch (Exception e) {
				response = new GraphResponse(this, null, null, new FacebookException(e.getMessage(), e));
			}
		}
		if (meCallback != null) {
			meCallback.onCompleted(response.getJSONObject(), response);
		} else if (friendsCallback != null) {
			friendsCallback.onCompleted(response.getJSONArray(), response);
		}
	}

	/** The signed-in account: the requested fields among id, name and link (id and name by default). */
	private JSONObject me() throws Exception {
		String id = accessToken.getUserId();
		Profile profile = Profile.getCurrentProfile();
		String name = profile != null && id.equals(profile.getId()) ? profile.getName() : "";
		String fields = parameters.getString("fields", "id,name");
		JSONObject me = new JSONObject();
		for (String field : fields.split(",")) {
			field = field.trim();
			if (field.equals("id")) {
				me.put("id", id);
			} else if (field.equals("name")) {
				me.put("name", name);
			} else if (field.equals("link")) {
				me.put("link", "https://www.facebook.com/" + id);
			}
		}
		return me;
	}
}
