/*
 * Reveals the winning hand at the end of the winner animation. It shows the three centre card
 * icons with the face bitmaps of hands[playerIndex] and starts the frame animations on the avatar
 * frame and glow. It then picks a hand-type badge for the centre icon and plays a loaded animation
 * on it. The badge comes from TileAnalyzer.arrangeHand on the GameState singleton, using the hand
 * indexed from winnerpid rather than playerIndex.
 */
package com.talritia.teenpatti.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.google.app.GameUtils;
import com.google.game.GameState;
import com.google.game.TileAnalyzer;

final class Game3WinnerAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;
    final int playerIndex;
    final ISFSObject data;

    Game3WinnerAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity, int i1, ISFSObject isfsobject)
    {
        owner = game3messagehandler;
        activity = game3activity;
        playerIndex = i1;
        data = isfsobject;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.tipArrows[i1].setVisibility(4);
            activity.centerCardIcons[i1].setVisibility(0);
            // If the player slot is null, the centre card views are still shown but keep their
            // previous image.
            if(activity.gameData.players.get(playerIndex) != null)
            {
                GameUtils.recycleView(activity.centerCardIcons[i1]);
                try
                {
                    activity.centerCardIcons[i1].setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[playerIndex].cards.get(i1).getTile().intValue()]);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }

        // Both views are recycled before they get new drawables. Any failure in the block, such as
        // a drawable that is not an AnimationDrawable, skips the rest of that block and only
        // prints a stack trace.
        GameUtils.recycleView(activity.avatarFrame);
        GameUtils.recycleView(activity.avatarGlow);
        try
        {
            activity.avatarFrame.setVisibility(0);
            activity.avatarFrame.setImageDrawable(activity.bitmapCache.drawableSecond);
            ((AnimationDrawable)activity.avatarFrame.getDrawable()).start();
            activity.avatarGlow.setVisibility(0);
            activity.avatarGlow.setImageDrawable(activity.bitmapCache.drawableThird);
            ((AnimationDrawable)activity.avatarGlow.getDrawable()).start();
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
        Animation animation1 = AnimationUtils.loadAnimation(activity, 2130968587);
        // winnerpid is read twice: getPositionDistance turns it into a hands index measured from
        // position 1, and arrangeHand also receives it unchanged.
        int j1;
        // Pick the badge for the winner's hand type
        switch(TileAnalyzer.arrangeHand(GameState.getInstance().hands[GameUtils.getPositionDistance(data.getInt("winnerpid").intValue(), 1)].cards, data.getInt("winnerpid").intValue(), GameState.getInstance()))
        {
        // Results 1 to 5 each select their own badge. Result 6 and any other value, including 0 or
        // a negative, share the default badge.
        default:
            j1 = 2130838289;
            break;
        
        case 1: // '\001'
            j1 = 2130838293;
            break;
        
        case 2: // '\002'
            j1 = 2130838292;
            break;
        
        case 3: // '\003'
            j1 = 2130838290;
            break;
        
        case 4: // '\004'
            j1 = 2130838288;
            break;
        
        case 5: // '\005'
            j1 = 2130838291;
            break;
        
        case 6: // '\006'
            j1 = 2130838289;
            break;
        }
        // The badge is set as the background before the icon is shown, and the loaded animation is
        // attached and started explicitly.
        activity.centerIcon.setBackgroundResource(j1);
        activity.centerIcon.setVisibility(0);
        activity.centerIcon.setAnimation(animation1);
        animation1.start();
    }
}
