/*
 * Runs the lucky-wheel spin on the UI thread. Message 3 updates the ruby label, picks the next
 * prize through the activity and rotates the wheel layout from the old prize's angle to the new
 * one. The LuckyWheelSpinListener attached to that rotation takes over when it ends. Message 2
 * only calls refreshPrizes. The activity is held weakly, so a message that arrives after it is
 * gone is dropped.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.talritia.ggg.R;
import com.talritia.teenpatti.dialog.MyAccDecInterpolator;

import java.lang.ref.WeakReference;
import com.google.app.GameUtils;
import com.google.helper.SoundManager;

/**
 * Message 3 (arg1 = ruby left after paying the spin) turns the wheel to the prize the server
 * named; message 2 shows the prize slots again once the prize dialog is closed.
 */
public final class LuckyWheelHandler extends Handler {
	/**
	 * Weak so that pending messages do not keep a closed activity alive; every message starts by
	 * checking it for null.
	 */
	WeakReference<LuckyWheelActivity> activityRef;

	LuckyWheelHandler(LuckyWheelActivity activity) {
		activityRef = new WeakReference<LuckyWheelActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		LuckyWheelActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
			case 2: {
				activity.refreshPrizes();
				break;
			}
			case 3: {
				// The prize is not counted yet; PrizeCloseListener shows the new ruby.
				activity.myRubyText.setText("My ruby:" + GameUtils.formatCompactNumber((long) msg.arg1));
				SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
				// Read before prizeIndex is replaced on the next line, so the turn starts where
				// the last one stopped, which setFillAfter kept on screen.
				int fromAngle = activity.wheelAngles[activity.prizeIndex];
				activity.prizeIndex = activity.findPrizeIndex();
				// Adds 5 to 7 extra full turns, as nextInt(3) gives 0 to 2: a prize at 90 degrees
				// with a draw of 1 ends at 90 + 360 * 6 = 2250.
				int toAngle = activity.wheelAngles[activity.prizeIndex] + 360 * (5 + GameUtils.random.nextInt(3));
				RotateAnimation ra = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				// 4 to 6 seconds, given in milliseconds.
				ra.setDuration((4 + GameUtils.random.nextInt(3)) * 1000);
				ra.setFillAfter(true);
				ra.setInterpolator(new MyAccDecInterpolator());
				// Hidden for the whole turn so a second spin cannot be started on top of this one.
				activity.spinButton.setVisibility(View.INVISIBLE);
				ra.setAnimationListener(new LuckyWheelSpinListener(this, activity));
				activity.wheelLayout.startAnimation(ra);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
