// Stand-in for the Facebook SDK's com.facebook.AccessToken: the signed-in account's token, set by the LoginManager stand-in.
package com.facebook;

public final class AccessToken {
	private static AccessToken currentAccessToken;

	private final String token;
	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public static synchronized AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static synchronized void setCurrentAccessToken(AccessToken token) {
		// Only stores the token; the SDK also caches it and notifies its trackers.
		currentAccessToken = token;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
