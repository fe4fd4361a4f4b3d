/*
 * At the end of the deal animation it hides the tips and shows the left, right and centre card
 * icons. When playerIndex is 0 it also builds a bet record for pid 1 and adds the table's bet
 * amount to the activity's pot. It sends that record as message 6 and schedules message 35 after
 * 1500 ms.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

final class Game3DealAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int playerIndex;
    final int cardIndex;

    Game3DealAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, int j1)
    {
        owner = game3messagehandler;
        activity = game3activity;
        playerIndex = i1;
        cardIndex = j1;
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.updatePlayerCards(playerIndex);
        activity.updatePlayerCards(cardIndex);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.tipIcons[i1].setVisibility(4);
            activity.tipArrows[i1].setVisibility(4);
            activity.leftCardIcons[i1].setVisibility(0);
            activity.rightCardIcons[i1].setVisibility(0);
        }

        activity.centerIcon.setVisibility(0);
        if(playerIndex == 0)
        {
            ISFSObject isfsobject = new SFSObject();
            isfsobject.putInt("pid", 1);
            // The requestpid key marks this locally built record, which sets it apart from bet
            // data without that key.
            isfsobject.putInt("requestpid", 1);
            isfsobject.putInt("coin", activity.gameData.players.get(0).getCoin());
            isfsobject.putInt("ante", activity.tableState.getBetAmount());
            // The pot grows before it is stored, so potamount already includes this bet. Example:
            // pot 200 with bet 50 sends potamount 250 and passes 250 as message 6's second int.
            activity.potAmount = activity.potAmount + activity.tableState.getBetAmount();
            isfsobject.putInt("potamount", activity.potAmount);
            activity.sendMessage(6, isfsobject, 1, activity.potAmount, 0);
            activity.gameHandler.postDelayedMessage(35, 0, playerIndex, cardIndex, 1500);
        }
    }
}
