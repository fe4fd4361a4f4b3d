/*
 * Hides the ground grid while another animation plays, then reveals the grid with an 800 ms fade
 * from fully transparent to opaque once that animation ends.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInAnimationListener implements Animation.AnimationListener {

	final GroundListActivity activity;

	FadeInAnimationListener(GroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The grid stays invisible during the first animation so it cannot appear before its own
		// fade begins.
		activity.gridView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// gridView有渐变动画
		activity.gridView.setVisibility(View.VISIBLE);
		Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
		animation2.setDuration(800);
		activity.gridView.startAnimation(animation2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
