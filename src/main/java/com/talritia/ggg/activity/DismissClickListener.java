/*
 * Plays the button click sound and closes the common alert dialog; MainActivityHandler passes it
 * as the second button of the low-coins invitation prompt, so that button only cancels.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

/**
 * Stop top up payment
 */
final class DismissClickListener implements View.OnClickListener {
	final MainActivityHandler		handler;

	DismissClickListener(MainActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
		CommonAlertDialog.close();
	}
}
