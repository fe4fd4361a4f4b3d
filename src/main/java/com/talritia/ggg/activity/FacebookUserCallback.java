/*
 * Receives the Facebook Graph response for the signed-in user, copies its id and name into the
 * supplied player profile along with fixed login fields, resets the profile's health, tags it with
 * the current channel and hands the profile to the splash screen's beginLogin.
 */
package com.talritia.ggg.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.app.Logger;

final class FacebookUserCallback implements GraphRequest.GraphJSONObjectCallback {

	final PlayerProfile userInfo;

	final SplashActivity activity;

	FacebookUserCallback(SplashActivity activity, PlayerProfile userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void onCompleted(JSONObject object, GraphResponse response) {
		// If the name or id field is missing, a JSONException is thrown before beginLogin is
		// reached, so login never starts and the error is only printed.
		try {
			Logger.error("从facebook获取用户基本信息",
					"name:" + object.getString("name") + "~id:" + object.getString("id"));
			userInfo.setAvatarUrl(object.getString("id"));
			userInfo.setVersion(object.getString("name"));
			userInfo.setLoginName(object.getString("id"));
			userInfo.setPassword(object.getString("id").substring(object.getString("id").length() - 6, object.getString("id").length()));
			userInfo.setTitle("facebook");
			userInfo.setToken("");
			userInfo.setDeviceId("1.0");
			userInfo.resetHealth();
			String channel = DataManager.getInstance().channel;
			userInfo.setNickname(channel);
			Logger.info(activity.logTag, "fbuser id: " + object.getString("id"));
			activity.beginLogin(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
