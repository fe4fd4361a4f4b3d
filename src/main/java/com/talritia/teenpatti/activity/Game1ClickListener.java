/*
 * Click handler that lets the player leave a Game1 table only while the activity's canExit flag is
 * set. Otherwise it shows a long toast from a string resource.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

final class Game1ClickListener
    implements android.view.View.OnClickListener
{

    final Game1Activity activity;

    Game1ClickListener(Game1Activity game1activity)
    {
        activity = game1activity;
    }

    public final void onClick(View view)
    {
        // Any exception thrown inside the handler is swallowed, so a failed exit leaves the screen
        // unchanged and shows no message.
        try
        {
            if(activity.canExit)
            {
                SoundManager.getInstance().playSound(2131034114);
                activity.exitGame(true);
                // The shared alert dialog is closed only on the exit path, after exitGame has run.
                CommonAlertDialog.close();
            } else
            {
                ToastUtil.showLong(activity, activity.getString(2131099703));
            }
        }
        catch(Exception exception) { }
    }
}
