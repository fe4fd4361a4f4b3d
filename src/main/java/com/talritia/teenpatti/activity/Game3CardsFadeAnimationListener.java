/*
 * Finishes the fade that ends a card comparison for one player. At start it hides the three left
 * and right card icons and the centre icon. At end it hides the tip arrows and icons, shows that
 * player's three card views, hides the overlay and sends message 17 with the stored data.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class Game3CardsFadeAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int playerIndex;
    final SFSObject data;

    Game3CardsFadeAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, SFSObject sfsobject)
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
            // Tip views use INVISIBLE (4) here, keeping their layout space, unlike the GONE used
            // by Game3CardsHideAnimationListener.
            activity.tipArrows[i1].setVisibility(4);
            activity.tipIcons[i1].setVisibility(4);
            activity.playerCardViews[playerIndex][i1].setVisibility(0);
            // Only seat 0's cards get face images, taken from the hands[0] tiles through
            // cardSlots. Other seats' views are only made visible.
            if(playerIndex == 0)
            {
                GameUtils.recycleView(activity.playerCardViews[0][i1]);
                // A missing hand or card, or an out-of-range tile, only prints a stack trace. That
                // view gets no new bitmap and the loop goes on to the next card.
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
