package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

/**
 * One card flying from the deck to cardViews[seatIndex][cardIndex].
 */
final class Game3CardAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int seatIndex;
    boolean imageSet;
    final int cardIndex;

    Game3CardAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, int j1)
    {
        owner = game3messagehandler;
        activity = game3activity;
        seatIndex = i1;
        cardIndex = j1;
        imageSet = false;
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.dealingCard.setVisibility(0);
        // imageSet limits the card-back bitmap to the first start of this listener.
        if(!imageSet)
        {
            try
            {
                activity.dealingCard.setImageBitmap(activity.images.cardBack);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            imageSet = true;
        }
        // Operations stay disabled for the whole deal and are re-enabled only after the last card.
        activity.operationEnabled = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        activity.cardViews[seatIndex][cardIndex].setVisibility(0);
        // The next seat is derived from this one and handed to dealNextCard.
        int i1 = com.google.u.s.d(seatIndex);
        // -1 means every card has been dealt
        if(activity.dealNextCard(i1) == -1)
        {
            activity.deckView.setVisibility(4);
            activity.dealingCard.setVisibility(4);
            activity.dealFinished = true;
            // Message 2 goes out only once the deal is finished.
            activity.sendGameMessage(2, null, 0, 0, 10);
            activity.operationEnabled = true;
        } else
        {
            // For every card except the last, only this call runs and operations stay disabled.
            com.google.p.f.a().b(2131034118);
        }
    }
}
