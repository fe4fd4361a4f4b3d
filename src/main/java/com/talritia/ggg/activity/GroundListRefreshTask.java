/*
 * Timer task that posts message 23 to the ground list handler, so the work runs on the handler's
 * thread rather than the timer's.
 */
package com.talritia.ggg.activity;

import java.util.TimerTask;

final class GroundListRefreshTask extends TimerTask {

	final GroundListActivity activity;

	GroundListRefreshTask(GroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(23);
	}
}
