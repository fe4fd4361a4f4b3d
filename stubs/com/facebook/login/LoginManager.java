// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: signs in the account set in stubs/facebook.properties, or reports cancel when none is set.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.FacebookStubSettings;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Properties;

/**
 * As in the SDK, the login result comes back through the activity's onActivityResult with
 * REQUEST_CODE, and reaches the registered callback only when that activity forwards it to the
 * CallbackManager the callback was registered on. The stand-in delivers that result in process
 * (no login screen, no network) on the main thread.
 */
public final class LoginManager {
	public static final int REQUEST_CODE = 0xface;

	static final String EXTRA_USER_ID = "com.facebook.login.stub.USER_ID";
	static final String EXTRA_USER_NAME = "com.facebook.login.stub.USER_NAME";
	static final String EXTRA_ERROR = "com.facebook.login.stub.ERROR";

	private static LoginManager instance;

	private int tokenCount;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public boolean onActivityResult(int resultCode, Intent data) {
				return LoginManager.this.onActivityResult(resultCode, data, callback);
			}
		});
	}

	/**
	 * The permissions are ignored here, while the SDK rejects publish permissions passed to a read
	 * login.
	 */
	public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
		final Intent data = new Intent();
		int resultCode;
		try {
			Properties settings = FacebookStubSettings.load();
			String id = FacebookStubSettings.accountId(settings);
			if (id == null) {
				resultCode = Activity.RESULT_CANCELED;
			} else {
				resultCode = Activity.RESULT_OK;
				data.putExtra(EXTRA_USER_ID, id);
				data.putExtra(EXTRA_USER_NAME, FacebookStubSettings.accountName(settings));
			}
		} catch (IOException e) {
			resultCode = Activity.RESULT_OK;
			data.putExtra(EXTRA_ERROR, "cannot read the Facebook account setting: " + e.getMessage());
		}
		final int code = resultCode;
		FacebookStubSettings.post(new Runnable() {
			@Override
			public void run() {
				deliverToActivity(activity, code, data);
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	private static void deliverToActivity(Activity activity, int resultCode, Intent data) {
		if (activity.isFinishing()) {
			return;
		}
		try {
			Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			onActivityResult.setAccessible(true);
			// The result is handed straight to onActivityResult by reflection. The SDK instead
			// opens its own login screen, and the result comes back only when that screen closes.
			onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
		} catch (Exception e) {
			throw new FacebookException("cannot deliver the login result", e);
		}
	}

	private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
		String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
		String id = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
		if (error != null) {
			if (callback != null) {
				callback.onError(new FacebookException(error));
			}
		} else if (resultCode != Activity.RESULT_OK || id == null) {
			if (callback != null) {
				callback.onCancel();
			}
		} else {
			AccessToken token;
			synchronized (this) {
				tokenCount++;
				token = new AccessToken("stub-token-" + id + "-" + tokenCount, id);
			}
			AccessToken.setCurrentAccessToken(token);
			Profile.setCurrentProfile(new Profile(id, data.getStringExtra(EXTRA_USER_NAME)));
			if (callback != null) {
				callback.onSuccess(new LoginResult(token));
			}
		}
		return true;
	}
}
