package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;

final class Game3DoubleCardsAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int playerIndex;
    final int otherIndex;
    final SFSObject data;

    Game3DoubleCardsAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, int j1, SFSObject sfsobject)
    {
        owner = game3messagehandler;
        activity = game3activity;
        playerIndex = i1;
        otherIndex = j1;
        data = sfsobject;
    }

    /**
     * The results become GONE (8) here, not INVISIBLE as in the single-seat variants.
     */
    public final void onAnimationStart(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.compareResultB[i1].setVisibility(8);
            activity.compareResultA[i1].setVisibility(8);
        }

        activity.compareVsView.setVisibility(4);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * Both compared seats get their three cards shown again.
     */
    public final void onAnimationEnd(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.compareCardsA[i1].setVisibility(4);
            activity.compareCardsB[i1].setVisibility(4);
            activity.cardViews[playerIndex][i1].setVisibility(0);
            activity.cardViews[otherIndex][i1].setVisibility(0);
            // Faces are drawn only into seat 0's views, whichever of the two indices is 0.
            if(playerIndex == 0 || otherIndex == 0)
            {
                com.google.u.s.a(activity.cardViews[0][i1]);
                try
                {
                    activity.cardViews[0][i1].setImageBitmap(activity.images.cardBitmaps[activity.cardDeal.hands[0].cards.get(i1).getValue().intValue()]);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }

        // Message 17 is sent before compareLayout is hidden, the reverse of the single-seat
        // variants.
        activity.sendGameMessage(17, data, 0, 0, 10);
        activity.compareLayout.setVisibility(4);
    }
}
