package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;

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
		com.google.p.f.a().b(R.raw.sfx_button_clicked);
		com.google.p.a.a();
	}
}
