/*
 * Result callback for a payment: onSuccess carries no data, and onFailure carries a message.
 */
package com.google.app;

public interface PaymentCallback {
	public void onSuccess();
	public void onFailure(String msg);
}
