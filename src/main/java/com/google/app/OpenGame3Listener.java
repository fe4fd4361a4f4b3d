/*
 * Click handler that closes the common alert and opens Game3Activity with FLAG_ACTIVITY_SINGLE_TOP
 * and a fromSplash extra of true. When the current activity is a Game1Activity, it finishes that
 * activity first.
 */
package com.google.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.helper.CommonAlertDialog;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;

final class OpenGame3Listener implements View.OnClickListener {
	final Activity activity;

	OpenGame3Listener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// An exception from any of these steps is caught and ignored.
		try {
			// close dialog
			CommonAlertDialog.close();

			// open Game3Activity
			Intent intent = new Intent(this.activity, Game3Activity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// leaving Game1Activity finishes it
			if (activity instanceof Game1Activity) {
				activity.finish();
			}

			intent.putExtra("fromSplash", true);
			this.activity.startActivity(intent);

		} catch (Exception exp) {

		}

	}

}
