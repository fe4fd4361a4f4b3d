/*
 * Slides a view between two offsets with a TranslateAnimation, first making it visible.
 */
package com.google.poker;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimator {

	  public static void slideView(final View view, float fromX, float toX, float fromY, float toY, int duration,int mode,int delay) {
		    final TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		    animation.setDuration(duration);
		    // The view returns to its laid-out position after the animation ends.
		    animation.setFillAfter(false);
		    if(view.getVisibility()!=View.VISIBLE) {
		    	view.setVisibility(View.VISIBLE);
		    }
            // A positive mode repeats the slide mode more times, reversing direction on each
            // repeat.
            if(mode>0) {
		    	animation.setRepeatMode(Animation.REVERSE);
		    	animation.setRepeatCount(mode);
		    }
		    view.startAnimation(animation);
		    animation.setAnimationListener(new SlideAnimationListener(view,delay));
	  }
}
