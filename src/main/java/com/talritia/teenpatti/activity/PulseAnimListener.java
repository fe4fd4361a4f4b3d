/*
 * Picks the wildcard card on screen while the deal's blink animation runs: chestBadge shows
 * laiziCards[1] at start and a random one of laiziCards[2..14] on each repeat, then on end settles
 * on the card given by dataManager.getWildcard() and pulses it.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import com.google.app.GameUtils;

final class PulseAnimListener implements Animation.AnimationListener {
    final CardDealAnimListener owner;

    PulseAnimListener(CardDealAnimListener owner)
    {
        this.owner = owner;
    }

    public final void onAnimationStart(Animation animation)
    {
        owner.activity.chestBadge.setImageBitmap(owner.activity.bitmapCache.laiziCards[1]);
    }

    public final void onAnimationRepeat(Animation animation)
    {
        // nextInt(13) yields 0 to 12, so the index is 2 to 14.
        owner.activity.chestBadge.setImageBitmap(owner.activity.bitmapCache.laiziCards[2 +  GameUtils.random.nextInt(13)]);
    }

    public final void onAnimationEnd(Animation animation)
    {
        owner.activity.chestBadge.setImageBitmap(owner.activity.bitmapCache.laiziCards[owner.activity.dataManager.getWildcard()]);
        AnimationSet animationSet = new AnimationSet(false);
        // Pivot type 1 is RELATIVE_TO_SELF, so the badge grows to 1.5 times its size around its
        // own centre while alpha rises from 0.6, both with reverse repeats.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6F, 1.0F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(3);
        scaleAnimation.setRepeatCount(3);
        animationSet.setDuration(300L);
        owner.activity.chestBadge.startAnimation(animationSet);
    }
}
