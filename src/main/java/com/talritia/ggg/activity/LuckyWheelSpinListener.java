/*
 * Listener the handler attaches to each wheel rotation; only the end callback acts, and it reads
 * the prizeIndex the handler stored before the rotation began.
 */
package com.talritia.ggg.activity;

import android.view.animation.Animation;

import com.talritia.teenpatti.dialog.PrizeDialog;

/**
 * When the lucky wheel stops, the prize it stopped on is shown. Closing that dialog
 * (PrizeCloseListener) brings the spin button back.
 */
final class LuckyWheelSpinListener implements Animation.AnimationListener {
	final LuckyWheelHandler		handler;
	final LuckyWheelActivity	activity;

	LuckyWheelSpinListener(LuckyWheelHandler handler, LuckyWheelActivity activity) {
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
		// Skipped when the activity is finishing, such as when the player left during the spin, so
		// no dialog is opened on a closing screen.
		if (!activity.isFinishing()) {
			new PrizeDialog(activity, activity.prizeIndex).show();
		}
	}
}
