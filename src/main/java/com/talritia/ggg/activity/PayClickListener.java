/*
 * Starts a top-up for one pager amount: taps within 5 seconds of the previous one are refused,
 * then an analytics step is logged, and either a confirmation dialog or a direct order request
 * follows, chosen by GameConfig.confirmPayment.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;

import java.util.HashMap;
import com.google.app.Analytics;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.PaymentManager;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

/**
 * Check if duplicated order.
 */
final class PayClickListener implements View.OnClickListener {
	final PayActivity	activity;
	final int			amount;

	PayClickListener(PayActivity activity, int amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
		long timeNow = System.currentTimeMillis();
		// lastPayTime lives on the activity, so the 5000 ms guard covers every amount's listener;
		// a second tap 3 seconds later only shows a toast.
		if ((timeNow - activity.lastPayTime) < 5000) {
			ToastUtil.show(activity, activity.getString(R.string.pay_too_fast));
			return;
		}
		activity.lastPayTime = timeNow;

		// A negative amount does nothing more, though lastPayTime has already been updated.
		if (amount >= 0) {
			String sPositionTag = "PayActivity_" + amount;
			{
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("location_amount", sPositionTag);
				Analytics.logEventWithParams("pay_step_0", paramsMap);
			}
			if (GameConfig.confirmPayment) {
				String message = GameUtils.buildRechargeMessage(amount, activity.getString(R.string.update_placards));
				SoundManager.getInstance().playSound(R.raw.sfx_exo_dialog_prompt);
				CommonAlertDialog.show(message, 2130837727, 2130837634, 0, new PayConfirmClickListener(this, sPositionTag),
						new PayCancelClickListener(this), null);
			} else {
				PaymentManager.getInstance().requestOrder(DataManager.getInstance().playerProfile.getUid(), amount, activity, sPositionTag);
			}
		}
	}
}
