/*
 * Routes a tap in the ground list by the activity's current groundId. Ordinary rooms (1, 6, 7, 8)
 * check the coin limit and join. Match rooms (3, 4) choose between the match dialog and a direct
 * join. Category 2 switches into a sub-list, and category 5 opens mini-game screens. Every join
 * path first stores the tapped ground as DataManager's selected ground.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.teenpatti.dialog.MatchRoomDialog;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

final class GroundListItemClickListener implements AdapterView.OnItemClickListener {

	final GroundListActivity activity;

	GroundListItemClickListener(GroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.groundId == 1 || activity.groundId == 6 || activity.groundId == 7 || activity.groundId == 8) {

			GroundItem testGround = (GroundItem) activity.grounds.get(position);
			Logger.debug(activity.logTag, "Balancelimit:" + testGround.getBalanceLimit());
			// 场房都用的是Limit判断
			if (DataManager.getInstance().playerProfile.getCoins() < testGround.getBalanceLimit()) {
				// Below the limit nothing is joined; instead a recharge prompt is built from
				// GameConfig.limitAmount and a pay step is reported under MainActivity_GROUND_
				// followed by that amount.
				String message = activity.getString(R.string.popup_buy_diamonds);
				int price = GameConfig.limitAmount;
				GameUtils.buildRechargeMessage(price, message);
				String payPoint = "MainActivity_GROUND_" + price;
				GameUtils.reportPayStep(activity, payPoint, price);
				SoundManager.getInstance().playSound(R.raw.button_click);
			} else {
				CommonLoading.show();
				DataManager.getInstance().setSelectedGround(testGround);
				activity.joinGround(false);
				Logger.error("加入的场ID", "" + testGround.getGroundId());
				// Only ground ids 200 to 499 are remembered as lastGround, so 250 is saved while
				// 199 and 500 are not.
				if (testGround.getGroundId() > 199 && testGround.getGroundId() < 500) {
					SharedPreferences.Editor prefsEditor = GGGApplication.prefsEditor;
					prefsEditor.putInt("lastGround", (int) testGround.getGroundId()).commit();
				}
				SoundManager.getInstance().playSound(R.raw.button_fish);
			}
		} else if (activity.groundId == 4 || activity.groundId == 3) {
			GroundItem testGround = (GroundItem) activity.grounds.get(position);
			DataManager.getInstance().setSelectedGround(testGround);
			String status = GroundListActivity.getGroundStatus(testGround);
			// The status string holds a status code and a second id separated by a comma, and both
			// are parsed as ints.
			String[] statusItems = status.split(",");
			int statusCode = Integer.parseInt(statusItems[0]);
			int groundId = Integer.parseInt(statusItems[1]);
			// The key combines the prefix, the tapped ground's id and the second status id; its
			// presence in prefs is what hasShownMatch tests.
			final String showKey = activity.dataManager.getKeyPrefix() + testGround.getGroundId() + groundId;
			Logger.error("当前比赛场的 key:", showKey);
			// 之前是否加入过比赛场
			boolean hasShownMatch = activity.prefs.contains(showKey);
			// Status codes 0 and 2 always show the match dialog, only code 1 applies the entry
			// rules, and any other code does nothing.
			if (statusCode == 0) {
				new MatchRoomDialog(activity, showKey, testGround).show();
			} else if (statusCode == 1) {
				// Require type 1 is a paid entry: the balance in the ground's currency (0 coins, 1
				// rubies, 2 diamonds) is compared with the price, and error becomes 0 when it
				// falls short.
				if (testGround.getRequireType() == 1) {
					String insufficientMessage = activity.getString(R.string.insufficient_filling);
					int error = 1;
					String price = "";
					if (testGround.getCurrency() == 0) {
						if (activity.dataManager.playerProfile.getCoins() < testGround.getPrice()) {
							error = 0;
						}
						price = "coins";
					} else if (testGround.getCurrency() == 1) {
						if (activity.dataManager.playerProfile.getRuby() < testGround.getPrice()) {
							error = 0;
						}
						price = "rubies";
					} else if (testGround.getCurrency() == 2) {
						if (activity.dataManager.playerProfile.getDiamond() < testGround.getPrice()) {
							error = 0;
						}
						price = "diamonds";
					}
					Logger.error("当前比赛场的 key:", showKey);
					// Players who already hold the key join directly with no balance check; others
					// get a toast when they are short, or the match dialog when they can pay.
					if (!hasShownMatch) {
						if (error == 0) {
							insufficientMessage = String.format(insufficientMessage, price);
							ToastUtil.show(activity, insufficientMessage);
						} else {
							String confirmMessage = activity.getString(R.string.deduct_filling);
							confirmMessage = String.format(confirmMessage, testGround.getPrice(), price);
							DataManager.getInstance().setSelectedGround(testGround);
							new MatchRoomDialog(activity, showKey, testGround).show();
						}
					} else {
						DataManager.getInstance().setSelectedGround(testGround);
						activity.joinGround(hasShownMatch);
					}
				} else if (((GroundItem) activity.grounds.get(position)).getRequireType() == 0) {
					Logger.error("当前比赛场的 key:", showKey);
					if (!hasShownMatch) {
						DataManager.getInstance().setSelectedGround(testGround);
						new MatchRoomDialog(activity, showKey, testGround).show();
					} else {
						CommonLoading.show();
						DataManager.getInstance().setSelectedGround(testGround);
						activity.joinGround(hasShownMatch);
					}
				}
			} else if (statusCode == 2) {
				new MatchRoomDialog(activity, showKey, testGround).show();
			}
		} else if (activity.groundId == 2) {
			// Category 2 rows 0, 1 and 2 switch the list to grounds 6, 7 and 8, applying the
			// matching DataManager value before refreshing; any other row is ignored.
			if (position == 0) {
				activity.groundId = 6;
				activity.dataManager.applyValue(activity.dataManager.getValueOne());
				activity.refreshGrounds();
			} else if (position == 1) {
				activity.groundId = 7;
				activity.dataManager.applyValue(activity.dataManager.getValueTwo());
				activity.refreshGrounds();
			} else if (position == 2) {
				activity.groundId = 8;
				activity.dataManager.applyValue(activity.dataManager.getValueThree());
				activity.refreshGrounds();
			}
		} else if (activity.groundId == 5) {
			if (position == 0) {
				Intent intent = new Intent(activity, SlotActivity.class);
				activity.startActivity(intent);
			} else if (position == 1) {
				Intent intent = new Intent(activity, LotteryActivity.class);
				activity.startActivity(intent);
			} else if (position == 2) {
				// The lucky wheel needs rubies at least equal to the win requirement, so 3 rubies
				// against a requirement of 5 shows the alert instead.
				if (activity.dataManager.playerProfile.getRuby() < activity.dataManager.getWinRequirement()) {
					CommonAlertDialog.show(activity.getString(R.string.coming_soon), R.drawable.ggg_new_dialog, R.drawable.ggg_multi_spin, 0,
							new InsufficientCoinsOkListener(this), new InsufficientCoinsCancelListener(this), null);
				} else {
					Intent intent = new Intent(activity, LuckyWheelActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	}
}
