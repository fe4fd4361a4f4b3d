/*
 * Close-button listener for PlayerProfileDialog that ignores taps within 1000 ms of the last
 * accepted one, tracked in the dialog's lastClickTime, then plays a click sound and dismisses.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.google.helper.SoundManager;

final class DebouncedDismissListener
  implements View.OnClickListener
{
  final PlayerProfileDialog dialog;

  DebouncedDismissListener(PlayerProfileDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    long currentTime = System.currentTimeMillis();

    if (currentTime - dialog.lastClickTime < 1000L) {
      return;
    }

    dialog.lastClickTime = currentTime;
    SoundManager.getInstance().playSound(2131034114);
    dialog.dismiss();
  }
}
