/*
 * Starts one-shot view animations (fade, slide, pulse, spin) on a given View. Each public method
 * builds an Animation and passes it to playAnimation. That calls applyInterpolator to set the
 * duration, the start delay and, when interpolatorType matches a case, an interpolator, then makes
 * the view visible and starts it. interpolatorType is per-instance state, so setting it changes
 * the easing of every later call on that helper. slideOutToRight instead hides the view when its
 * animation ends.
 */
package com.google.app;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {
	public final int directionIn = 1;
	public final int directionOut = 2;

	/**
	 * Starts at -1, which matches no case in applyInterpolator, so by default each Animation keeps
	 * the interpolator it already has; set it to one of the type constants below (0 to 7) to
	 * override that.
	 */
	public int interpolatorType = -1;
	public final int typeLinear = 0;
	public final int typeAccelerate = 1;
	public final int typeDecelerate = 2;
	public final int typeAccelerateDecelerate = 3;
	public final int typeBounce = 4;
	public final int typeOvershoot = 5;
	public final int typeAnticipate = 6;
	public final int typeAnticipateOvershoot = 7;

	/**
	 * Duration and start offset are always applied; an out-of-range type such as -1 only skips the
	 * interpolator step. Case 5 uses an overshoot tension of 0.8.
	 */
	static private void applyInterpolator(Animation animation, int type, long duration, long delay) {
		switch (type) {
			case 0:	animation.setInterpolator(new LinearInterpolator());	break;
			case 1:	animation.setInterpolator(new AccelerateInterpolator());		break;
			case 2: animation.setInterpolator(new DecelerateInterpolator());	break;
			case 3: animation.setInterpolator(new AccelerateDecelerateInterpolator());	break;
			case 4: animation.setInterpolator(new BounceInterpolator());	break;
			case 5: animation.setInterpolator(new OvershootInterpolator(0.8f));	break;
			case 6: animation.setInterpolator(new AnticipateInterpolator());	break;
			case 7: animation.setInterpolator(new AnticipateOvershootInterpolator());	break;
		}
		animation.setDuration(duration);
		animation.setStartOffset(delay);
	}

	/**
	 * Forces the view VISIBLE before starting, so a hidden view appears for the animation and
	 * stays visible after it.
	 */
	private void playAnimation(View view, Animation anim, long duration, long delay) {
		applyInterpolator(anim, this.interpolatorType, duration, delay);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
	}

	public final void fadeIn(View v, long delay) { playAnimation(v, new AlphaAnimation(0.0f, 1.0f), 600, delay);	}

	/**
	 * Y runs from -1.0 to 0 of the parent's height, so the view starts one full parent height
	 * above its place and drops in over 960 ms.
	 */
	public final void slideDownIn(View v) {
		playAnimation(v, new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f), 960, 0l);
	}

	/**
	 * Both X and Y start at +1.0 of the parent, so the view travels diagonally in from one parent
	 * width to the right and one parent height below.
	 */
	public final void slideInFromBottom(View v, long delay) {
		playAnimation(v, new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f), 700, delay);
	}

	public final void slideInFromRight(View v, long duration, long delay) {
		playAnimation(v, new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f), duration, delay);
	}

	public final void slideInFromLeft(View v, long duration, long delay) {
		playAnimation(v, new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f), duration, delay);
	}

	/**
	 * Unlike the other slides, these offsets are relative to the view's own width. The accelerate
	 * interpolator set here survives only while interpolatorType is outside 0 to 7, because
	 * applyInterpolator would replace it.
	 */
	public final void slideInFromRightAccelerated(View v, long duration, long delay) {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, +1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setInterpolator(new AccelerateInterpolator());
		playAnimation(v, anim, duration, delay);
	}

	/**
	 * Skips playAnimation, so visibility is not forced; the view moves one of its own widths to
	 * the right with no start delay.
	 */
	public final void slideOutToRight(View v, long duration) {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, +1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setInterpolator(new AccelerateInterpolator());
		applyInterpolator(anim, this.interpolatorType, duration, 0l);
		// A view snaps back to its laid-out position when an unfilled animation ends, so the
		// listener sets it INVISIBLE to keep it from reappearing there.
		Animation.AnimationListener listener = new HideOnAnimationEnd(this, v);
		anim.setAnimationListener(listener);
		v.startAnimation(anim);
	}

	/**
	 * Grows the view by 3.5 percent about its centre over 960 ms; with no fill it returns to
	 * normal size at the end.
	 */
	public final void pulse(View v) {
		playAnimation(v, new ScaleAnimation(
				1.0f, 1.035f,
				1.0f, 1.035f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f), 960, 0l);
	}

	public final void rotateClockwise(View v, long duration) {
		playAnimation(v, new RotateAnimation(
				0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f), duration, 0l);
	}

	public final void rotateCounterClockwise(View v, long duration) {
		playAnimation(v, new RotateAnimation(
				0.0f, -360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f), duration, 0l);
	}

}
