/*
 * Redraws the match ranking on the UI thread when message 1 arrives, using the activity's
 * matchList at that moment; messages for a collected activity are dropped.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MatchRankHandler extends Handler {
	WeakReference<MatchRankActivity> activityRef;

	MatchRankHandler(MatchRankActivity activity) {
		activityRef = new WeakReference<MatchRankActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final MatchRankActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		// 更新赛事排行
		case 1: {
			MatchRankActivity.showMatchRank(activity, activity.matchList);
			break;
		}
		}
	}
}
