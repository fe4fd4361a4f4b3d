/*
 * Starts and ends the side-show animation between seats row and col: at start both seats' cards
 * are reset, at end groups A and B are hidden and C and D shown for all three cards, then the hint
 * image appears. Only when row is 0 is a SIDESHOWREQUEST extension request sent with the current
 * bet as ante, after which DataManager.save() is called.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameRequests;

final class SideShowAnimListener implements Animation.AnimationListener {

    SideShowAnimListener(Game1MessageHandler handler, final Game1Activity act, int slotSeated, int slotActive)
    {
        this.owner = handler;
        this.activity = act;
        row = slotSeated;
        col = slotActive;

    }

    public final void onAnimationEnd(Animation animation)
    {
        for (int i = 0; ; i += 1)
        {
            if (i >= 3)
            {
                activity.hintImage.setVisibility(View.VISIBLE);

                // Seats other than 0 stop after the hint; no request goes out for them.
                if (row != 0) {
                    return;
                }

                GameRequests gameRequests = activity.gameRequests;
                int j = activity.bettingState.getBetAmount();
                ISFSObject data = new SFSObject();
                data.putInt("ante", j);

                // The request goes through GGGApplication.analyticsHelper with the bet amount
                // under the key ante.
                GGGApplication.analyticsHelper.send(new ExtensionRequest("SIDESHOWREQUEST", data, (byte) 0));
                DataManager.save();
                break;
            }
            activity.cardGroupA[i].setVisibility(View.INVISIBLE);
            activity.cardGroupB[i].setVisibility(View.INVISIBLE);
            activity.cardGroupC[i].setVisibility(View.VISIBLE);
            activity.cardGroupD[i].setVisibility(View.VISIBLE);
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        // Both seats are reset before any card group changes at the end.
        activity.resetSeatCards(row);
        activity.resetSeatCards(col);
    }

    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int row;
    final int col;
}
