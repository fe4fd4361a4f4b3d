/*
 * Click handler that plays a click sound, closes the shared alert dialog and then resumes the
 * table through Game3Activity.resumeTable.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

final class Game3ResetClickListener
    implements android.view.View.OnClickListener
{

    final Game3Activity activity;

    Game3ResetClickListener(Game3Activity game3activity)
    {
        activity = game3activity;
    }

    public final void onClick(View view)
    {
        SoundManager.getInstance().playSound(2131034114);
        CommonAlertDialog.close();
        Game3Activity.resumeTable(activity);
    }
}
