/*
 * After the turn animation ends, checks the coins of player 0 against the current ground's minimum
 * bet. Below that minimum the retry dialog is shown. Otherwise the new-game countdown starts with
 * this activity passed as both arguments.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

final class Game3TurnAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;

    Game3TurnAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity)
    {
        owner = game3messagehandler;
        activity = game3activity;
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.potText.setText(activity.getString(2131099694));
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        if(activity.gameData.players.get(0).getCoin() < activity.gameData.getCurrentGround().getMinBet())
            activity.showRetryDialog(activity);
        else
            Game3Activity.startNewGameCountdown(activity, activity);
    }
}
