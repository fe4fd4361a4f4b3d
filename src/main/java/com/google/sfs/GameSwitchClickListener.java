/*
 * Closes the alert dialog and opens Game3Activity. If the current activity is a Game1Activity, it
 * is finished first. Any exception is swallowed.
 */
package com.google.sfs;

import android.content.Intent;
import android.view.View;

import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;

final class GameSwitchClickListener implements View.OnClickListener {

    final SFSController controller;

    GameSwitchClickListener(final SFSController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        try {
            CommonAlertDialog.close();
            if (AppContext.currentActivity instanceof Game1Activity) {
                AppContext.currentActivity.finish();
            }

            // SINGLE_TOP reuses a Game3Activity already at the top of the task instead of stacking
            // another, and fromSplash is set to true.
            Intent intent = new Intent(AppContext.currentActivity,
                    Game3Activity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fromSplash", true);
            AppContext.currentActivity.startActivity(intent);

        } catch (Exception e) {
        }

    }
}
