/*
 * Close-button listener for the match popup built by SplashHandler; a tap just dismisses that
 * popup.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {

	final SplashHandler handler;

	final PopupWindow popup;

	PopupDismissListener(SplashHandler handler, PopupWindow popup) {
		this.handler = handler;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
