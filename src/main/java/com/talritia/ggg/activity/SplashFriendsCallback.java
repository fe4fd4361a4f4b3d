/*
 * Rebuilds the shared friend list from a Facebook Graph friend array, storing each friend as id,
 * name, null and "0".
 */
package com.talritia.ggg.activity;

import com.facebook.GraphRequest.GraphJSONArrayCallback;
import com.facebook.GraphResponse;
import com.google.app.Logger;
import com.talritia.ggg.data.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook中好友后回调处理
 */
final class SplashFriendsCallback implements GraphJSONArrayCallback {
	final SplashActivity activity;

	SplashFriendsCallback(SplashActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public void onCompleted(JSONArray friendArray, GraphResponse gResp_) {
		try {
			DataManager dm = DataManager.getInstance();
			// The list is replaced before parsing, so a null array or a failure partway leaves it
			// empty or partly filled.
			dm.friendList = new ArrayList<String[]>();
			for (int i = 0; i < friendArray.length(); i++) {
				try {
					// An entry missing id or name throws and is skipped, and the remaining entries
					// are still read.
					final JSONObject friend = friendArray.getJSONObject(i);
					Logger.error(activity.logTag, "uid:" + friend.getString("id"));
					Logger.error(activity.logTag, "name:" + friend.getString("name"));
					dm.friendList.add(new String[] { friend.getString("id"), friend.getString("name"), null, "0" });
				} catch (JSONException jse) {
				}
			}
		} catch (Exception ex) {
		}
	}

}
