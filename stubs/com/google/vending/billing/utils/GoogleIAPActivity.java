// Stand-in for the Google Play billing activity com.google.vending.billing.utils.GoogleIAPActivity: no billing service here, so every purchase answers unpaid.
package com.google.vending.billing.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.app.PaymentCallback;
import com.google.app.PaymentManager;

/**
 * Started by PaymentManager.startPayment with the extras "serialno" (the server's order number)
 * and "sku". It answers at once and finishes: RESULT_CANCELED with the same extras, and
 * PaymentManager's pending payCallback hears onFailure. Only a test may make it answer paid,
 * through setAnswerPaidForTest(true): then RESULT_OK and payCallback.onSuccess().
 */
public class GoogleIAPActivity extends Activity {
	public static final String FAILURE_REASON = "Billing unavailable";

	private static volatile boolean answerPaidForTest;

	/** For tests only: make the next purchases answer paid (true) or unpaid (false, the default). */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaidForTest = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean paid = answerPaidForTest;
		Intent data = new Intent();
		data.putExtra("serialno", getIntent().getStringExtra("serialno"));
		data.putExtra("sku", getIntent().getStringExtra("sku"));
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		PaymentManager payments = PaymentManager.getInstance();
		PaymentCallback callback = payments.payCallback;
		payments.payCallback = null;
		if (callback != null) {
			if (paid) {
				callback.onSuccess();
			} else {
				callback.onFailure(FAILURE_REASON);
			}
		}
		finish();
	}
}
