/*
 * Does the same gift reveal as GiftImageRevealAnimListener, but as an Animator listener, so it can
 * follow property animations: on end it hides the alternate frame at index, shows the seat slot
 * and loads drawable gift_ plus gid into it. Cancel, repeat and start do nothing, and since a
 * cancelled Animator still calls onAnimationEnd, a cancel also reveals the gift.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.view.View;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class GiftImageRevealAnimatorListener implements Animator.AnimatorListener {
    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int index;
    final SFSObject data;

    public final void onAnimationCancel(Animator animator)
    {
    }

    public final void onAnimationEnd(Animator animator)
    {
        activity.frameImagesAlt[index].setVisibility(View.INVISIBLE);
        activity.seatSlots[index].setVisibility(View.VISIBLE);
        int giftImageId = data.getInt("gid");
        int resourceId = activity.getResources().getIdentifier("gift_" + giftImageId, "drawable",
                activity.getPackageName());
        // The slot is recycled before the new resource is set; errors from loading it are printed,
        // not thrown.
        GameUtils.recycleView(activity.seatSlots[index]);
        try {
            activity.seatSlots[index].setImageResource(resourceId);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public final void onAnimationRepeat(Animator animator)
    {
    }

    public final void onAnimationStart(Animator animator)
    {
    }

    GiftImageRevealAnimatorListener(Game1MessageHandler handler, final Game1Activity act, int giftIndex, SFSObject giftData)
    {
        this.owner = handler;
        this.activity = act;
        index = giftIndex;
        data = giftData;
    }
}
