/*
 * Runs when a seat's reveal animation ends. It shows three cards, starts two frame animations over
 * the table and pops up a card pattern image. Card faces come from the response's winningcard
 * array when it is present, and otherwise from the seat's hand. The cardpattern value in the
 * response chooses the pattern image.
 */
package com.talritia.teenpatti.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talritia.teenpatti.R;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.google.app.GameUtils;

final class WinningCardsAnimationListener implements Animation.AnimationListener
{

    final Game1MessageHandler parentListener;
    final ISFSObject response;
    final Game1Activity activity;
    final int seatIndex;


    WinningCardsAnimationListener(Game1MessageHandler parentListener, ISFSObject response, Game1Activity activity,
            int seatIndex)
    {
        this.parentListener = parentListener;
        this.response = response;
        this.activity = activity;
        this.seatIndex = seatIndex;
    }


    @Override
    public final void onAnimationStart(Animation animation)
    {
    }


    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }


    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Stays null when the key is missing or the array is empty, which switches the loop below
        // to the seat's own hand.
        Object[] winningCards = null;

        if (response.containsKey("winningcard")
                && response.getSFSArray("winningcard").toArray().length > 0)
        {
            winningCards = response.getSFSArray("winningcard").toArray();
        }

        // Each hand has three cards: group B is hidden and group E is shown in its place.
        for (int i = 0; i < 3; i++)
        {
            activity.cardGroupB[i].setVisibility(View.INVISIBLE);

            activity.cardGroupE[i].setVisibility(View.VISIBLE);
            GameUtils.recycleView(activity.cardGroupE[i]);
            // The try covers one card at a time, so a bad index, a winning array shorter than
            // three or a non-Integer entry only skips that card.
            try
            {
                // When there are no winning cards and the seat is inactive, the E card is made
                // visible without a new image.
                if (winningCards != null)
                {
                    activity.cardGroupE[i]
                            .setImageBitmap(activity.bitmapCache.cardSlots[(Integer) winningCards[i]]);
                }
                else if (activity.isSeatActive(seatIndex))
                {
                    activity.cardGroupE[i]
                            .setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[seatIndex].cards
                                    .get(i).getTile()]);

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Ground ids 7 and 8 also show the three group F views.
        if (activity.groundId == 7 || activity.groundId == 8)
        {
            for (int i = 0; i < 3; i++)
            {
                activity.cardGroupF[i].setVisibility(View.VISIBLE);
            }
        }

        GameUtils.recycleView(activity.overlayImageA);
        GameUtils.recycleView(activity.overlayImageB);
        // Both overlays must hold AnimationDrawables; a failed cast is caught, which skips
        // whatever follows it in this block.
        try
        {
            // play animations
            activity.overlayImageA.setVisibility(View.VISIBLE);
            activity.overlayImageA.setImageDrawable(activity.bitmapCache.drawableSecond);
            ((AnimationDrawable) activity.overlayImageA.getDrawable()).start();

            activity.overlayImageB.setVisibility(View.VISIBLE);
            activity.overlayImageB.setImageDrawable(activity.bitmapCache.drawableThird);
            ((AnimationDrawable) activity.overlayImageB.getDrawable()).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Animation winningAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_from_3);

        // get card pattern and add approriate card pattern image as well
        int cardPattern = response.getInt("cardpattern");
        int patternResourceID;
        // Values 1 to 6 each pick their own image; any other value, such as -1, falls back to the
        // same image as 6.
        switch (cardPattern)
        {
        case 1:
            patternResourceID = R.drawable.big_akq;
            break;
        case 2:
            patternResourceID = R.drawable.big_jka;
            break;
        case 3:
            patternResourceID = R.drawable.big_abc;
            break;
        case 4:
            patternResourceID = R.drawable.big_threejokers;
            break;
        case 5:
            patternResourceID = R.drawable.big_pure_sequence;
            break;
        case 6:
            patternResourceID = R.drawable.big_sequence;
            break;
        default:
            patternResourceID = R.drawable.big_sequence;
            break;
        }
        // The pattern image is set as the background, made visible and scaled in by scale_from_3,
        // which starts right away.
        activity.hintImage.setBackgroundResource(patternResourceID);
        activity.hintImage.setVisibility(View.VISIBLE);
        activity.hintImage.setAnimation(winningAnim);
        winningAnim.start();
    }

}
