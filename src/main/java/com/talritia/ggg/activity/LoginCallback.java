/*
 * Handles the outcome of the Facebook login started from the lobby. Cancel and error are treated
 * alike: the loading indicator closes and a long failure toast appears.
 */
package com.talritia.ggg.activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.talritia.ggg.R;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.ui.ToastUtil;

/**
 * Facebook login from the lobby: on success the current session is closed and the splash screen
 * logs in again with the Facebook profile.
 */
final class LoginCallback implements FacebookCallback<LoginResult> {
	final MainActivity activity;

	LoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		Logger.error(activity.logTag, "facebook login success");
		// The exit to the splash runs first. If SplashActivity.instance is null after it, no
		// profile request is made.
		GameUtils.exitToSplash(activity, false);
		if (SplashActivity.instance != null) {
			SplashActivity.instance.requestFacebookProfile();
		}
	}

	@Override
	public void onCancel() {
		CommonLoading.close();
		ToastUtil.showLong(activity, activity.getString(R.string.connect_facebook_fail));
	}

	@Override
	public void onError(FacebookException error) {
		CommonLoading.close();
		ToastUtil.showLong(activity, activity.getString(R.string.connect_facebook_fail));
	}
}
