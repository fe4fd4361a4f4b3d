/*
 * Reacts to the Facebook login result. Success logs the profile name, or a fallback text when no
 * profile or name is available, and asks the splash activity to request the Facebook profile.
 * Cancel and error both close the loading indicator and show the same long toast.
 */
package com.talritia.ggg.activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.google.helper.CommonLoading;
import com.google.ui.ToastUtil;
import com.google.app.Logger;

/**
 * Facebook登入回调
 */
final class SplashFacebookLoginCallback implements FacebookCallback {
    final SplashActivity activity;

    SplashFacebookLoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object loginResult) {
    	Profile p = Profile.getCurrentProfile();
		if (null != p && null != p.getName()) {
			Logger.error("facebook登录成功", "username:" + p.getName());
		} else {
			Logger.error("facebook登录成功", "未获取到用户名");
		}
		
		activity.requestFacebookProfile();
    }

    @Override
    public void onCancel() {
    	CommonLoading.close();
        ToastUtil.showLong(activity, activity.getString(2131099724));
    }

    @Override
    public void onError(FacebookException error) {
    	CommonLoading.close();
        ToastUtil.showLong(activity, activity.getString(2131099724));
    }
}
