/*
 * Animation listener that sets its view INVISIBLE when the animation ends, which keeps the view's
 * layout space; AnimationHelper.slideOutToRight uses it so the slid-out view stays hidden.
 */
package com.google.app;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener {
	 private final View view;
	 final AnimationHelper owner;

	public HideOnAnimationEnd(AnimationHelper helper, View v) {
		this.owner = helper;
		this.view = v;
	}

	public final void onAnimationEnd(Animation anim) {
		view.setVisibility(View.INVISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {}
	public final void onAnimationStart(Animation animation) {}

}
