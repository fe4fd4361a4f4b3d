/*
 * Runs on the main activity's looper and turns numbered messages into UI work: balance and profile
 * text, chat lines, the ad footer, entrance and menu animations, invitations and joining a ground.
 * The what value picks a case, and obj or arg1 carries its payload, so each sender must put the
 * type that case casts to. Only a weak reference to the activity is held, so messages that arrive
 * after it is collected are dropped. Cases read shared state from the DataManager singleton and
 * GGGApplication statics, and some build this package's listeners and runnable, passing this
 * handler along.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.admore.NativeData;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.dialog.InvitationDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import sfs2x.client.entities.invitation.Invitation;
import sfs2x.client.requests.ExtensionRequest;
import com.google.app.Analytics;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.image.ImageLoader;
import com.google.poker.GameConstants;
import com.google.ui.ToastUtil;

public final class MainActivityHandler extends Handler {

	/**
	 * Weak so a queued message cannot keep a destroyed activity alive; it is resolved once per
	 * message.
	 */
	WeakReference<MainActivity> activityRef;

	MainActivityHandler(MainActivity activity) {
		activityRef = new WeakReference<MainActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final MainActivity activity = activityRef.get();
		// A cleared reference means the activity is gone, so no view is touched.
		if (activity == null) {
			return;
		}

		String tmpStr = "";
		String tmpStr2 = "";
		switch (msg.what) {
			case 0: {// 更新余额
				tmpStr = (String) msg.obj;
				// A null or empty string counts as zero coins; any other text must parse as a
				// long, or a NumberFormatException leaves the handler.
				long b = tmpStr == null || tmpStr.equals("") ? 0 : Long.parseLong(tmpStr);
				tmpStr2 = GameUtils.formatCompactNumber(b);
				activity.quickText.setText(tmpStr2);
				// Ruby and diamond counts come from the profile at handling time, not from the
				// message.
				activity.rubyText.setText("" + DataManager.getInstance().playerProfile.getRuby());
				activity.diamondText.setText("" + DataManager.getInstance().playerProfile.getDiamond());
				activity.quickText.invalidate();
				Logger.verbose(activity.logTag, "更新余额，金币: " + tmpStr);
				break;

			}
			case 3: {// 更新用户信息
				activity.nameText.setText(DataManager.getInstance().playerProfile.getName());
				// The score is used directly as an index into badgeResIds, so it must lie within
				// that array's bounds.
				activity.profileImage.setImageResource(GameConfig.badgeResIds[DataManager.getInstance().playerProfile.getScore()]);
				break;
			}
			case 8: {
				ChatMessage mas = new ChatMessage();
				mas = (ChatMessage) msg.obj;
				// The chat list adapter gets the message at its end, while scrollMessages keeps
				// the newest first.
				activity.gameHelper.insert(mas, activity.gameHelper.getCount());
				// scrollMessages is capped at 20: when full, the tail entry is dropped before the
				// new one goes to the head, so 20 entries stay 20.
				if (activity.scrollMessages.size() >= 20) {
					activity.scrollMessages.removeLast();
					activity.scrollMessages.addFirst(mas);
				} else {
					activity.scrollMessages.addFirst(mas);
				}

				break;
			}
			case 9: {
				// Opens the pay screen; PayPromptClickListener sends this message from the
				// low-coins prompt.
				activity.startActivity(new Intent(activity, PayActivity.class));
				activity.overridePendingTransition(2130968594, android.R.anim.fade_out);
				break;
			}
			case 20: {
				// Shows the reason stored on the activity rather than anything in msg.obj.
				ToastUtil.showLong(activity, activity.lastReason);
				break;
			}
			case 17: {// 更新用户信息
				activity.nameText.setText(DataManager.getInstance().playerProfile.getName());
				activity.profileImage.setImageResource(GameConfig.badgeResIds[DataManager.getInstance().playerProfile.getScore()]);
				break;
			}
			case 21: {
				// Uses the current foreground activity, so the toast appears over whichever screen
				// is showing.
				ToastUtil.showLong(AppContext.currentActivity, (String) msg.obj);
				break;
			}
			case 25: {
				Logger.error(activity.logTag, "活动呼吸灯启动");
				break;
			}
			case 26: {
				Logger.error(activity.logTag, "活动呼吸灯关闭");
				break;
			}
			case 27: {
				// Concatenation turns any payload, null included, into text.
				ToastUtil.showLong(AppContext.currentActivity, "" + msg.obj);
				break;
			}
			case 18: {
				DataManager data = DataManager.getInstance();
				// msg.obj must be an Invitation whose params hold the message, inviter name,
				// picture id, room id and ground id.
				Invitation inviter = (Invitation) msg.obj;
				Logger.error(activity.logTag, "邀请人的imei=" + inviter.getInviter().getName());
				ISFSObject params = inviter.getParams();
				Logger.error(activity.logTag, "邀请消息内容:" + params.getUtfString("msg"));
				Logger.error(activity.logTag, "邀请人昵称:" + params.getUtfString("invitername"));
				Logger.error(activity.logTag, "邀请人头像:" + params.getUtfString("inviterfid"));
				Logger.error(activity.logTag, "邀请人所在房间id:" + params.getInt("roomid"));
				Logger.error(activity.logTag, "邀请人所在场id:" + params.getInt("groundid"));
				// 检查余额
				int groundId = params.getInt("groundid");
				String inviterName = params.getUtfString("invitername");
				// 如果选中的场需要的最少金币数,大于用户现有的余额,就提示充值
				GroundItem selectedGround = null;
				// Linear search for the invited ground; the first match wins, and selectedGround
				// stays null if none matches.
				for (int i = 0; i < DataManager.getInstance().getGroundList().size(); i++) {
					GroundItem item = (GroundItem) DataManager.getInstance().getGroundList().get(i);
					if (item.getId() == groundId) {
						selectedGround = item;
						break;
					}
				}
				// If the player's coins are below the ground's minimum, for example 500 against
				// 1000, a prompt offers paying or dismissing instead of the invitation.
				if (selectedGround != null && data.playerProfile.getCoins() < selectedGround.getMinCoins()) {
					String message = activity.getString(R.string.invitation_low_coins, inviterName);
					SoundManager.getInstance().playSound(R.raw.sfx_exo_dialog_appear);
					CommonAlertDialog.show(message, 2130838400, 2130838177, 0, new PayPromptClickListener(this, activity),
							new DismissClickListener(this), null);
				} else {
					// An invitation for a ground missing from the list is ignored with no dialog.
					if (null != selectedGround) {
						SoundManager.getInstance().playSound(R.raw.sfx_exo_dialog_appear);
						InvitationDialog dialog = new InvitationDialog(AppContext.currentActivity, inviter);
						dialog.show();
					}
				}
				break;
			}
			case 28: {
				// -1 stays when getLastUnlockedLevel throws, so a failure takes the same path as
				// having no ground.
				int groundId = -1;
				try {
					groundId = GameUtils.getLastUnlockedLevel();
				} catch (Exception e) {
				}
				// With no ground and today's uses below djDailyLimit, Game3Activity is opened
				// instead of a table.
				if (groundId == -1 && GameUtils.getDjUsedToday(activity) < GameConstants.djDailyLimit) {
					activity.startActivity(new Intent(activity, Game3Activity.class));
					SoundManager.getInstance().playSound(R.raw.sfx_tournament_countdown);
				} else {
					if (groundId == -1) {
						// With no ground and the daily limit reached, a recharge message for
						// limitAmount is built, and the amount is passed into the runnable's
						// groundId field.
						int amount = GameConfig.limitAmount;
						String message = activity.getString(R.string.no_available_group) + GameUtils.buildRechargeMessage(amount, activity.getString(R.string.low_coins_short));
						String sPositionTag = "MainActivity_GROUND_" + amount;
						activity.runOnUiThread(new MainGroundRunnable(this, activity, message, sPositionTag, amount));
						return;
					} else {
						GroundItem lastGround = DataManager.getInstance().getGroundById(groundId);
						// Ground id ranges map to a gallery slot: 300–399 gives 2, 400–499 gives
						// 3, anything else gives 1, so id 350 gives 2.
						int sn = (groundId >= 300 && groundId <= 399) ? 2 : (groundId >= 400 && groundId <= 499) ? 3 : 1;

						// Keeps the gallery inside its current cycle of views and moves to slot sn
						// there; with position 13, 5 views and sn 2 this is 13/5*5+2 = 12.
						int position = (activity.gallery.getSelectedItemPosition() / GGGApplication.views.size()) * (GGGApplication.views.size()) + sn;
						activity.gallery.setSelection(position);
						// The ground is stored under lastGround with a synchronous commit before
						// the join request.
						GGGApplication.prefsEditor.putInt("lastGround", groundId).commit();
						// 设置选中的场,发送加群指令
						DataManager.getInstance().setCurrentGround(lastGround);
						MainActivity.joinGround();
					}
				}
				break;
			}
			case 30: {
				// getCurrentGround must be set; only ids 100 to 499 open or refresh the table, but
				// skipRefresh is set in every case.
				int groundId = DataManager.getInstance().getCurrentGround().getId();
				if (groundId >= 100 && groundId <= 499) {
					CommonLoading.close();
					// A live Game1Activity just refreshes its seats, so a second table screen is
					// not started.
					if (Game1Activity.getInstance() != null) {
						Game1Activity.getInstance().refreshSeatViews();
					} else {
						activity.startActivity(new Intent(activity, Game1Activity.class));
					}
				}
				activity.skipRefresh = true;
				break;
			}
			case 40: {
				activity.profileImage.setImageBitmap((Bitmap) msg.obj);
				break;
			}
			case 41: {
				// Removes the shown hint and advances to the next; with no hint on screen nothing
				// happens.
				if (activity.hintImage != null) {
					activity.rootLayout.removeView(activity.hintImage);
					activity.showNextHint();
				}
				break;
			}
			case 42: {
				// The badge stays while any of the three offer flags is set;
				// OfferGroupClickListener clears them as groups are opened.
				if (GGGApplication.enabled || GGGApplication.flagB || GGGApplication.flagC) {
					activity.badgeView.show();
				} else {
					activity.badgeView.hide();
				}
				break;
			}
			case 43: {
				activity.animator.slideDownIn(activity.bottomLayout);
				// Delays of 50 ms steps make the buttons arrive one after another.
				activity.animator.slideInFromBottom(activity.playButton, 50L);
				activity.animator.slideInFromBottom(activity.payButton, 100L);
				activity.animator.slideInFromBottom(activity.billboardButton, 150L);
				activity.animator.slideInFromBottom(activity.rankButton, 200L);
				activity.animator.slideInFromRight(activity.mascotImage, 960L, 0L);

				try {
					// Position modulo the view count gives the cell on screen, so 12 with 5 views
					// is cell 2; any exception, such as an empty views list, just skips the pulse.
					int currentcell = activity.gallery.getSelectedItemPosition() % GGGApplication.views.size();
					View vv = GGGApplication.views.get(currentcell);
					activity.animator.interpolatorType = 3;
					activity.animator.pulse(vv);
				} catch (Exception e) {
				}
				break;
			}
			case 44: {
				CommonLoading.close();
				// Loading closes whatever the outcome; with no ads, a short toast is the only
				// effect.
				if (activity.nativeAds == null || activity.nativeAds.size() <= 0) {
					Toast.makeText(activity, activity.getString(R.string.sorry_ads), Toast.LENGTH_SHORT).show();
				} else {
					// Math.random() is below 1.0, so the index always falls in 0 to size-1.
					int randomIndex = (int) (Math.random() * activity.nativeAds.size());
					NativeData ad = (NativeData) activity.nativeAds.get(randomIndex);
					activity.footerLayout.setVisibility(View.VISIBLE);
					TextView titleTV = (TextView) activity.footerLayout.findViewById(R.id.txtAppName);
					TextView descTV = (TextView) activity.footerLayout.findViewById(R.id.txtAppDesc);
					TextView categoryTV = (TextView) activity.footerLayout.findViewById(R.id.txtAppCategory);
					ImageView iconIV = (ImageView) activity.footerLayout.findViewById(R.id.appImage);
					ImageView coverIV = (ImageView) activity.footerLayout.findViewById(R.id.bannerImage);
					titleTV.setText(ad.getTitle());
					descTV.setText(ad.getContent());
					categoryTV.setText(ad.getPname());
					ImageLoader.getInstance().displayImage(ad.getIconUrl(), iconIV);
					ImageLoader.getInstance().displayImage(ad.getImgH(), coverIV);
					// One listener serves the whole footer and its download button, so both open
					// the same ad.
					AdClickListener clickListener = new AdClickListener(this, activity, ad);
					activity.footerLayout.setOnClickListener(clickListener);
					activity.footerLayout.findViewById(R.id.downloadButton).setOnClickListener(clickListener);
					activity.footerLayout.findViewById(R.id.txtNoThanks).setOnClickListener(new AdCloseClickListener(this, activity));
				}

				break;
			}
			case 45: {
				// The play action runs only while showPlayButton is false.
				if (!activity.showPlayButton) {
					MainActivity.onPlayButtonClick();
				}
				break;
			}
			case 46: {
				int addCoin = msg.arg1;
				String sAwardCreditsMsg = activity.getString(R.string.add_amount_credits, addCoin);
				Logger.error(activity.logTag, sAwardCreditsMsg);
				ToastUtil.show(activity, sAwardCreditsMsg);
				SoundManager.getInstance().playSound(R.raw.sfx_vip_coin_add);
				// The amount from arg1 is reported to the server as a TASKDONE request whose sign
				// field is md5WithSignature of the amount's text.
				ISFSObject isfsObject = new SFSObject();
				isfsObject.putInt("tid", 1);
				isfsObject.putInt("addcoin", addCoin);
				isfsObject.putUtfString("sign", GameUtils.md5WithSignature(String.valueOf(addCoin)));
				ExtensionRequest requestEvent = new ExtensionRequest("TASKDONE", isfsObject, (byte) 0);
				GGGApplication.analyticsHelper.send(requestEvent, true);

				{
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("freecoins", "OfferWall");
					Analytics.logEventWithParams("freecoin_step_2", paramsMap);
				}
				break;
			}
			case 47: {
				// Acts only while the menu is visible; removeMessages(47) drops queued close
				// requests so the slide-out does not start again.
				if (activity.menuLayout.getVisibility() == View.VISIBLE) {
					activity.animator.rotateCounterClockwise(activity.toggleButton, 1000L);
					activity.animator.slideOutToRight(activity.menuLayout, 1000L);
					activity.animator.slideInFromRightAccelerated(activity.mascotImage, 1000L, 0L);
					activity.handler.removeMessages(47);
				}
				break;
			}
		}
	}
}
