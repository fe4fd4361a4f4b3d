/*
 * Adapts Android's Animation.AnimationListener to an AnimationCallback: onAnimationDone fires as
 * the animation starts, not when it ends, and repeat and end events do nothing. With a null
 * callback, the start event does nothing as well. The target and delegate fields are always null.
 */
package com.google.poker;

import android.view.animation.Animation;

public final class StartAnimationListener implements Animation.AnimationListener {
    private final AnimationCallback listener;
    private final ActionTarget target = null;
    private final AnimationDelegate delegate;

    public StartAnimationListener(AnimationCallback aListener) {
        this.listener = aListener;
        this.delegate = null;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        if (this.listener != null) {
            this.listener.onAnimationDone();
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }
}
