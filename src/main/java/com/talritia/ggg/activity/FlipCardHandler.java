/*
 * Closes the flip card screen when message 0 arrives; other message codes get only the base
 * Handler handling.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 翻牌界面事件处理器
 */
final class FlipCardHandler extends Handler {
	final FlipCardActivity activity;

	FlipCardHandler(FlipCardActivity activity_) {
		activity = activity_;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 关闭游戏界面
			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
