/*
 * Reports Facebook share results as toasts on the owning helper's current context. Success shows a
 * fixed message, errors are logged and show the exception message, and cancel does nothing.
 */
package com.google.app;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import com.google.ui.ToastUtil;

final class ShareCallback implements FacebookCallback {
	final FacebookShareHelper owner;
	ShareCallback(FacebookShareHelper fb) {
		owner = fb;
	}
	
	public final void onCancel() {
	}
	public final void onError(FacebookException exception) {
		Logger.debug("HelloFacebook", String.format("Error: %s", exception.toString()));
        String alertMessage = exception.getMessage();
        ToastUtil.show(owner.context,alertMessage);
		
	}
	public final void onSuccess(Object arg0) {
		ToastUtil.show(owner.context, "Share succesful!");
	}
}
