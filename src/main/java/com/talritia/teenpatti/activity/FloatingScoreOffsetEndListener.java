/*
 * When the animation it listens to finishes, hides the activity's extraTextB, reaching the
 * activity through the owning FloatingScoreOffsetAnimListener. Start and repeat events are
 * ignored, so only the end of the animation matters.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the offset floating "+amount" score once it has risen.
 */
final class FloatingScoreOffsetEndListener implements Animation.AnimationListener {

    FloatingScoreOffsetEndListener(FloatingScoreOffsetAnimListener owner)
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
        owner.activity.extraTextB.setVisibility(View.INVISIBLE);
    }

    final FloatingScoreOffsetAnimListener owner;
}
