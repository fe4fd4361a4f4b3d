/*
 * Forwards each analytics event, with or without a map of string parameters, to both the Umeng and
 * Flurry SDKs, so one call records the same event in both services.
 */
package com.google.app;

import com.flurry.android.FlurryAgent;
import com.talritia.ggg.GGGApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class Analytics {
	
	public static void logEvent(String eventName) {
		MobclickAgent.onEvent(GGGApplication.getInstance(), eventName);
		//flurry
		FlurryAgent.logEvent(eventName);
	}
	
	public static void logEventWithParams(String eventName, Map<String, String> params) {
		MobclickAgent.onEvent(GGGApplication.getInstance(), eventName, params);
		//flurry
		FlurryAgent.logEvent(eventName, params);
	}
}
