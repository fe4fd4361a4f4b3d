/*
 * Runs when the ante animation ends: hides the moving image, redraws the chips, schedules message
 * 5 with the pot amount, and floats a "+ante" label upward while it fades. The data object is the
 * server payload, read for "potamount", "ante" and "requestpid"; AnteDisplayEndListener takes over
 * when the label's animation finishes.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.google.helper.SoundManager;

final class AnteDisplayAnimListener implements Animation.AnimationListener {

    AnteDisplayAnimListener(Game1MessageHandler handler,final Game1Activity act, ISFSObject anteData)
    {
        this.owner = handler;
        this.activity = act;
        data = anteData;
    }

    public final void onAnimationEnd(Animation animation)
    {
        activity.extraImageA.setVisibility(View.INVISIBLE);
        activity.chipView.invalidate();
        // The payload's potamount goes in as the first integer argument of message 5.
        activity.sendDelayedMessage(5, data, data.getInt("potamount").intValue(), 0, 0);
        activity.infoText.setText("+" + data.getInt("ante"));
        activity.infoText.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // The label rises 50 pixels, from 30 to 80 above infoImageLocation and 20 to its right;
        // e.g. a location of (100, 200) moves it from (120, 170) to (120, 120) over one second.
        TranslateAnimation translateAnimation = new TranslateAnimation(20 + activity.infoImageLocation[0], 20 + activity.infoImageLocation[0], -30 + activity.infoImageLocation[1], -80 + activity.infoImageLocation[1]);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.3F);
        translateAnimation.setDuration(1000);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        activity.infoText.setAnimation(animationSet);
        animationSet.setAnimationListener(new AnteDisplayEndListener(this));

        // Message 7 is queued only when the payload has no requestpid key.
        if (!data.containsKey("requestpid"))
            activity.sendDelayedMessage(7, data,  0, 0, 10);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        SoundManager.getInstance().playSound(2131034115);
    }

    final Game1MessageHandler owner;
    final Game1Activity activity;
    final ISFSObject data;
}
