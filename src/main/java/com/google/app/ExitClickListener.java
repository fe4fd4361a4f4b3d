/*
 * Click handler that closes the common alert dialog and then calls GameUtils.exitToSplash for the
 * held activity with false; an exception from either step is caught and dropped.
 */
package com.google.app;

import android.app.Activity;
import android.view.View;

import com.google.helper.CommonAlertDialog;

final class ExitClickListener implements View.OnClickListener {
	final Activity activity;

 	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
		    CommonAlertDialog.close();
		    GameUtils.exitToSplash(this.activity, false);
	  	} catch (Exception exp) {
		}
		
	}
}
