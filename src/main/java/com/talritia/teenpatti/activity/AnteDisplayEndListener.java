/*
 * When the animation it listens to finishes, hides the activity's infoText, reaching the activity
 * through the owning AnteDisplayAnimListener. Start and repeat events are ignored, so only the end
 * of the animation matters.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the floating "+ante" text once its rise and fade have ended.
 */
final class AnteDisplayEndListener implements Animation.AnimationListener {

    AnteDisplayEndListener(AnteDisplayAnimListener owner)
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
        owner.activity.infoText.setVisibility(View.INVISIBLE);
    }

    final AnteDisplayAnimListener owner;
}
