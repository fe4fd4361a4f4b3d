package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;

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
		com.google.p.f.a().b(R.raw.sfx_button_clicked);
		com.google.p.a.a();
	}
}
