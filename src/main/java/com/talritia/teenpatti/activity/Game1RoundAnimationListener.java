/*
 * Reacts to the end-of-round animation. At start it resets the pot label to its plain string and
 * sets the progress bar to zero. At end it either starts the next begin countdown or takes the
 * player off the table.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;
import com.google.app.PaymentManager;

final class Game1RoundAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game1MessageHandler helper;
    final Game1Activity activity;

    Game1RoundAnimationListener(Game1MessageHandler gamemessagehandler2, Game1Activity game1activity)
    {
        helper = gamemessagehandler2;
        activity = game1activity;
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.potText.setText(activity.getString(2131099694));
        activity.progressBar.setProgress(0);
        // postInvalidate queues a redraw, so the bar visibly drops to zero.
        activity.progressBar.postInvalidate();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Leave the table when the local player no longer has the room's minimum coins
        if(!activity.isSeatOccupied(0) || activity.dataManager.players.get(0).getCoin() >= activity.dataManager.getRoom().getMinCoins())
        {
            // An empty seat 0 skips the coin check and goes straight to the countdown.
            activity.startBeginCountdown(activity);
        } else
        {
            activity.exitGame(true);
            // Once the player has left, the recharge callback held by the payment manager is
            // dropped.
            PaymentManager.getInstance().rechargeCallback = null;
        }
    }
}
