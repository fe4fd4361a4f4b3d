/*
 * Shows a long toast with a fixed string resource; PaymentManager posts it through runOnUiThread
 * when a payment fails.
 */
package com.google.app;

import android.content.Context;

import com.google.ui.ToastUtil;

final class FailureToastRunnable implements Runnable {
	final Context context;
	final PaymentManager owner;

	FailureToastRunnable(PaymentManager pm, Context ctxt) {
		owner = pm;
		context = ctxt;
	}

	public final void run() {
		String msg = context.getString(2131099742);
		ToastUtil.showLong(context, msg);
	}
}
