package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;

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
		com.google.p.f.a().b(R.raw.sfx_button_clicked);
		com.google.p.a.a();
		com.google.u.e.a().a(DataManager.getInstance().user.getUserId(), parent.amount, parent.activity, location);
	}
}
