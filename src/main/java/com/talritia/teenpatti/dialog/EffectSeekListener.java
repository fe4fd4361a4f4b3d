/*
 * Listens to the sound-effect slider of SoundSettingDialog. It logs progress changes and drag
 * starts under the dialog's log tag; when the drag is released it writes the value to the effect
 * column of the setting table and plays a click.
 */
package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.google.app.Logger;
import com.google.database.DbManager;
import com.google.helper.SoundManager;
import com.talritia.teenpatti.R;

final class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SoundSettingDialog owner;

	EffectSeekListener(SoundSettingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		Logger.debug(this.owner.logTag, "progress:=>" + progress + ";%="
				+ (progress / 100.0f));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		Logger.debug(this.owner.logTag, "start: => " + seekbar.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		Logger.debug(this.owner.logTag, "stop: > " + seekbar.getProgress());
		// Only the value at release is saved, not each step along the way; dragging from 40 to 65
		// writes effect=65 once.
		String sql = "update setting set effect=" + seekbar.getProgress();
		DbManager dbm = DbManager.getInstance();
		dbm.execStatement(sql);
		SoundManager.getInstance().playSound(R.raw.fb_mp3_button_click);
	}
}
