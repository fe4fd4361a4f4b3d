/*
 * Runnable that starts an AnimationDrawable when run; FloatToast posts one to its animation view
 * so the start runs on that view's queue.
 */
package com.google.ui;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {

	AnimationStarter(final FloatToast owner,
			final AnimationDrawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		drawable.start();
	}

	final AnimationDrawable drawable;
	final FloatToast owner;
}
