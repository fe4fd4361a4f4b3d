// Stand-in for Flurry analytics' com.flurry.android.FlurryAgent: records the events, sends nothing.
package com.flurry.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
	private static final List<String> calls = new ArrayList<String>();

	private FlurryAgent() {
	}

	public static synchronized void logEvent(String eventId) {
		// Kept only in memory; the real agent sends the event to Flurry.
		calls.add("logEvent " + eventId);
	}

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		calls.add("logEvent " + eventId + " " + parameters);
	}

	/** The calls recorded so far, oldest first, e.g. "logEvent pay_step_1 {location_amount=...}" (for tests). */
	public static synchronized List<String> getRecordedCalls() {
		return new ArrayList<String>(calls);
	}
}
