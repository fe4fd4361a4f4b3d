/*
 * Click handler for sharing. It plays the click sound, then shows a message built from a format
 * string and the name of the redemption currently selected on the redemption screen. Finally it
 * logs the analytics event freecoin_step_1 with freecoins set to Share.
 */
package com.google.app;

import android.content.Context;
import android.view.View;

import com.google.helper.SoundManager;
import com.talritia.ggg.activity.RedemptionActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.Redemption;

import java.util.HashMap;

final class ShareClickListener implements View.OnClickListener {
	final Context context;
	
	ShareClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// play clicks sound on click
		SoundManager.getInstance().playSound(2131034114);

		// selectedPage indexes DataManager's redemptions list. If that lookup or the formatting
		// throws, the exception is printed, and neither the message nor the event happens.
		try {
			// generate text message with the selected redemption's name
			String text = String.format(
					this.context.getString(2131099821),
					((Redemption) DataManager.getInstance().getRedemptions()
							.get(RedemptionActivity.getInstance().selectedPage))
							.getName());
			GameUtils.showMessage(this.context,
					this.context.getString(2131099877),
					text);

			// construct params
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("freecoins", "Share");

			// send params
			Analytics.logEventWithParams("freecoin_step_1", params);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
