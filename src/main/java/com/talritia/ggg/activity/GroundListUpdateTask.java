/*
 * Timer task that posts message 24 to the ground list handler, so the work runs on the handler's
 * thread rather than the timer's.
 */
package com.talritia.ggg.activity;

import java.util.TimerTask;

final class GroundListUpdateTask extends TimerTask {

	final GroundListActivity activity;

	GroundListUpdateTask(GroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(24);
	}
}
