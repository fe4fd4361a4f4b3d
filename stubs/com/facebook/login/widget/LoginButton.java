// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton: a plain Button that logs in or out through the LoginManager stand-in.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

public class LoginButton extends Button {

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		updateText();
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccessToken.getCurrentAccessToken() != null) {
					// Logs out at once; the SDK's button asks for confirmation first by default.
					LoginManager.getInstance().logOut();
					updateText();
				} else {
					Activity activity = findActivity(getContext());
					if (activity != null) {
						LoginManager.getInstance().logInWithReadPermissions(activity, Collections.<String>emptyList());
					}
				}
			}
		});
	}

	/** As in the SDK, the callback hears the login result that the activity forwards to callbackManager. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		LoginManager.getInstance().registerCallback(callbackManager, callback);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateText();
	}

	/**
	 * Called only on attach and after logout here, so a login does not relabel the button; the
	 * SDK's button follows token changes itself.
	 */
	private void updateText() {
		setText(AccessToken.getCurrentAccessToken() != null ? "Log out" : "Log in with Facebook");
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
