/*
 * Click handler that closes the loading indicator, plays a sound, dismisses the redemption dialog
 * when one exists and then closes the common alert dialog.
 */
package com.google.app;

import android.view.View;

import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.talritia.teenpatti.dialog.RedemptionDialog;

final class DismissDialogListener implements View.OnClickListener {

 @Override
 public final void onClick(View view) {
  CommonLoading.close();
  SoundManager.getInstance().playSound(2131034114);
  if (RedemptionDialog.getInstance() != null) RedemptionDialog.getInstance().dismiss();
  CommonAlertDialog.close();
 }
}
