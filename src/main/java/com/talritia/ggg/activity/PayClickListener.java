package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;

import java.util.HashMap;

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
		com.google.p.f.a().b(R.raw.sfx_button_clicked);
		long timeNow = System.currentTimeMillis();
		if ((timeNow - activity.lastPayTime) < 5000) {
			com.google.r.b.a(activity, activity.getString(R.string.pay_too_fast));
			return;
		}
		activity.lastPayTime = timeNow;

		if (amount >= 0) {
			String sPositionTag = "PayActivity_" + amount;
			{
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("location_amount", sPositionTag);
				com.google.u.a.a("pay_step_0", paramsMap);
			}
			if (com.google.u.k.c) {
				String message = com.google.u.s.a(amount, activity.getString(R.string.update_placards));
				com.google.p.f.a().b(R.raw.sfx_exo_dialog_prompt);
				com.google.p.a.a(message, 2130837727, 2130837634, 0, new PayConfirmClickListener(this, sPositionTag),
						new PayCancelClickListener(this), null);
			} else {
				com.google.u.e.a().a(DataManager.getInstance().user.getUserId(), amount, activity, sPositionTag);
			}
		}
	}
}
