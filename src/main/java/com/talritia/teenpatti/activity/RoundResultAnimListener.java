/*
 * When the chip animation ends, shows the round's pot, held in the field seat, in potText and as a
 * percent of tableMax on the progress bar, stores it in bettingState, schedules message 6 and
 * hides the five frame images. A sound plays when it starts.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;
import com.google.app.GameUtils;
import com.google.helper.SoundManager;

final class RoundResultAnimListener implements Animation.AnimationListener {

    RoundResultAnimListener(Game1MessageHandler handler, final Game1Activity act, int totalRoundPot)
    {
        this.owner = handler;
        this.activity = act;
        seat = totalRoundPot;
    }

    public final void onAnimationEnd(Animation animation)
    {
        int i = 0;
        activity.potText.setText(activity.getString(2131099694) + ": " + seat);
        activity.progressBar.setProgress(GameUtils.getPercent(activity.tableMax, seat));
        activity.progressBar.postInvalidate();
        activity.chipStackImage.setVisibility(View.VISIBLE);
        activity.sendDelayedMessage(6, null, 4, 0, 100);
        // The pot is stored before the chip view is redrawn.
        activity.bettingState.setPot(seat);
        activity.chipView.invalidate();

        // Hides frameImages[0] to [4] with GONE and returns at i == 5.
        while (true)
        {
            if (i >= 5)
                return;
            activity.frameImages[i].setVisibility(View.GONE);
            ++i;
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        SoundManager.getInstance().playSound(2131034115);
    }

    final Game1MessageHandler owner;
    final Game1Activity activity;
    final int seat;
}
