// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: records the events, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
	private static final List<String> calls = new ArrayList<String>();

	private MobclickAgent() {
	}

	public static synchronized void onEvent(Context context, String eventId) {
		// Kept only in memory and the context is unused; the real agent reports the event to
		// Umeng.
		calls.add("onEvent " + eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
		calls.add("onEvent " + eventId + " " + params);
	}

	/** The calls recorded so far, oldest first, e.g. "onEvent pay_step_1 {location_amount=...}" (for tests). */
	public static synchronized List<String> getRecordedCalls() {
		return new ArrayList<String>(calls);
	}
}
