/*
 * Tracks one seat's animation for Game1MessageHandler. At the start, an active seat's frame image
 * shows the face bitmap indexed by that player's getScore(). At the end, the frame is hidden, and
 * if the seat is still active, updateSeat receives the player's getHeight() value.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

final class SeatCardAnimationListener implements Animation.AnimationListener
{

    final Game1MessageHandler parentListener;
    final Game1Activity activity;
    final int seatIndex;


    SeatCardAnimationListener(Game1MessageHandler parentListener, Game1Activity activity, int seatIndex)
    {
        this.parentListener = parentListener;
        this.activity = activity;
        this.seatIndex = seatIndex;
    }


    @Override
    public final void onAnimationStart(Animation animation)
    {
        if (activity.isSeatActive(seatIndex))
        {
            // getScore() is used as an array index, so it must fall within bitmapCache.faces.
            activity.frameImages[seatIndex].setImageBitmap(activity.bitmapCache.faces[activity.dataManager.players
                    .get(seatIndex).getScore()]);
        }
    }


    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }


    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.frameImages[seatIndex].setVisibility(View.INVISIBLE);
        if (activity.isSeatActive(seatIndex))
        {
            activity.updateSeat(seatIndex, activity.dataManager.players.get(seatIndex).getHeight());
        }
    }

}
