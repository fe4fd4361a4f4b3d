/*
 * When a view animation ends, hides the alternate frame image at index, shows the seat slot and
 * fills it with the drawable named gift_ plus the gid from the gift data.
 * GiftImageRevealAnimatorListener does the same for property animators.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class GiftImageRevealAnimListener implements Animation.AnimationListener
{

    GiftImageRevealAnimListener(Game1MessageHandler handler, final Game1Activity act,int giftIndex, SFSObject giftData)
    {
        this.owner = handler;
        this.activity = act;
        index = giftIndex;
        data = giftData;
    }

    public final void onAnimationEnd(Animation animation)
    {
        activity.frameImagesAlt[index].setVisibility(View.INVISIBLE);
        activity.seatSlots[index].setVisibility(View.VISIBLE);
        int giftImageId = data.getInt("gid");
        // The name is resolved at run time, so gid 3 looks up drawable gift_3; getIdentifier
        // returns 0 when no drawable has that name.
        int resourceId = activity.getResources().getIdentifier("gift_" + giftImageId, "drawable",
                activity.getPackageName());
        GameUtils.recycleView(activity.seatSlots[index]);
        try {
            activity.seatSlots[index].setImageResource(resourceId);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final int index;
    final SFSObject data;
    final Game1MessageHandler owner;
    final Game1Activity activity;
}
