/*
 * Plays the click sound and returns to MainActivity, applying two animation resources right after
 * startActivity so they replace the default transition; the settings activity is not finished
 * here.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.google.helper.SoundManager;

/**
 * 设置-返回按钮事件监听器
 */
final class SettingBackClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingBackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(2131034114); // 按钮点击音效
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968598, 2130968599);
	}
}
