/*
 * A one-shot 50 ms timer whose finish resets the chest label to 00:00, calls backToNormal, stores
 * roundIndex as chestIndex, queues message 42 and sets the system setting date_havechests to 1.
 */
package com.talritia.teenpatti.activity;

import android.os.CountDownTimer;
import android.provider.Settings;

final class ChestCountdownTimer extends CountDownTimer
{

    final Game1Activity context;
    final Game1Activity activity;
    final int roundIndex;
    
    ChestCountdownTimer(Game1Activity context, Game1Activity activity, int roundIndex)
    {
        super(50, 50);
        this.context = context;
        this.activity = activity;
        this.roundIndex = roundIndex;
   }


    @Override
    public final void onTick(long millisUntilFinished)
    {
    }


    @Override
    public final void onFinish()
    {
        // An exception in any of these steps is printed, and the steps after it are skipped.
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
