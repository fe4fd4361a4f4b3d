/*
 * Handles a tap on the match popup's image. It dismisses the popup and, when the main screen
 * exists, leaves whichever game or ground list screen is in front. It then checks the player's
 * balance against the match's entry price, and either joins through SplashActivity.joinGround or
 * shows an insufficient-funds toast.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;
import com.google.helper.AppContext;
import com.google.ui.ToastUtil;

final class PopupConfirmListener implements View.OnClickListener {

	final SplashHandler handler;

	final PopupWindow popup;

	final GroundItem reward;

	final SplashActivity activity;

	final DataManager userData;

	PopupConfirmListener(SplashHandler handler, PopupWindow popup, GroundItem object, SplashActivity activity, DataManager manager) {
		this.handler = handler;
		this.popup = popup;
		this.reward = object;
		this.activity = activity;
		this.userData = manager;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// When there is no MainActivity instance, the popup is only dismissed and nothing is
		// joined.
		if (MainActivity.instance != null) {
			if (AppContext.currentActivity instanceof Game1Activity) {
				Game1Activity.getInstance().exitGame(true);
			} else if (AppContext.currentActivity instanceof Game3Activity && MainActivity.instance != null) {
				Game3Activity.getInstance().exitToMain();
			} else if (AppContext.currentActivity instanceof GroundListActivity) {
				GroundListActivity.getInstance().exitToMain();
			}
			int error = 1;
			String price = "";
			// Require type 1 is a paid entry: currencies 0, 1 and 2 compare coins, rubies and
			// diamonds against the price, and error drops to 0 when the balance is short, for
			// example 80 coins against a price of 100.
			if (reward.getRequireType() == 1) {
				String insufficientMessage = activity.getResources().getString(R.string.insufficient_filling);
				if (reward.getCurrency() == 0) {
					if (userData.playerProfile.getCoins() < reward.getPrice()) {
						error = 0;
					}
					price = "coins";
				} else if (reward.getCurrency() == 1) {
					if (userData.playerProfile.getRuby() < reward.getPrice()) {
						error = 0;
					}
					price = "rubies";
				} else if (reward.getCurrency() == 2) {
					if (userData.playerProfile.getDiamond() < reward.getPrice()) {
						error = 0;
					}
					price = "diamonds";
				}
				if (error == 0) {
					insufficientMessage = String.format(insufficientMessage, price);
					ToastUtil.show(AppContext.currentActivity, insufficientMessage);
				} else {
					String confirmMessage = activity.getResources().getString(R.string.deduct_filling);
					confirmMessage = String.format(confirmMessage, reward.getPrice(), price);
					DataManager.getInstance().setSelectedGround(reward);
					SplashActivity.joinGround(true);
				}
			} else if (reward.getRequireType() == 0) {
				DataManager.getInstance().setSelectedGround(reward);
				SplashActivity.joinGround(false);
			}
		}
	}
}
