/*
 * Plays the click sound and closes the confirmation dialog that PayClickListener shows, so this
 * path requests no order.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

/**
 * Cancel to top up payment
 */
final class PayCancelClickListener implements View.OnClickListener {
	final PayClickListener	parent;

	PayCancelClickListener(PayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
		CommonAlertDialog.close();
	}
}
