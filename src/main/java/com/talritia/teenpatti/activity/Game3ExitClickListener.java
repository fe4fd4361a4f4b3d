/*
 * Exit button for Game3. It always plays a click sound, then leaves only while canExit is set and
 * otherwise shows a long toast.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

final class Game3ExitClickListener
    implements android.view.View.OnClickListener
{

    final Game3Activity activity;

    Game3ExitClickListener(Game3Activity game3activity)
    {
        activity = game3activity;
    }

    public final void onClick(View view)
    {
        SoundManager.getInstance().playSound(2131034114);
        try
        {
            if(activity.canExit)
            {
                // When the activity was opened from the splash screen, it finishes itself and, if
                // one exists, the static MainActivity instance, instead of calling exitToMain.
                if(!activity.fromSplash)
                {
                    activity.exitToMain();
                } else
                {
                    activity.finish();
                    if(MainActivity.instance != null)
                        MainActivity.instance.finish();
                }
                // The alert dialog is closed only after an exit path. Exceptions anywhere in the
                // try block are swallowed.
                CommonAlertDialog.close();
            } else
            {
                ToastUtil.showLong(activity, activity.getString(2131099703));
            }
        }
        catch(Exception exception) { }
    }
}
