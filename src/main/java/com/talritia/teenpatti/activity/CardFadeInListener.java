/*
 * When an earlier animation on a card view ends, this listener puts the card's face on the view
 * and fades it in. The bitmap comes from bitmapCache.cardSlots, indexed by the tile of card
 * cardIndex in gameState's hand for seatIndex.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

final class CardFadeInListener implements Animation.AnimationListener
{

    final Game1Activity activity;
    final int duration;
    final ImageView imageView;
    final int seatIndex;
    final int cardIndex;


    CardFadeInListener(Game1Activity activity, ImageView imageView, int cardIndex)
    {
        this.activity = activity;

        duration = 1500;
        this.imageView = imageView;
        seatIndex = 0;
        this.cardIndex = cardIndex;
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
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // The fade lasts half of the 1500 ms duration, which is 750 ms.
        fadeIn.setDuration(duration / 2);

        // seatIndex is set to 0 in the only constructor, so the first hand is always read, and the
        // tile must be a valid index into cardSlots.
        imageView.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[seatIndex].cards
                .get(cardIndex).getTile()]);

        imageView.startAnimation(fadeIn);
    }

}
