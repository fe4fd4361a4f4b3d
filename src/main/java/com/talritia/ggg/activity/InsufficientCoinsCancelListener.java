package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;

final class InsufficientCoinsCancelListener implements View.OnClickListener {

	final GroundListItemClickListener parent;

	InsufficientCoinsCancelListener(GroundListItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		com.google.p.f.a().b(R.raw.button_general);
		com.google.p.a.a();
	}
}
