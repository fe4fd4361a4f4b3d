package com.talritia.teenpatti.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.smartfoxserver.v2.entities.data.ISFSObject;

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
        // The three shown cards become visible. Face bitmaps come from the winner's hand only when
        // that player entry is non-null.
        for(int i1 = 0; i1 < 3; i1++)
        {
            activity.compareCardsB[i1].setVisibility(4);
            activity.shownCards[i1].setVisibility(0);
            if(activity.gameRoom.players.get(playerIndex) != null)
            {
                com.google.u.s.a(activity.shownCards[i1]);
                try
                {
                    activity.shownCards[i1].setImageBitmap(activity.images.cardBitmaps[activity.cardDeal.hands[playerIndex].cards.get(i1).getValue().intValue()]);
                }
                catch(Exception exception)
                {
                    // A bad card value or missing hand is logged, and the view keeps its previous
                    // image.
                    exception.printStackTrace();
                }
            }
        }

        // Both win drawables must be AnimationDrawables. Any failure skips the rest of this block,
        // e.g. a light failure leaves the star unset.
        com.google.u.s.a(activity.winLightView);
        com.google.u.s.a(activity.winStarView);
        try
        {
            activity.winLightView.setVisibility(0);
            activity.winLightView.setImageDrawable(activity.images.winLightDrawable);
            ((AnimationDrawable)activity.winLightView.getDrawable()).start();
            activity.winStarView.setVisibility(0);
            activity.winStarView.setImageDrawable(activity.images.winStarDrawable);
            ((AnimationDrawable)activity.winStarView.getDrawable()).start();
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
        // This animation is attached to handTypeView below and started explicitly.
        Animation animation1 = AnimationUtils.loadAnimation(activity, 2130968587);
        int j1;
        // Pick the badge for the winner's hand type
        switch(com.google.an.d.a(com.google.an.e.a().a_2[com.google.u.s.a(data.a_6("winnerpid").intValue(), 1)].a, data.a_6("winnerpid").intValue(), com.google.an.e.a()))
        {
        // Default and case 6 share the same resource, so unknown results show that badge.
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
        activity.handTypeView.setBackgroundResource(j1);
        activity.handTypeView.setVisibility(0);
        // The animation is set on the view before start() is called.
        activity.handTypeView.setAnimation(animation1);
        animation1.start();
    }
}
