/*
 * Saves the vibration switch: each change mirrors the new state onto the given toggle and writes
 * it under the "vibrate" key through the application's shared preferences editor.
 */
package com.talritia.ggg.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.talritia.ggg.GGGApplication;

/**
 * 振动开关切换事件监听器
 */
final class SettingVibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	final ToggleButton vibrateToggle;
	SettingVibrateCheckListener(SettingActivity activity_, ToggleButton toggle_) {
		this.activity = activity_;
		this.vibrateToggle = toggle_;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView_, boolean isChecked_) {
		vibrateToggle.setChecked(isChecked_);
		// 更新配置文件
		SharedPreferences.Editor prefs = GGGApplication.prefsEditor.putBoolean("vibrate", isChecked_);
		// commit writes synchronously and returns only once the write has finished.
		prefs.commit();
	}
}
