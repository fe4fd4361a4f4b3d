/*
 * End listener of the lottery prize fly-off, the last step after message 5; it hides the close
 * button and applies the coins only once the animation has finished.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.Animation;

import com.google.app.GameUtils;

/**
 * Once the prize has flown off, it is hidden and the coin balance from the lottery result is
 * applied.
 */
final class PrizeFlyListener implements Animation.AnimationListener {
	final LotteryHandler	handler;
	final LotteryActivity	activity;

	PrizeFlyListener(LotteryHandler handler, LotteryActivity activity) {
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
		activity.closeButton.setVisibility(View.INVISIBLE);
		GameUtils.updateCoins(activity.winCoins);
	}
}
