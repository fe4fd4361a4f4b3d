/*
 * Counts down before a game begins: a six-second timer ticks once a second, and each tick shows
 * the tip_begin message with the current count and then decrements the count.
 */
package com.talritia.teenpatti.activity;

import android.os.CountDownTimer;

import com.talritia.teenpatti.R;

final class BeginCountdownTimer extends CountDownTimer
{

    final Game1Activity context;
    final Game1Activity activity;
    int tickCount = 4;


    BeginCountdownTimer(Game1Activity context, Game1Activity activity)
    {
        super(6000, 1000);
        this.context = context;
        this.activity = activity;
    }


    @Override
    public final void onTick(long millisUntilFinished)
    {
        String mess = context.getString(R.string.tip_begin, tickCount);
        activity.countdownText.setText(mess);

        // After ticks showing 4, 3, 2 and 1 the count is 0, so the formatted message is replaced
        // by the fixed text.
        if (tickCount <= 0)
        {
            String beginStr = "Begin...";
            activity.countdownText.setText(beginStr);
        }

        --tickCount;
    }


    @Override
    public final void onFinish()
    {
    }

}
