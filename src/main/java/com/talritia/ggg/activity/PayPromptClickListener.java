/*
 * Plays the click sound and posts message 9 to the main activity's handler, which opens the pay
 * screen; any exception from sending, such as a null handler, is swallowed.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.google.helper.SoundManager;

/**
 * To top up payment directly.
 */
final class PayPromptClickListener implements View.OnClickListener {
	final MainActivity				activity;
	final MainActivityHandler		handler;

	PayPromptClickListener(MainActivityHandler handler, MainActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
		try {
			activity.handler.sendEmptyMessage(9);
		} catch (Exception e) {
		}
	}
}
