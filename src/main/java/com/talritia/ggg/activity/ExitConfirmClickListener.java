/*
 * Confirms leaving the game from MainActivity: it plays the click sound, closes the shared alert
 * dialog, finishes the activity, then force-exits the app through GameUtils.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.google.app.GameUtils;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.talritia.ggg.R;

final class ExitConfirmClickListener implements View.OnClickListener
{
  final MainActivity activity;

  ExitConfirmClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.getInstance().playSound(R.raw.click);
    // Any exception from these three steps is caught and dropped, so the steps after the throwing
    // one are skipped.
    try
    {
      CommonAlertDialog.close();
      this.activity.finish();
      GameUtils.forceExitApp(this.activity);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
