/*
 * Counts wheel stops. From the third stop on, it resets the spin button and the spinning flag,
 * replaces any queued message 2 with one sent now, and calls finishSpin.
 */
package com.talritia.ggg.activity;

import com.google.fling.ScrollStateListener;

final class SlotSpinListener implements ScrollStateListener {
	final SlotActivity activity;

	SlotSpinListener(SlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.resultReceived = true;
	}

	@Override
	public void onStop() {
		activity.resultReceived = false;

		activity.stopCounter++;
		if (activity.stopCounter >= 3) {
			activity.spinButton.setImageResource(2130838352);
			activity.spinning = false;

			activity.resultHandler.removeMessages(2);
			activity.resultHandler.sendEmptyMessage(2);

			activity.finishSpin(activity);
		}
	}
}
