/*
 * Ends the showdown reveal for the seat passed as winner: at start groups C and D and the hint
 * image are hidden; at end groups A and B are hidden, that seat's three card images shown, and
 * seat 0's faces loaded from its hand while it is active. The popup panel is then hidden and
 * message 17 scheduled with the result, step for step as in CardRevealAnimListener.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class ShowdownCardRevealAnimListener implements Animation.AnimationListener {

    ShowdownCardRevealAnimListener(Game1MessageHandler handler,final Game1Activity act,int winner, SFSObject result)
    {
        this.owner = handler;
        this.activity = act;
        row = winner;
        data = result;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Indices 0 to 2 cover the three cards; at 3 the closing steps run and the method returns.
        for (int i = 0; ; ++i)
        {
            if (i >= 3)
            {
                activity.popupPanel.setVisibility(View.INVISIBLE);
                activity.sendDelayedMessage(17, data, 0, 0, 10);
                return;
            }
            activity.cardGroupB[i].setVisibility(View.INVISIBLE);
            activity.cardGroupA[i].setVisibility(View.INVISIBLE);
            activity.cardImages[row][i].setVisibility(View.VISIBLE);

            // Rows other than 0, or an inactive seat 0, skip the face load and are only made
            // visible.
            if ((row != 0) || (!activity.isSeatActive(0)))
                continue;

            GameUtils.recycleView(activity.cardImages[0][i]);
            try
            {
                // Each face comes from cardSlots indexed by the tile of card i in hand 0; an
                // exception is printed and the next card handled.
                activity.cardImages[0][i].setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[0].cards.get(i).getTile().intValue()]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        for (int i = 0; i < 3; i++)
        {
            activity.cardGroupD[i].setVisibility(View.INVISIBLE);
            activity.cardGroupC[i].setVisibility(View.INVISIBLE);
        }
        activity.hintImage.setVisibility(View.INVISIBLE);
    }

    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int row;
    final SFSObject data;
}
