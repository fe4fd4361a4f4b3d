/*
 * Floats a "+amount" label in extraTextB like FloatingScoreAnimListener, but 150 pixels right of
 * seat 0, with one fixed background for every amount and FloatingScoreOffsetEndListener at its
 * end.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.google.app.GameUtils;

final class FloatingScoreOffsetAnimListener implements Animation.AnimationListener {
    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int amount;

    FloatingScoreOffsetAnimListener(Game1MessageHandler handler, final Game1Activity act,int scoreAmount)
    {
        this.owner = handler;
        this.activity = act;
        amount = scoreAmount;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // X stays at seatLocations[0][0] + 150 while y drops by 30; e.g. seat 0 at (40, 600) gives
        // a rise from (190, 600) to (190, 570) over 1.5 s.
        TranslateAnimation translateAnimation = new TranslateAnimation(150 + activity.seatLocations[0][0], 150 + activity.seatLocations[0][0], activity.seatLocations[0][1], activity.seatLocations[0][1] - 30);
        translateAnimation.setDuration(1500L);
        activity.extraTextB.setText("+" + amount);
        GameUtils.recycleView(activity.extraTextB);
        activity.extraTextB.setBackgroundResource(2130838300);
        activity.extraTextB.setAnimation(translateAnimation);
        translateAnimation.start();
        translateAnimation.setAnimationListener(new FloatingScoreOffsetEndListener(this));
    }
}
