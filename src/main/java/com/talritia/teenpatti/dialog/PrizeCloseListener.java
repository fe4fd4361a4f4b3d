/*
 * Closes a PrizeDialog when its icon is tapped and restores the LuckyWheelActivity behind it. The
 * dialog's context must be a LuckyWheelActivity or the casts throw.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.talritia.ggg.activity.LuckyWheelActivity;
import com.talritia.ggg.data.DataManager;

final class PrizeCloseListener implements View.OnClickListener {
   final PrizeDialog dialog;

   PrizeCloseListener(final PrizeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      ((LuckyWheelActivity)this.dialog.context).spinButton.setVisibility(0);
      ((LuckyWheelActivity)this.dialog.context).uiHandler.sendEmptyMessage(2);
      ((LuckyWheelActivity)this.dialog.context).updateRuby(DataManager.getInstance().playerProfile.getRuby());
      // Copies the next grid ids after the ruby display is refreshed and before the dialog is
      // cancelled.
      LuckyWheelActivity.copyNextGridIds();
      this.dialog.cancel();
   }
}
