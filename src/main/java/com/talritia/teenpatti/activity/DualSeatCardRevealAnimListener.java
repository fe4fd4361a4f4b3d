package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Reveals both side show seats' cards at once. Seat 0's faces are drawn if either row is 0 and
 * seat 0 is active.
 */
final class DualSeatCardRevealAnimListener implements Animation.AnimationListener {

    DualSeatCardRevealAnimListener(GameMessageHandler2 handler,final Game1Activity act, int slotSeated, int slotActive, SFSObject resultData)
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
                // Unlike the single-seat reveals, playAnimation runs before the ante label is
                // hidden.
                activity.playAnimation(17, data, 0, 0, 10);
                activity.anteLabel.setVisibility(View.INVISIBLE);

                return;
            }
            activity.seatBadges[i].setVisibility(View.INVISIBLE);
            activity.seatMarks[i].setVisibility(View.INVISIBLE);
            activity.cardViews[row][i].setVisibility(View.VISIBLE);
            // Both rows need three card views.
            activity.cardViews[col][i].setVisibility(View.VISIBLE);

            if (((row != 0) && (col != 0)) || (!activity.isSeatActive(0)))
                continue;

            com.google.u.s.a(activity.cardViews[0][i]);
            try
            {
                // A failure here is logged, and the loop moves on to the next card.
                activity.cardViews[0][i].setImageBitmap(activity.cardBitmaps.faceBitmaps[activity.dealResult.playerHands[0].cards.get(i).getValue().intValue()]);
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
            // GONE, unlike the INVISIBLE used by the single-seat reveals, also frees the views'
            // layout space.
            activity.seatLabels[i].setVisibility(View.GONE);
            activity.seatBackgrounds[i].setVisibility(View.GONE);
        }
        activity.sideShowLayout.setVisibility(View.INVISIBLE);
    }

    final GameMessageHandler2 owner;
    final Game1Activity activity;
    final int row;
    final int col;
    final SFSObject data;
}
