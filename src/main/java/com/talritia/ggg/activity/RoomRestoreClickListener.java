/*
 * Click handler for the confirm button of MainActivity's room-restore alert: it closes the alert,
 * shows the loading overlay and sends the return request for the room id captured at construction.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.google.app.GameRequests;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;

/**
 * Confirms the restore prompt: goes back to the room saved before the game was interrupted.
 */
final class RoomRestoreClickListener implements View.OnClickListener {

	final MainActivity activity;

	/**
	 * Fixed when the listener is built; later changes to the saved room do not reach this request.
	 */
	final int roomId;

	RoomRestoreClickListener(MainActivity activity, int roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.click);
		CommonAlertDialog.close();
		CommonLoading.show();
		GameRequests.returnToRoom(roomId);
	}
}
