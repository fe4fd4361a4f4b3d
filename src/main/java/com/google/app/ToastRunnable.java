/*
 * Shows a long toast whose content is the supplied TextView instead of text; the empty string only
 * creates the toast before setView replaces its view.
 */
package com.google.app;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final TextView view;
	final Context context;
	final PaymentManager owner;
	ToastRunnable(PaymentManager pm, Context ctxt, TextView v) {
		owner = pm;
		context = ctxt;
		view = v;
	}

	public final void run() {
		Toast toast = Toast.makeText(this.context, "", Toast.LENGTH_LONG);
		toast.setGravity(17, 0, 0);
		toast.setView(this.view);
		toast.show();
	}
}
