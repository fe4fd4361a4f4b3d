/*
 * Shows the time left on the chest label as minutes and seconds, once a second. On finish it runs
 * the same steps as ChestCountdownTimer: it resets the label, calls backToNormal, stores
 * chestIndex, queues message 42 and sets date_havechests.
 */
package com.talritia.teenpatti.activity;

import android.os.CountDownTimer;
import android.provider.Settings;

final class FormattedCountdownTimer extends CountDownTimer
{

    final Game1Activity context;
    final Game1Activity activity;
    final int roundIndex;


    FormattedCountdownTimer(Game1Activity context, long millisInFuture, Game1Activity activity, int roundIndex)
    {
        super(millisInFuture, 1000);
        this.context = context;
        this.activity = activity;
        this.roundIndex = roundIndex;
    }


    @Override
    public final void onTick(long millisUntilFinished)
    {
        // Example: 125000 ms left gives 2 minutes and 125000 % 60000 / 1000 = 5 seconds, shown as
        // 02:05, and any partial second is dropped.
        int minutes = (int) (millisUntilFinished / 60000);
        int seconds = (int) (millisUntilFinished % 60000 / 1000);

        activity.chestLabel.setText(String.format("%02d:%02d", minutes, seconds));
    }


    @Override
    public final void onFinish()
    {
        try
        {
            activity.chestLabel.setText("00:00");
            activity.backToNormal();

            // add to action queue
            activity.chestIndex = roundIndex;
            activity.sendDelayedMessage(42, null, 0, 0, 0);
    
            Settings.System.putInt(context.getContentResolver(), "date_havechests", 1);
        }catch (Exception e){
        	e.printStackTrace();
        }
    }
    

}
