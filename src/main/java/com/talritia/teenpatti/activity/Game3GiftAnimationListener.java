/*
 * When a gift view animation ends, it hides the seat's card icon and shows the seat's round icon
 * with the drawable named gift_<gid> taken from the data.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.google.app.GameUtils;

final class Game3GiftAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int seatIndex;
    final SFSObject data;

    Game3GiftAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, SFSObject sfsobject)
    {
        owner = game3messagehandler;
        activity = game3activity;
        seatIndex = i1;
        data = sfsobject;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        activity.seatCardIcons[seatIndex].setVisibility(4);
        activity.roundIcons[seatIndex].setVisibility(0);
        int j1 = data.getInt("gid").intValue();
        // The resource is looked up by name at runtime; for example, gid 3 resolves the drawable
        // "gift_3". getIdentifier returns 0 when no drawable has that name.
        int k1 = activity.getResources().getIdentifier((new StringBuilder("gift_")).append(j1).toString(), "drawable", activity.getPackageName());
        GameUtils.recycleView(activity.roundIcons[seatIndex]);
        // A failed image load only prints a stack trace; the round icon stays visible either way.
        try
        {
            activity.roundIcons[seatIndex].setImageResource(k1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
