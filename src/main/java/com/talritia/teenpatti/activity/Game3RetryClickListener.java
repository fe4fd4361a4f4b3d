/*
 * Retry button that plays a click sound, closes the alert dialog and starts the new-game
 * countdown. An exception from startNewGameCountdown is swallowed, so a failed start only leaves
 * the dialog closed.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

/**
 * Both activity references go to Game3Activity.startNewGameCountdown and may be the same instance.
 */
final class Game3RetryClickListener
    implements android.view.View.OnClickListener
{

    final Game3Activity activity;
    final Game3Activity secondActivity;

    Game3RetryClickListener(Game3Activity game3activity, Game3Activity game3activity1)
    {
        activity = game3activity;
        secondActivity = game3activity1;
    }

    public final void onClick(View view)
    {
        SoundManager.getInstance().playSound(2131034114);
        CommonAlertDialog.close();
        try
        {
            Game3Activity.startNewGameCountdown(activity, secondActivity);
        }
        catch(Exception exception) { }
    }
}
