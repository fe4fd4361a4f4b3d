/*
 * Reacts to the wheel spin that NewWheelHandler message 3 starts: the controls hide when it
 * starts, and when it ends the result text decides between a win sequence and simply restoring the
 * controls.
 */
package com.talritia.ggg.activity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.talritia.ggg.R;
import com.google.helper.SoundManager;

final class WheelAnimationListener implements Animation.AnimationListener {
	final NewWheelActivity	activity;
	final NewWheelHandler	handler;
	final String			result;

	WheelAnimationListener(NewWheelHandler handler, NewWheelActivity activity, String result) {
		this.handler = handler;
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.spinButton.setVisibility(View.INVISIBLE);
		activity.costText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SoundManager.getInstance().playSound(R.raw.sfx_tournament_countdown);
		// A result containing won starts the coin drop, posts message 4 at once to refresh the
		// pool, and posts message 0 with the text 2000 ms later; Ruby or percent wins also pop the
		// overlay from half scale to 1.3 over 500 ms.
		if (result.contains("won")) {
			if (result.contains("Ruby") || result.contains("%")) {
				activity.overlayImage.setScaleX(1.2f);
				activity.overlayImage.setScaleY(1.2f);
				activity.overlayImage.setVisibility(View.VISIBLE);
				ScaleAnimation animator = new ScaleAnimation(0.5f, 1.3f, 0.5f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animator.setDuration(500);
				animator.setFillBefore(true);
				animator.setFillEnabled(false);
				activity.overlayImage.startAnimation(animator);
			}
			activity.coinDownView.setVisibility(View.VISIBLE);
			activity.coinDownView.start();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;
			activity.messageHandler.sendMessageDelayed(msg, 2000);
			msg = new Message();
			msg.what = 4;
			activity.messageHandler.sendMessage(msg);
		} else {
			// Any other result shows the controls again and refreshes the slots at once.
			activity.messageHandler.sendEmptyMessage(1);
			activity.messageHandler.sendEmptyMessage(2);
		}
	}
}
