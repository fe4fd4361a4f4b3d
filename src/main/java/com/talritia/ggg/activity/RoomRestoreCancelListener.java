/*
 * Click handler for the cancel button of MainActivity's room-restore alert: it plays the click
 * sound, closes the shared alert and clears the saved room id.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

/**
 * Declines the restore prompt: the saved room is forgotten, so the prompt does not come back.
 */
final class RoomRestoreCancelListener implements View.OnClickListener {

	final MainActivity activity;

	RoomRestoreCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.click);
		CommonAlertDialog.close();
		// 0 stands for no saved room; commit writes synchronously before returning.
		GGGApplication.prefsEditor.putInt("roomid", 0);
		GGGApplication.prefsEditor.commit();
	}
}
