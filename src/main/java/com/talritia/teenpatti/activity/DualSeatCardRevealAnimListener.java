/*
 * Reveals cards for two seats at once, row and col: at start groups C and D are set GONE and the
 * hint image hidden; at end groups A and B are hidden and both seats' three card images shown.
 * Seat 0's faces are loaded from its hand when either seat is 0 and seat 0 is active. Message 17
 * is then scheduled with the result data and the popup panel hidden.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class DualSeatCardRevealAnimListener implements Animation.AnimationListener {

    DualSeatCardRevealAnimListener(Game1MessageHandler handler,final Game1Activity act, int slotSeated, int slotActive, SFSObject resultData)
    {
        this.owner = handler;
        this.activity = act;
        row = slotSeated;
        col = slotActive;
        data = resultData;
    }

    public final void onAnimationEnd(Animation animation)
    {
        for (int i = 0; ; i++)
        {
            if (i >= 3)
            {
                activity.sendDelayedMessage(17, data, 0, 0, 10);
                activity.popupPanel.setVisibility(View.INVISIBLE);

                return;
            }
            activity.cardGroupA[i].setVisibility(View.INVISIBLE);
            activity.cardGroupB[i].setVisibility(View.INVISIBLE);
            activity.cardImages[row][i].setVisibility(View.VISIBLE);
            activity.cardImages[col][i].setVisibility(View.VISIBLE);

            // Skips unless one of the two seats is 0 and seat 0 is active; e.g. row 2 with col 0
            // loads faces, row 2 with col 3 does not.
            if (((row != 0) && (col != 0)) || (!activity.isSeatActive(0)))
                continue;

            GameUtils.recycleView(activity.cardImages[0][i]);
            try
            {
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
            // GONE, unlike INVISIBLE in the single-seat reveal listeners, also gives up the views'
            // layout space.
            activity.cardGroupD[i].setVisibility(View.GONE);
            activity.cardGroupC[i].setVisibility(View.GONE);
        }
        activity.hintImage.setVisibility(View.INVISIBLE);
    }

    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int row;
    final int col;
    final SFSObject data;
}
