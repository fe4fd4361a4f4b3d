/*
 * Click handler built with a Game1Activity; each click plays the local tap sound and then calls
 * CommonAlertDialog.close().
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.teenpatti.R;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

final class Game1ButtonListener implements View.OnClickListener
{

    final Game1Activity gameActivity;


    Game1ButtonListener(Game1Activity activity)
    {
        this.gameActivity = activity;
    }


    @Override
    public final void onClick(View view)
    {
        // play local sound
        SoundManager.getInstance().playSound(R.raw.localsound);

        CommonAlertDialog.close();
    }

}
