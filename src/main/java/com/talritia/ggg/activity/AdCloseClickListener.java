/*
 * Hides the main screen's native ad footer when its decline text is tapped; MainActivityHandler's
 * ad message (44) makes the footer visible again.
 */
package com.talritia.ggg.activity;

import android.view.View;

final class AdCloseClickListener implements View.OnClickListener {
	final MainActivityHandler	handler;
	final MainActivity			activity;
	AdCloseClickListener(MainActivityHandler handler, MainActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.footerLayout.setVisibility(View.GONE);
	}
}
