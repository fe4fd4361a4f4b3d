/*
 * Starts Facebook login from the splash screen, asking for the public_profile and user_friends
 * read permissions; the outcome comes back through the SDK's login callback.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Facebook 登录
 */
final class SplashFacebookLoginClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashFacebookLoginClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
    }
}
