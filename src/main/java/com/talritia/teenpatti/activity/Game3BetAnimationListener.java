/*
 * Completes a bet chip animation. On start it plays a sound. On end it hides the moving card
 * image, redraws the chips and sends message 5 with the data's potamount. It then floats a "+ante"
 * label above the pot that rises 50 pixels (from pot y−30 to pot y−80) while fading from full to
 * 30% alpha over one second.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.google.helper.SoundManager;

final class Game3BetAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final ISFSObject data;

    Game3BetAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, ISFSObject isfsobject)
    {
        owner = game3messagehandler;
        activity = game3activity;
        data = isfsobject;
    }

    public final void onAnimationStart(Animation animation)
    {
        SoundManager.getInstance().playSound(2131034115);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Visibility 4 is View.INVISIBLE, which hides the flying card but keeps its layout space.
        activity.shuffleButton.setVisibility(4);
        activity.chipView.invalidate();
        activity.sendMessage(5, data, data.getInt("potamount").intValue(), 0, 0);
        // Example: an ante of 50 displays as "+50".
        activity.roundText.setText((new StringBuilder("+")).append(data.getInt("ante")).toString());
        activity.roundText.setVisibility(0);
        AnimationSet animationset = new AnimationSet(true);
        // Both x values are potLocation[0]+20, so the text moves only vertically. For example, a
        // pot at (100, 200) moves it from y=170 to y=120.
        TranslateAnimation translateanimation = new TranslateAnimation(activity.potLocation[0] + 20, activity.potLocation[0] + 20, activity.potLocation[1] - 30, activity.potLocation[1] - 80);
        translateanimation.setDuration(1000L);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.3F);
        alphaanimation.setDuration(1000L);
        animationset.addAnimation(translateanimation);
        animationset.addAnimation(alphaanimation);
        activity.roundText.setAnimation(animationset);
        animationset.setAnimationListener(new Game3AnteTextAnimationListener(this));
        // Message 7 is sent only when containsKey("requestpid") is false. Game3DealAnimationListener puts
        // requestpid into the data it sends with message 6.
        if(!data.containsKey("requestpid"))
            activity.sendMessage(7, data, 0, 0, 10);
    }
}
