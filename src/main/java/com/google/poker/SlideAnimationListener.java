/*
 * Animation listener that acts only when the animation ends, giving the slid view the visibility
 * chosen at construction; during the slide the view keeps the visibility it had.
 */
package com.google.poker;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the slid view's visibility when its slide ends. SlideAnimator's callers pass
 * View.VISIBLE (0) to keep the view shown and View.INVISIBLE (4) to hide it once it has arrived.
 */
final class SlideAnimationListener implements Animation.AnimationListener {
    private final View view;
    private final int visibilityAtEnd;

    SlideAnimationListener(View view, int visibilityAtEnd) {
        this.view = view;
        this.visibilityAtEnd = visibilityAtEnd;
    }

    /**
     * Nothing is needed at start or on repeat; the listener interface requires both methods.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(visibilityAtEnd);
    }
}
