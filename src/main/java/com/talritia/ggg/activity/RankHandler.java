/*
 * Shows the rank list on message 1 by passing the activity and its rankEntries to
 * RankActivity.showRankEntries. The weak reference lets the activity be collected, and messages
 * that arrive afterward are dropped.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 排行榜页面事件处理器
 */
final class RankHandler extends Handler {
	WeakReference<RankActivity> activityRef;

	RankHandler(RankActivity activity) {
		this.activityRef = new WeakReference<RankActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RankActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 1: // 展示排行榜
			RankActivity.showRankEntries(activity, activity.rankEntries);
			break;
		}
	}

}
