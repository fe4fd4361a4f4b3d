// Stand-in for Umeng game analytics' com.umeng.analytics.game.UMGameAgent: records the pay calls, sends nothing.
package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.List;

public final class UMGameAgent {
	private static final List<String> calls = new ArrayList<String>();

	private UMGameAgent() {
	}

	public static synchronized void pay(double money, double coin, int source) {
		// Recorded only; the real agent reports the payment to Umeng.
		calls.add("pay " + money + " " + coin + " " + source);
	}

	/** The calls recorded so far, oldest first, e.g. "pay 10.0 100000.0 21" (for tests). */
	public static synchronized List<String> getRecordedCalls() {
		return new ArrayList<String>(calls);
	}
}
