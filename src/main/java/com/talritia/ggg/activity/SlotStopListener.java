/*
 * When a wheel finishes scrolling, finishes the spin unless resultReceived is true, meaning a
 * wheel has started and not yet stopped.
 */
package com.talritia.ggg.activity;

import com.google.fling.ScrollEndListener;

final class SlotStopListener implements ScrollEndListener {
	final SlotActivity activity;

	SlotStopListener(SlotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		if (!activity.resultReceived) {
			activity.finishSpin(activity);
		}
	}
}
