/*
 * Drives the music volume slider. Each progress change, whether from the user or from setProgress,
 * sets both channels to progress/100, and releasing the bar writes the value to the volume column
 * of the setting table.
 */
package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.google.app.Logger;
import com.google.database.DbManager;
import com.google.helper.SoundManager;
import com.talritia.teenpatti.R;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SoundSettingDialog owner;

	VolumeSeekListener(SoundSettingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		Logger.debug(this.owner.logTag, "progress:=>" + progress + ";%="
					+ (progress / 100.0f));
		// Progress is scaled by a hundredth, so 40 gives 0.4 for both left and right. fromUser is
		// not checked, so a setProgress call in onCreate can also change the volume.
		SoundManager.getInstance().setMusicVolume(progress / 100.0f, progress / 100.0f);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		Logger.debug(this.owner.logTag, "start: => " + seekbar.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		Logger.debug(this.owner.logTag, "stop: > " + seekbar.getProgress());
		String sql = "update setting set volume=" + seekbar.getProgress();
		DbManager dbm = DbManager.getInstance();
		dbm.execStatement(sql);
		
		// Releasing the bar at zero plays the sound-off cue once; other values play nothing.
		if(seekbar.getProgress() == 0) {
			SoundManager.getInstance().playSound(R.raw.fb_mp3_soundsetting_off);
		}
	}
}
