/*
 * Finishes the hiding animation for one player's compared cards. At start it hides the left, right
 * and centre card icons. At end it removes the tip arrows and icons from layout, shows the
 * player's three card views, hides the overlay and sends message 17 with the stored data.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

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

    public final void onAnimationStart(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.rightCardIcons[i1].setVisibility(4);
            activity.leftCardIcons[i1].setVisibility(4);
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
            // Visibility 8 (GONE) takes the tip views out of layout, unlike the INVISIBLE used by
            // the fade listener.
            activity.tipArrows[i1].setVisibility(8);
            activity.tipIcons[i1].setVisibility(8);
            activity.playerCardViews[playerIndex][i1].setVisibility(0);
            // Face bitmaps are set only when the player is seat 0, from the tiles in hands[0].
            if(playerIndex == 0)
            {
                GameUtils.recycleView(activity.playerCardViews[0][i1]);
                // A failure in the lookup chain only prints a stack trace, and the remaining cards
                // are still processed.
                try
                {
                    activity.playerCardViews[0][i1].setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[0].cards.get(i1).getTile().intValue()]);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }

        activity.overlayLayout.setVisibility(4);
        activity.sendMessage(17, data, 0, 0, 10);
    }
}
