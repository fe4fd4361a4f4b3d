/*
 * Reports a pay step for the given tag and number when run; MainActivityHandler posts it to the UI
 * thread, and the groundId field then holds the recharge amount.
 */
package com.talritia.ggg.activity;

import com.google.app.GameUtils;

final class MainGroundRunnable implements Runnable {
	final MainActivity				activity;
	final MainActivityHandler		handler;
	final int						groundId;
	final String					message;
	final String					tag;

	MainGroundRunnable(MainActivityHandler handler, MainActivity activity, String message, String tag, int groundId) {
		this.handler = handler;
		this.activity = activity;
		this.message = message;
		this.tag = tag;
		this.groundId = groundId;
	}

	@Override
	public final void run() {
		GameUtils.reportPayStep(activity, tag, groundId);
	}
}
