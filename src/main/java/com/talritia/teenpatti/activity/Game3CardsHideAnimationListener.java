package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;

final class Game3CardsHideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int playerIndex;
    final SFSObject data;

    Game3CardsHideAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, SFSObject sfsobject)
    {
        owner = game3messagehandler;
        activity = game3activity;
        playerIndex = i1;
        data = sfsobject;
    }

    /**
     * The compare results and VS view are hidden when the animation starts.
     */
    public final void onAnimationStart(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.compareResultB[i1].setVisibility(4);
            activity.compareResultA[i1].setVisibility(4);
        }

        activity.compareVsView.setVisibility(4);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            // GONE (8) drops the compare cards out of the layout. The fade variant uses INVISIBLE.
            activity.compareCardsB[i1].setVisibility(8);
            activity.compareCardsA[i1].setVisibility(8);
            activity.cardViews[playerIndex][i1].setVisibility(0);
            // Only seat 0 shows card faces, taken from hands[0] by card value.
            if(playerIndex == 0)
            {
                com.google.u.s.a(activity.cardViews[0][i1]);
                try
                {
                    activity.cardViews[0][i1].setImageBitmap(activity.images.cardBitmaps[activity.cardDeal.hands[0].cards.get(i1).getValue().intValue()]);
                }
                catch(Exception exception)
                {
                    // A failed bitmap lookup is only logged and the remaining cards still run.
                    exception.printStackTrace();
                }
            }
        }

        // The compare layout is hidden before message 17 goes out.
        activity.compareLayout.setVisibility(4);
        activity.sendGameMessage(17, data, 0, 0, 10);
    }
}
