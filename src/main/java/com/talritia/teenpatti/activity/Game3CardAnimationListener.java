/*
 * Drives one step of the card deal for a seat. At start it shows the flying card image and blocks
 * exiting. At end it reveals the card at seatIndex and cardIndex, then asks for the state of the
 * next active seat. A state of -1 locks the table, sends message 2 and allows exiting again. Any
 * other state plays a deal sound.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;
import com.google.app.GameUtils;
import com.google.helper.SoundManager;

final class Game3CardAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int seatIndex;
    boolean imageSet;
    final int cardIndex;

    Game3CardAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, int j1)
    {
        owner = game3messagehandler;
        activity = game3activity;
        seatIndex = i1;
        cardIndex = j1;
        imageSet = false;
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.shuffleButton.setVisibility(0);
        // The card back bitmap is loaded only once per listener, on the first start.
        if(!imageSet)
        {
            try
            {
                activity.shuffleButton.setImageBitmap(activity.bitmapCache.cardBack);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            // imageSet is set even when loading failed, so a repeated start on the same listener
            // does not retry the bitmap.
            imageSet = true;
        }
        activity.canExit = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        activity.playerCardViews[seatIndex][cardIndex].setVisibility(0);
        int i1 = GameUtils.findNextActiveSeat(seatIndex);
        // -1 means every card has been dealt
        if(activity.getSeatState(i1) == -1)
        {
            activity.bubbleIcon.setVisibility(4);
            activity.shuffleButton.setVisibility(4);
            activity.tableLocked = true;
            activity.sendMessage(2, null, 0, 0, 10);
            activity.canExit = true;
        } else
        {
            SoundManager.getInstance().playSound(2131034118);
        }
    }
}
