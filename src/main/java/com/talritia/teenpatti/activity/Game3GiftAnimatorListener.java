/*
 * Applies the same end-of-gift update as Game3GiftAnimationListener, but for property animators.
 * On end it swaps the seat's card icon for its round icon showing drawable gift_<gid> from the
 * data.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class Game3GiftAnimatorListener
    implements android.animation.Animator.AnimatorListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int seatIndex;
    final SFSObject data;

    Game3GiftAnimatorListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, SFSObject sfsobject)
    {
        owner = game3messagehandler;
        activity = game3activity;
        seatIndex = i1;
        data = sfsobject;
    }

    public final void onAnimationStart(Animator animator)
    {
    }

    public final void onAnimationRepeat(Animator animator)
    {
    }

    public final void onAnimationEnd(Animator animator)
    {
        activity.seatCardIcons[seatIndex].setVisibility(4);
        activity.roundIcons[seatIndex].setVisibility(0);
        int j1 = data.getInt("gid").intValue();
        // Example: gid 3 resolves "gift_3". A name with no matching drawable gives identifier 0.
        int k1 = activity.getResources().getIdentifier((new StringBuilder("gift_")).append(j1).toString(), "drawable", activity.getPackageName());
        GameUtils.recycleView(activity.roundIcons[seatIndex]);
        try
        {
            activity.roundIcons[seatIndex].setImageResource(k1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Android's animators call onAnimationEnd after onAnimationCancel, so a cancelled animator
     * still applies the gift image.
     */
    public final void onAnimationCancel(Animator animator)
    {
    }
}
