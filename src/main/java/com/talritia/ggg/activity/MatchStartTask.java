/*
 * Timer task that forwards a match's ground item to the splash handler as message 1, which builds
 * the match-start popup.
 */
package com.talritia.ggg.activity;

import android.os.Message;

import com.talritia.ggg.data.GroundItem;

import java.util.TimerTask;
import com.google.app.Logger;

final class MatchStartTask extends TimerTask {

	final SplashActivity activity;

	/**
	 * Starts as null and must be assigned before the task runs, because run reads its message.
	 */
	GroundItem matchInfo;

	MatchStartTask(SplashActivity activity) {
		this.activity = activity;
		matchInfo = null;
	}

	@Override
	public void run() {
		Logger.error(activity.logTag, "比赛要开始了" + matchInfo.getMessage());
		Message msg = new Message();
		msg.obj = matchInfo;
		msg.what = 1;
		activity.handler.sendMessageDelayed(msg, 0);
	}
}
