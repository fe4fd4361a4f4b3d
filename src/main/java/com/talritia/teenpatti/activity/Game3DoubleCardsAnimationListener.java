/*
 * Ends a two-player card reveal. At start it takes the left and right card icons out of layout
 * (GONE) and hides the centre icon. At end it hides the tips and shows all three cards of both
 * playerIndex and otherIndex. It then sends message 17 with the stored data and hides the overlay.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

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

    public final void onAnimationStart(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.rightCardIcons[i1].setVisibility(8);
            activity.leftCardIcons[i1].setVisibility(8);
        }

        activity.centerIcon.setVisibility(4);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.tipIcons[i1].setVisibility(4);
            activity.tipArrows[i1].setVisibility(4);
            activity.playerCardViews[playerIndex][i1].setVisibility(0);
            activity.playerCardViews[otherIndex][i1].setVisibility(0);
            // If either seat is 0, seat 0's views get face bitmaps from hands[0]. The other seat's
            // views are only made visible.
            if(playerIndex == 0 || otherIndex == 0)
            {
                GameUtils.recycleView(activity.playerCardViews[0][i1]);
                try
                {
                    // A failed bitmap lookup prints a stack trace and the loop continues with the
                    // next card.
                    activity.playerCardViews[0][i1].setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[0].cards.get(i1).getTile().intValue()]);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }

        // Message 17 is sent here before the overlay is hidden, the reverse of the order in the
        // single-player fade and hide listeners.
        activity.sendMessage(17, data, 0, 0, 10);
        activity.overlayLayout.setVisibility(4);
    }
}
