/*
 * Home button handler for the help screen: it plays the tap sound and starts MainActivity with a
 * fade transition.
 */
package com.talritia.teenpatti.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.teenpatti.R;
import com.google.helper.SoundManager;

/**
 * Handles the home button in the Help view.
 */
final class HelpHomeButtonListener implements View.OnClickListener
{

    final HelpActivity helpActivity;


    HelpHomeButtonListener(HelpActivity activity)
    {
        this.helpActivity = activity;
    }


    @Override
    public final void onClick(View view)
    {
        // play local sound
        SoundManager.getInstance().playSound(R.raw.localsound);

        // back to home screen
        Intent intent = new Intent(helpActivity, MainActivity.class);
        helpActivity.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to that transition; the
        // help activity itself is not finished here.
        helpActivity.overridePendingTransition(R.anim.activity_fade_star, R.anim.activity_fade_finish);
    }

}
