/*
 * At the end of the score animation it shows the bubble icon, sends message 6 with ints 4, 0 and
 * 100, and removes the five timer views from layout. It then writes the int passed as the third
 * constructor argument into both the pot label and the table's pot.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;
import com.google.helper.SoundManager;

final class Game3ScoreAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int playerIndex;

    Game3ScoreAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1)
    {
        owner = game3messagehandler;
        activity = game3activity;
        playerIndex = i1;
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
        activity.bubbleIcon.setVisibility(0);
        activity.sendMessage(6, null, 4, 0, 100);
        for(int i1 = 0; i1 < 5; i1++)
            activity.timerViews[i1].setVisibility(8);

        // Example: a value of 300 shows the pot label string followed by ": 300".
        activity.potText.setText((new StringBuilder(String.valueOf(activity.getString(2131099694)))).append(": ").append(playerIndex).toString());
        activity.tableState.setPot(playerIndex);
        // chipView is invalidated after setPot, so it redraws with the new pot.
        activity.chipView.invalidate();
    }
}
