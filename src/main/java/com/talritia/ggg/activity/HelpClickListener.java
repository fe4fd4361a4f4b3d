/*
 * Click handler that closes the shared alert dialog, plays the click sound, opens the app's market
 * page and then shows a long toast whose text depends on two GameConfig flags.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;
import com.talritia.ggg.R;

final class HelpClickListener implements View.OnClickListener
{
  final MainActivity activity;

  HelpClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The dialog is closed before the market page opens, so it is not left showing when the user
    // comes back.
    CommonAlertDialog.close();
    SoundManager.getInstance().playSound(R.raw.click);
    GameUtils.openMarketPage(this.activity);
    // The thank_you toast appears only when productionMode and testPayments are both false; if
    // either flag is true, the string with resource id 2131099700 is shown.
    if ((!GameConfig.productionMode) && (!GameConfig.testPayments))
    {
      MainActivity mainActivity = this.activity;
      ToastUtil.showLong(mainActivity, mainActivity.getString(R.string.thank_you));
      return;
    }
    MainActivity mainActivity = this.activity;
    ToastUtil.showLong(mainActivity, mainActivity.getString(2131099700));
  }
}
