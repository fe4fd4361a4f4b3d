/*
 * Drives one step of the card deal: each instance animates the card at row (seat) and col (card
 * index), showing the card back while it moves and revealing the placed card at the end. When
 * getFirstHiddenCard for the next active seat returns -1 the deal is treated as finished: the
 * moving image and chip stack are hidden and canExit is restored. Two follow-ups may then start:
 * the wildcard pulse through PulseAnimListener on ground 8, and for room mode 4 a blinking blind
 * label whose text CountdownTextCallback refreshes.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.SoundManager;
import com.google.poker.StartAnimationListener;

final class CardDealAnimListener implements Animation.AnimationListener
{
  /**
   * Makes the card-back bitmap load only on the first start, even if the start fires again; it is
   * set true even when setImageBitmap throws.
   */
  boolean bitmapLoaded;

  CardDealAnimListener(Game1MessageHandler handler,final Game1Activity act,int seatRow,int cardCol)
  {
    this.owner = handler;
    this.activity = act;
    row = seatRow;
    col = cardCol;
    bitmapLoaded = false;
  }

  public final void onAnimationStart(Animation animation)
  {
    activity.extraImageA.setVisibility(View.VISIBLE);

    if (!bitmapLoaded)
    {
      try
      {
    	activity.extraImageA.setImageBitmap(activity.bitmapCache.cardBack);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      bitmapLoaded = true;
    }
    // Cleared while a card is moving and set true again only when the deal is found finished.
    activity.canExit = false;
  }

  public final void onAnimationRepeat(Animation animation)
  {
    activity.chipStackImage.setVisibility(View.VISIBLE);
  }

  /**
   * 当前这个用户的第N张牌的动画结束了！
   *
   */
  public final void onAnimationEnd(Animation animation)
  {
    // For seat 0 on ground 7, the first card is drawn face up at once with the tile-54 bitmap when
    // that is its tile; every other case just shows the card.
    if ((row == 0) && (activity.groundId == 7) && (col == 0) && (activity.gameState.hands[0].cards.get(0).getTile().intValue() == 54))
    {
      activity.cardImages[row][col].setVisibility(View.VISIBLE);

      // 直接显示牌的图片。
      activity.cardImages[0][0].setImageBitmap(activity.bitmapCache.cardSlots[54]);
    }
    else {
    	// 正常的盖放牌了动画。
      activity.cardImages[row][col].setVisibility(View.VISIBLE);
    }
    

    int i = GameUtils.findNextActiveSeat(row);
    // -1 here ends the deal; any other result leaves only the deal sound to play.
    if (activity.getFirstHiddenCard(i) == -1)
    {
      activity.chipStackImage.setVisibility(View.INVISIBLE);
      activity.extraImageA.setVisibility(View.INVISIBLE);
      activity.canExit = true;
      
      if ((activity.groundId == 8) && (col == 2))
      {
    	  Logger.error("hukam玩法", "发玩牌了，选一下赖子牌");

        TranslateAnimation blinkAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
        blinkAnimation.setDuration(50L);
        // With 50 ms per run and 30 repeats the blink lasts about 31 × 50 = 1550 ms, and each
        // repeat swaps the badge image in PulseAnimListener.
        blinkAnimation.setRepeatCount(30);

        activity.chestBadge.setVisibility(View.VISIBLE);
        activity.chestBadge.setAnimation(blinkAnimation);
        blinkAnimation.start();
        blinkAnimation.setAnimationListener(new PulseAnimListener(this));
      }

      // Only room mode 4 goes on to animate blindText.
      if (activity.dataManager.getRoom().getMode() != 4)
    	  return;

      try
      {
        AlphaAnimation countdownAnimation = new AlphaAnimation(1.0F, 0.3F);
        countdownAnimation.setDuration(200L);
        countdownAnimation.setRepeatCount(10);
        // Repeat mode 2 is REVERSE, so alpha swings 1.0 to 0.3 and back; 11 runs of 200 ms take
        // about 2.2 s.
        countdownAnimation.setRepeatMode(2);
        countdownAnimation.setAnimationListener(new StartAnimationListener(new CountdownTextCallback(this)));
        activity.blindText.startAnimation(countdownAnimation);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    }

    SoundManager.getInstance().playSound(2131034118);
  }

	final Game1MessageHandler owner;
	final Game1Activity activity;
	final int row;

	final int col;
}
