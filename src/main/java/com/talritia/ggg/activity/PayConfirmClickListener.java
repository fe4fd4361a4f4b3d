/*
 * Closes the confirmation dialog and requests the order using the amount and activity from the
 * PayClickListener that built it, plus the location tag that listener logged, so the order matches
 * the confirmed choice.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.google.app.PaymentManager;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

/**
 * Confirm top up payment
 */
final class PayConfirmClickListener implements View.OnClickListener {
	final PayClickListener	parent;
	final String			location;

	PayConfirmClickListener(PayClickListener parent, String location) {
		this.parent = parent;
		this.location = location;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
		CommonAlertDialog.close();
		PaymentManager.getInstance().requestOrder(DataManager.getInstance().playerProfile.getUid(), parent.amount, parent.activity, location);
	}
}
