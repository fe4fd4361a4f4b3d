/*
 * End listener of the growing result-frame animation of the lottery screen; it hands the next step
 * to LotteryHandler through message 2.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the result frame has grown from the chosen ticket, the frame is hidden and message 2 lays
 * the scratch card over the result.
 */
final class ScratchShowListener implements Animation.AnimationListener {
	final LotteryHandler	handler;
	final LotteryActivity	activity;

	ScratchShowListener(LotteryHandler handler, LotteryActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.resultFrame.setVisibility(View.INVISIBLE);
		// sendEmptyMessage queues the message, so message 2 runs after this callback returns, with
		// the frame already hidden.
		handler.sendEmptyMessage(2);
	}
}
