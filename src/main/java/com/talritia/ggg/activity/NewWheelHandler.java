/*
 * Drives the prize wheel screen from messages: message 3 starts a spin toward a server-chosen
 * slot, WheelAnimationListener reacts when it stops, and messages 0, 1 and 2 restore the controls
 * and slots. Messages 4 and 5 restart or initialise the pool display, which WheelSpinTask feeds.
 * Every message, including those for a collected activity, still reaches the base handleMessage.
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
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

public final class NewWheelHandler extends Handler {
	WeakReference<NewWheelActivity> activityRef;

	NewWheelHandler(NewWheelActivity activity) {
		activityRef = new WeakReference<NewWheelActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		NewWheelActivity activity = activityRef.get();
		if (activity == null) {
			super.handleMessage(msg);
			return;
		}
		switch (msg.what) {
			case 0: {
				// Appends the result to the title with percent signs removed and a newline, shows
				// the controls again and posts message 2 to refresh the slots.
				activity.titleText.setText(activity.titleText.getText() + msg.obj.toString().replace("%", "") + "\n");
				activity.spinButton.setVisibility(View.VISIBLE);
				activity.costText.setVisibility(View.VISIBLE);
				activity.messageHandler.sendEmptyMessage(2);
				activity.overlayImage.setVisibility(View.INVISIBLE);
				activity.updateCoinsText();
				activity.coinDownView.setVisibility(View.INVISIBLE);
				activity.coinDownView.reset();
				break;
			}
			case 1: {
				activity.spinButton.setVisibility(View.VISIBLE);
				activity.costText.setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				activity.refreshSlots();
				break;
			}
			case 3: {
				activity.wheelView.setVisibility(View.VISIBLE);
				CommonLoading.close();
				int angleIndex = msg.arg1;
				String result = msg.obj.toString();
				SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
				// The spin starts from the angle where the last one landed and ends 10 to 16 full
				// turns past the new slot; slot 90 with nextInt giving 3 ends at 90+360*13 = 4770.
				int fromAngle = activity.selectedSlot;
				activity.selectedSlot = activity.slotAngles[angleIndex];
				int toAngle = (activity.selectedSlot + 360 * (10 + GameUtils.random.nextInt(7)));
				RotateAnimation ra = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				// The duration is a whole number of seconds from 4 to 10.
				ra.setDuration((4 + GameUtils.random.nextInt(7)) * 1000);
				ra.setFillAfter(true);
				ra.setInterpolator(new MyAccDecInterpolator());
				activity.wheelLayout.startAnimation(ra);
				ra.setAnimationListener(new WheelAnimationListener(this, activity, result));
				break;
			}
			case 4: {
				// The pool is made non-negative before it is shown.
				if (activity.poolBalance < 0) {
					activity.poolBalance = -activity.poolBalance;
				}
				activity.wheelView.restart(activity.poolBalance);
				break;
			}
			case 5: {
				if (activity.poolBalance < 0) {
					activity.poolBalance = -activity.poolBalance;
				}
				activity.initWheel(activity.poolBalance);
				break;
			}
			case 6: {
				CommonLoading.close();
				ToastUtil.showLong(activity, (String) msg.obj);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
