/*
 * Runnable posted by LoadingDialog.startSpinner: it sets the loading label to
 * CommonLoading.loadingText and starts the spinner's frame animation; owner supplies only the log
 * tag.
 */
package com.google.ui;

import android.graphics.drawable.AnimationDrawable;

import com.google.app.Logger;
import com.google.helper.CommonLoading;

final class LoadingStarter implements Runnable {

	LoadingStarter(final LoadingDialog owner, final AnimationDrawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		Logger.debug(owner.tag, "Loading play.");
		LoadingDialog.messageView.setText(CommonLoading.loadingText);
		drawable.start();
	}

	final AnimationDrawable drawable;
	final LoadingDialog owner;
}
