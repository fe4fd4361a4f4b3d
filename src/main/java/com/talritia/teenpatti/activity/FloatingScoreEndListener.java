/*
 * When the animation it listens to finishes, hides the activity's extraTextA, reaching the
 * activity through the owning FloatingScoreAnimListener. Start and repeat events are ignored, so
 * only the end of the animation matters.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the floating "+amount" score once it has risen.
 */
final class FloatingScoreEndListener implements Animation.AnimationListener {

    FloatingScoreEndListener(FloatingScoreAnimListener owner)
    {
        this.owner = owner;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        owner.activity.extraTextA.setVisibility(View.INVISIBLE);
    }

    final FloatingScoreAnimListener owner;
}
