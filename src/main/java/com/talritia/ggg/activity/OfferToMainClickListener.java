/*
 * Starts MainActivity from the offer screen with a slide-right transition; this listener does not
 * finish the offer activity itself.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

/**
 * Back
 */
final class OfferToMainClickListener implements View.OnClickListener {
	final OfferActivity activity;

	OfferToMainClickListener(OfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
