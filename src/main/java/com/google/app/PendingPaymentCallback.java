/*
 * Binds one order's serial number and location amount to PaymentManager. It forwards success to
 * onRechargeSuccess, and failure with its message to onPaymentFailed.
 */
package com.google.app;

final class PendingPaymentCallback implements PaymentCallback {
	 final String locationAmount;
	 final PaymentManager owner;
	final String serialNo;

	PendingPaymentCallback(PaymentManager pm, String orderNo, String amountStr) {
		owner = pm;
		serialNo = orderNo;
		locationAmount = amountStr;
	}

	public void onSuccess() {
		owner.onRechargeSuccess(serialNo, locationAmount);
	}

	public void onFailure(String msg) {
		owner.onPaymentFailed(locationAmount, msg);
	}
}
