/*
 * Dismiss handler for MainActivity's exit prompt: it plays the click sound and closes the shared
 * CommonAlertDialog, leaving the activity running.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.talritia.ggg.R;

final class ExitClickListener implements View.OnClickListener
{
  final MainActivity activity;

  ExitClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.getInstance().playSound(R.raw.click);
    CommonAlertDialog.close();
  }
}
