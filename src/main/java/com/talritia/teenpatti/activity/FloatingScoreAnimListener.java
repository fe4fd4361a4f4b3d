/*
 * When an earlier animation ends, floats a "+amount" label in extraTextA 30 pixels up from seat
 * 0's position over 1.5 s, with a background drawable chosen by the size of the amount.
 * FloatingScoreEndListener handles the end of that rise.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.google.app.GameUtils;

final class FloatingScoreAnimListener implements Animation.AnimationListener {
    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int amount;

    FloatingScoreAnimListener(Game1MessageHandler handler,final Game1Activity act, int scoreAmount)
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
        // Start and end x are equal, so only y changes.
        TranslateAnimation translateAnimation = new TranslateAnimation(activity.seatLocations[0][0], activity.seatLocations[0][0], activity.seatLocations[0][1], activity.seatLocations[0][1] - 30);
        translateAnimation.setDuration(1500L);
        activity.extraTextA.setText("+" + amount);
        GameUtils.recycleView(activity.extraTextA);
        try
        {
            // Thresholds run high to low so the first match wins: 900 takes the first drawable,
            // 500 the second, and 399, zero or any negative amount the third.
            if (amount >= 800)
                activity.extraTextA.setBackgroundResource(2130838267);
            else if (amount >= 400)
                activity.extraTextA.setBackgroundResource(2130838266);
            else
                activity.extraTextA.setBackgroundResource(2130838265);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        activity.extraTextA.setAnimation(translateAnimation);
        translateAnimation.start();
        translateAnimation.setAnimationListener(new FloatingScoreEndListener(this));
    }
}
