/*
 * Timer task that adds a random 0 to 499 to the pool balance, then posts message 4 so the handler
 * restarts the wheel display with the new value.
 */
package com.talritia.ggg.activity;

import android.os.Message;

import java.util.Random;
import java.util.TimerTask;

final class WheelSpinTask extends TimerTask {
	final NewWheelActivity	activity;
	WheelSpinTask(NewWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		Random r = new Random();
		msg.what = 4;
		activity.poolBalance += r.nextInt(500);
		activity.messageHandler.sendMessage(msg);
	}
}
