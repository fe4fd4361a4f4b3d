// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (initialisation; no logging, no network).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context applicationContext;

	private FacebookSdk() {
	}

	public static synchronized void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static synchronized boolean isInitialized() {
		return applicationContext != null;
	}

	/** The stand-in enables no logging behaviours, so there is nothing to clear. */
	public static void clearLoggingBehaviors() {
	}
}
