/*
 * Runs the main lobby screen of the card game. onCreate builds the menu, the ground gallery, the
 * balance labels and the language switches, then subscribes this activity to SmartFox events.
 * dispatch receives those events, updates the shared DataManager, TableState and GameState
 * singletons, and hands UI work to MainActivityHandler as numbered Message objects. onClick
 * ignores repeat taps within 300 ms and routes each view id to another activity, a dialog, a
 * recharge prompt or a locale switch. joinGround and joinRoom send extension requests, and a
 * failed COMMONRESULT reply comes back through dispatch. The handler is created before the
 * listeners are registered, so dispatch always has it to post to.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admore.AdMore;
import com.admore.NativeData;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.LikeView;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.ggg.data.ProgressInfo;
import com.talritia.lottery.view.BadgeView;
import com.talritia.lottery.view.CustomGallery;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.HelpActivity;
import com.talritia.teenpatti.dialog.DailyCheckinDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Buddy;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.invitation.Invitation;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.buddylist.AddBuddyRequest;
import sfs2x.client.requests.buddylist.InitBuddyListRequest;
import sfs2x.client.requests.game.InviteUsersRequest;
import com.google.adapter.HtmlTextAdapter;
import com.google.app.Analytics;
import com.google.app.AnimationHelper;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.app.PaymentManager;
import com.google.cache.TableState;
import com.google.game.GameState;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.google.poker.RoomUpdater;
import com.google.ui.HornDialog;
import com.google.ui.ToastUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Whether the first-run hint is still due. onCreate loads it from the isFirstIn preference,
	 * and onWindowFocusChanged clears both the field and the preference after showing the hint
	 * once.
	 */
	public static boolean firstIn = true;

	/**
	 * Set to the newest MainActivity in onCreate; the static helpers such as onPlayButtonClick act
	 * on it.
	 */
	public static MainActivity instance;
	public ImageButton toggleButton, rankButton, billboardButton, playButton, payButton;
	public TextView exitText, welcomeText, shareText, quitText, facebookText, settingsText, hindiText,
			bengaliText, gujaratiText, marathiText;
	TextView quickText, nameText, rubyText, diamondText;
	ImageView profileImage, hintImage;
	public RelativeLayout mainLayout, rootLayout, bottomLayout;
	RelativeLayout footerLayout;
	LinearLayout menuLayout;
	public ImageView mascotImage;
	private ImageView quickImage;
	private DisplayOptions imageOptions;
	private TextView chipsText;
	BadgeView badgeView;

	protected CustomGallery gallery;
	public DailyCheckinDialog popupDialog;

	AnimationHelper animator = null;
	public LoginButton facebookLoginButton;
	private CallbackManager cbManager;
	HtmlTextAdapter gameHelper;

	/**
	 * Preference key that onCreate reads with a default of 200.
	 */
	public final String lastGroundKey = "lastGround";
	protected long startTime = 0L;
	/**
	 * Reset to zero whenever a SCROLLMSG arrives.
	 */
	private int scrollCount = 0;
	/**
	 * Scroll messages held newest first and capped at 20; the oldest is dropped before a new one
	 * is added.
	 */
	final LinkedList<ChatMessage> scrollMessages = new LinkedList<ChatMessage>();
	private HornDialog messageHelper;
	/**
	 * When true, PLAYERSINROOM still updates the player data but posts no refresh message 30.
	 * onNewIntent sets it back to false.
	 */
	public boolean skipRefresh = false;

	public MainActivityHandler handler = null;
	/**
	 * Time of the last accepted tap, used by onClick to drop taps that come too fast.
	 */
	private long lastClickTime = 0;
	/**
	 * Makes the mascot animation start and the small-screen resize in onWindowFocusChanged happen
	 * only on the first focus change.
	 */
	private boolean layoutAdjusted = false;
	/**
	 * Text of the last COMMONRESULT or TASKDONE reply, stored just before message 20 is posted to
	 * the handler.
	 */
	String lastReason = "";
	/**
	 * Set by onNativeAdsLoaded. Until then, a play tap shows the spinner and delays message 44 by
	 * 2000 ms.
	 */
	boolean playReady = false;
	// How many times the first-run hint has moved on from the mascot.
	private int hintStep = 0;

	private LikeView likeView;

	/**
	 * Application id passed to AdMore.start on both exits of onCreate.
	 */
	private final String adId = "YOUR_ADMORE_APP_ID";
	List<NativeData> nativeAds = null;
	/**
	 * onCreate makes the play button visible only when this is true.
	 */
	boolean showPlayButton = false;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Handles every SmartFox event type registered in onCreate, comparing the type string without
	 * regard to case. For extensionResponse it then branches on the cmd argument. Each branch
	 * changes shared data and posts a Message to a handler instead of touching views directly. The
	 * spinner is closed first, so any server reply ends a pending wait.
	 */
	@Override
	public final void dispatch(BaseEvent event) {
		
		CommonLoading.close();

		Logger.verbose(logTag, "SFS dispatch event : " + event.getType());
		if (event.getType().equalsIgnoreCase("roomJoin")) {
			Logger.error("房间ID：", "获取房间ID");
			// Stores the joined room so that invites and later requests can read it. The room id
			// and join time go to preferences so that a new onCreate can offer to restore the room
			// within five minutes.
			DataManager.getInstance().currentRoom = ((Room) event.getArguments().get("room"));
			// 保存当前房间到 本地缓存
			int roomID = DataManager.getInstance().currentRoom.getId();
			GGGApplication.prefsEditor.putInt("roomid", roomID);
			GGGApplication.prefsEditor.putLong("time", System.currentTimeMillis());
			GGGApplication.prefsEditor.commit();

			Logger.error("房间ID：", roomID + "");
		}

		// Handles the reply to a user search. A missing or empty list posts message 21 with the
		// inviteerr text and stops here. Otherwise an invite carrying this player's name, avatar
		// id, room id and ground id goes to every user found. This needs currentRoom and a current
		// ground to be set already.
		if (event.getType().equalsIgnoreCase("userFindResult")) {

			ArrayList array = (ArrayList) event.getArguments().get("users");
			// 如果array里面没有用户，说明邀请的玩家不在线，这个时候，提示玩家
			if (array == null || array.size() == 0) {
				Message msg = new Message();
				msg.what = 21;
				msg.obj = getString(R.string.inviteerr);
				handler.sendMessage(msg);
				return;
			}
			String myName = DataManager.getInstance().players.get(0).getName();
			String fid = DataManager.getInstance().playerProfile.getAvatarUrl();
			int roomid = DataManager.getInstance().currentRoom.getId();
			int gid = DataManager.getInstance().getCurrentGround().getId();
			Logger.error("邀请好友:", "~myName:" + myName + "~myFid:" + fid + "~myRoom:" + roomid + "~groundId:" + gid);
			ISFSObject params = new SFSObject();
			params.putUtfString("msg", getString(R.string.invitemsg));
			params.putUtfString("invitername", myName);
			params.putUtfString("inviterfid", fid);
			params.putInt("roomid", roomid);
			params.putInt("groundid", gid);
			GGGApplication.smartfox.send(new InviteUsersRequest(array, params));
		}

		// Passes the received invitation to the handler as the obj of message 18.
		if (event.getType().equalsIgnoreCase("invitation")) {
			Invitation invitation = (Invitation) event.getArguments().get("invitation");
			Message message = new Message();
			message.what = 18;
			message.obj = invitation;
			handler.sendMessage(message);
		}

		else if (event.getType().equalsIgnoreCase("extensionResponse")) {
			// Every extensionResponse carries a params object and a cmd name, and the name picks
			// which block below runs.
			ISFSObject data = (SFSObject) event.getArguments().get("params");
			String cmd = (String) ((HashMap) event.getArguments()).get("cmd");

			// Posts the server's content text to the handler as message 27.
			if (cmd.equals("MATCHSUCCESSMSG")) {

				String receiverName = data.getUtfString("content");
				Logger.debug(logTag, "MATCH_SUCCESS_MSG:" + receiverName);
				Message msg = new Message();
				msg.what = 27;
				msg.obj = receiverName;
				handler.sendMessage(msg);
			}

			// Copies coin, ruby and diamond into the player profile, and rupee only when the
			// server sent it. Message 0 then carries the coins as text and ruby and diamond in
			// arg1 and arg2.
			if (cmd.equals("BALANCEUPDATE")) {

				long coin = data.getLong("coin").longValue();

				DataManager.getInstance().playerProfile.setCoins(coin);

				int ruby = data.getInt("ruby").intValue();
				DataManager.getInstance().playerProfile.setRuby(ruby);

				int diamond = data.getInt("diamond").intValue();
				DataManager.getInstance().playerProfile.setDiamond(diamond);

				if (data.containsKey("rupee"))
					DataManager.getInstance().playerProfile.setRupee(data.getInt("rupee").intValue());

				Message msg = new Message();
				msg.what = 0;
				msg.obj = String.valueOf(coin);
				msg.arg1 = ruby;
				msg.arg2 = diamond;
				handler.sendMessage(msg);

				// When a game screen exists and seat 0 holds this same player (same uid), the
				// seat's coins are updated too and the game screen gets message 40 after 10 ms.
				// When the current ground is in state 4, dispatch returns before either step.
				if (Game1Activity.getInstance() != null && DataManager.getInstance().players.get(0) != null &&
						DataManager.getInstance().players.get(0).getUid() == DataManager.getInstance().playerProfile.getUid())
				{
					if (DataManager.getInstance().getCurrentGround().getState() == 4)
						return;
					DataManager.getInstance().players.get(0).setCoins(coin);
					Game1Activity.getInstance().sendDelayedMessage(40, null, 0, 0, 10);
				}
			}

			// Rebuilds the table from a server snapshot. It resets the hands, then sets this
			// player's index from the 1-based pid, the current ground, the seat to act, the round
			// count and the pot, then each hand.
			if (cmd.equals("ROOM_SITUATION")) {

				CommonLoading.show();
				// 进入游戏房间，初始化
				GameState.getInstance().initHands();
				DataManager dataManager = DataManager.getInstance();
				TableState cacheManager = TableState.getInstance();

				// 这里玩家序号是从1开始排序
				dataManager.setPlayerIndex(data.getInt("pid").intValue());
				Logger.error("收到返回游戏桌面数据", "myIndex:" + (data.getInt("pid").intValue() - 1));

				dataManager.setCurrentGround(DataManager.getInstance().findGround(
						data.getInt("groundid").intValue()));

				cacheManager.setCurrentSeat(GameUtils.getPositionDistance(data.getInt("currentplayer").intValue(), dataManager.getPlayerCount()));
				cacheManager.setRound(data.getInt("roundcount").intValue());
				cacheManager.setPot(data.getInt("potamount").intValue());

				SFSArray handcardsArray = ((SFSArray) data.getSFSArray("handcards"));
				for (int i = 0; i < handcardsArray.size(); i++) {
					Object[] cards = handcardsArray.getIntArray(i).toArray();
					// Server seat i+1 is turned into a local seat with getPositionDistance against
					// the player count, and the cards are stored under that local index in
					// GameState.
					int userIndex = GameUtils.getPositionDistance(i + 1, dataManager.getPlayerCount());
					PlayerProfile user = (PlayerProfile) dataManager.players
							.get(GameUtils.getPositionDistance(i + 1, dataManager.getPlayerCount()));
					if (user == null) user = new PlayerProfile();
					List<Integer> hands = new ArrayList<Integer>();
					
					for (int j = 0; j < cards.length; j++) {
						hands.add((Integer) cards[j]);
					}
					
					GameState.getInstance().setHand(userIndex, hands);
				}


			}

			// Passes the broadcast coin total to GameUtils.updateCoins.
			if (cmd.equals("BROADCASTRESULT")) {
				long coin = data.getLong("coin").longValue();
				GameUtils.updateCoins(Long.valueOf(coin));
			}
			
			// Only logs the result: a nonzero result is logged together with the server's reason.
			if (cmd.equals("PROFILEMODIFY")) {
				int result = data.getInt("result").intValue();
				Logger.verbose(logTag, "SFS dispatch result : " + result);

				String reason = data.getUtfString("reason");

				if (result == 0) {
					String str = "";
					Logger.debug(logTag, str);
				} else {
					String str = "Update Error! Reason: " + reason;
					Logger.debug(logTag, str);
				}
			}

			// Resets PaymentManager's status to 0, then passes the order serial number and key
			// code to its own handler as message 2 in the message's data bundle.
			if (cmd.equals("RECHARGE")) {
				// 弹出提示框等待图标。
				CommonLoading.show();

				String serialno = data.getUtfString("serialno");
				String keyCode = data.getUtfString("keycode");

				PaymentManager manager = PaymentManager.getInstance();
				manager.status = 0;
				Message message = new Message();
				message.what = 2;
				message.getData().putString("serialno", serialno);
				message.getData().putString("keycode", keyCode);
				manager.handler.sendMessage(message);
				Logger.error(logTag, "充值：订单号=" + serialno);
			}

			// A message that names a nonzero gid not found among the known grounds is dropped. A
			// missing gid or a gid of 0 lets the message through.
			if (cmd.equals("SCROLLMSG")) {
				SFSObject params = (SFSObject) event.getArguments().get("params");
				if ((params.containsKey("gid")) && (params.getInt("gid").intValue() != 0) && (DataManager.getInstance().findGround(params.getInt("gid")) == null)) {
					return;
				}

				ChatMessage message2 = new ChatMessage();
				
				message2.setSenderUid(params.getInt("senderuid").intValue());
				// In the sender name, the receiver name and the content, each > and < is replaced
				// by its &gt; or &lt; entity before the message is stored.
				message2.setSenderName("" + params.getUtfString("sendername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
				message2.setReceiverUid(params.getInt("receiveruid").intValue());
				message2.setReceiverName("" + params.getUtfString("receivername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
				message2.setContent("" + params.getUtfString("content").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
				// Example: with 20 messages held, the oldest is removed first, so after addFirst
				// the list still holds 20 with the new one in front.
				if (scrollMessages.size() >= 20) scrollMessages.removeLast();
				scrollMessages.addFirst(message2);
				Message scrollMessage = new Message();
				scrollMessage.obj = message2;
				scrollMessage.what = 5;
				messageHelper.handler.sendMessage(scrollMessage);
				scrollCount = 0;
			}

			// Each command handled here stores the server's reason in lastReason and posts message
			// 20 after 10 ms. JOINROOM does this only when its result is 1. Any other command is
			// ignored.
			if (cmd.equals("COMMONRESULT")) {
				CommonLoading.close();
				String command = data.getUtfString("command");

				if (command.equals("JOINGROUND")) {
					lastReason = data.getUtfString("reason");
					Logger.error(logTag, "reason" + lastReason);

					handler.sendEmptyMessageDelayed(20, 10);
				} else if (command.equals("JOINROOM")) {
					int status = data.getInt("result").intValue();
					if (status == 1) {
						lastReason = data.getUtfString("reason");
						Logger.error(logTag, "reason" + lastReason);

						handler.sendEmptyMessageDelayed(20, 10);
					}
				} else if (command.equals("SENDTIP") || command.equals("SENDGIFT")) {
					lastReason = data.getUtfString("reason");
					Logger.error(logTag, "reason" + lastReason);

					handler.sendEmptyMessageDelayed(20, 10);
				} else if (command.equals("LUCKYWHEEL")) {
					lastReason = data.getUtfString("reason");
					Logger.error(logTag, "reason" + lastReason);

					handler.sendEmptyMessageDelayed(20, 10);
				} else if (command.equals("MATCHTOPLIST") || (command.equals("RETURNTOROOM"))) {
					lastReason = data.getUtfString("reason");
					Logger.error(logTag, "reason" + lastReason);

					handler.sendEmptyMessageDelayed(20, 10);
				}
			}

			if (cmd.equals("MONEYBOXRESULT")) {
				long coin = data.getLong("coin").longValue();
				GameUtils.updateCoins(Long.valueOf(coin));
			}

			// Besides posting the content as message 20, clears updateGPSuc. onCreate resends task
			// 6 on each launch until this flag is cleared.
			if (cmd.equals("TASKDONE")) {
				lastReason = data.getUtfString("content");
				handler.sendEmptyMessageDelayed(20, 10);
				GGGApplication.prefsEditor.putBoolean("updateGPSuc", false);
				GGGApplication.prefsEditor.commit();
			}
			// 服务器推送 房间内玩家列表更新结果，对应客户端请求事件 PLAYERSINROOM
			if (cmd.equals("PLAYERSINROOM")) {
				RoomUpdater.updatePlayerList(data);
				if (!skipRefresh) {
					if (GroundListActivity.getInstance() != null
							&& (AppContext.currentActivity instanceof GroundListActivity)) {
						GroundListActivity.getInstance().handler.sendEmptyMessage(30);
					} else {
						handler.sendEmptyMessage(30);
					}

				}
			}

			// A result of 0 shows the local cashsuc text, and any other result shows the server's
			// reason. Both go out as message 21.
			if (cmd.equals("CASHRESULT")) {
				int result = data.getInt("result").intValue();
				String reason;
				if (result == 0) {
					reason = getString(R.string.cashsuc);
				} else {
					reason = data.getUtfString("reason");
				}
				Message msg = new Message();
				msg.what = 21;
				msg.obj = reason;
				handler.sendMessage(msg);
			}
		}

		// Writes the new online state into every friendList entry whose fid matches the buddy
		// name. A buddy with no matching entry changes nothing.
		if (event.getType().equalsIgnoreCase("buddyOnlineStateChange")) {
			
			Buddy b = (Buddy) event.getArguments().get("buddy");
			int id = b.getId(); // 改变状态的buddy的SFS的id
			
			for (int i = 0; i < DataManager.getInstance().friendList.size(); i++) {
				// Buddies are named by the friend's fid (index 0); index 3 holds the online state, "0" or "1".
				if (DataManager.getInstance().friendList.get(i)[0].equals(b.getName())) {
					DataManager.getInstance().friendList.get(i)[3] = b.isOnline() ? "1" : "0";
				}
			}
			
			Logger.warn(logTag,
					((Buddy) event.getArguments().get("buddy")).getVariable("nickname") + " 刚刚" + (((Buddy) event.getArguments().get("buddy")).isOnline() ? "上线啦" : "下线啦") + ",status:");
		}

		// Compares the server buddy list with friendList by name and sends an AddBuddyRequest for
		// each friend the server lacks. The map is used only as a set of names.
		if (event.getType().equalsIgnoreCase("buddyListInit")) {
			Map<String, String> buddiesMap = new HashMap<String, String>();
			@SuppressWarnings("unchecked")
			List<Buddy> buddies = (List<Buddy>) event.getArguments().get("buddyList");

			for (int i = 0; i < buddies.size(); i++) { // 把sfs服务器上的buddies放到一个map中
				Buddy buddy = buddies.get(i);
				buddiesMap.put(buddy.getName(), buddy.getName());
			}

			for (int j = 0; j < DataManager.getInstance().friendList.size(); j++) { // 这里要判断一下，要是服务器没有，就添加
				String buddiesQQ = DataManager.getInstance().friendList.get(j)[0];
				if (buddiesMap.get(buddiesQQ) == null) {
					GGGApplication.smartfox.send(new AddBuddyRequest(DataManager.getInstance().friendList.get(j)[0]));
				}
			}
		}

	}

	/**
	 * Drops any tap that comes less than 300 ms after the last accepted one, then routes by view
	 * id. Most menu items post message 47, at 0 ms or at 2000 ms for the language labels. Opening
	 * the mascot menu posts 47 after 5000 ms, and closing it removes any pending 47.
	 */
	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();

		// Example: taps at 1000 ms and 1200 ms. The gap is 200, which is under 300, so the second
		// tap is ignored and lastClickTime stays 1000. A tap at 1350 is then accepted.
		if (now - this.lastClickTime >= 300L) {
			this.lastClickTime = now;
		} else {
			return;
		}
		Intent i = null;
		switch (v.getId()) {
			case R.id.billboard_button:
				SoundManager.getInstance().playSound(R.raw.billboard);
				openBillboard();
				overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
				break;
			case R.id.rank_button:
				SoundManager.getInstance().playSound(R.raw.rank);
				i = new Intent(this, RankActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
				break;
			case R.id.pay_btn:
				SoundManager.getInstance().playSound(R.raw.pay);
				i = new Intent(this, PayActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
				break;
			case R.id.ruby_text:
			case R.id.diamond_text:
				SoundManager.getInstance().playSound(R.raw.pay);
				i = new Intent(this, RedemptionActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
				break;
			case R.id.horn_text:
				SoundManager.getInstance().playSound(R.raw.click);
				messageHelper.user = DataManager.getInstance().playerProfile;
				messageHelper.show();
				break;
			// Before native ads arrive, shows the spinner and waits 2000 ms before posting message
			// 44. Afterwards message 44 is posted with no delay.
			case R.id.play_button:
				int delay = 0;
				if (!playReady) {
					CommonLoading.show();
					delay = 2000;
				}
				handler.sendEmptyMessageDelayed(44, delay);

				break;
			case R.id.avatar:
				SoundManager.getInstance().playSound(R.raw.pay2);
				i = new Intent(this, PersonInfoActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, android.R.anim.fade_out);
				break;
			// Builds a recharge prompt for GameConfig.minAmount and reports a pay step tagged with
			// that same amount.
			case R.id.quick_text:
			case R.id.quick_btn:
				int q = GameConfig.minAmount;
				GameUtils.buildRechargeMessage(q, getString(R.string.tip));
				GameUtils.reportPayStep(this, "MainActivity_QUICK_" + q, q);

				break;
			case R.id.settings_text:
				handler.sendEmptyMessageDelayed(47, 0);
				SoundManager.getInstance().playSound(R.raw.click2);
				i = new Intent(this, SettingActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
				break;
			// Opens the market page. The toast text is quit_msg only when both productionMode and
			// testPayments are false, and quit_msg_gp otherwise.
			case R.id.quit_text:
				handler.sendEmptyMessageDelayed(47, 0);
				SoundManager.getInstance().playSound(R.raw.click);
				GameUtils.openMarketPage(this);
				if (!GameConfig.productionMode && !GameConfig.testPayments) {
					ToastUtil.showLong(this, getString(R.string.quit_msg));
				} else {
					ToastUtil.showLong(this, getString(R.string.quit_msg_gp));
				}
				break;

			// The menu's visibility picks the direction. When the menu is invisible, the toggle
			// rotates clockwise, the menu slides in and the mascot slides out. Otherwise each of
			// these is reversed.
			case R.id.mascot_button:
				SoundManager.getInstance().playSound(R.raw.click2);
				if (menuLayout.getVisibility() == View.INVISIBLE) {
					animator.rotateClockwise(toggleButton, 900);
					animator.slideInFromRightAccelerated(menuLayout, 600, 300);
					animator.slideOutToRight(mascotImage, 300);
					handler.sendEmptyMessageDelayed(47, 5000);
				} else {
					animator.rotateCounterClockwise(toggleButton, 900);
					animator.slideOutToRight(menuLayout, 600);
					animator.slideInFromRightAccelerated(mascotImage, 300, 1000);
					handler.removeMessages(47);
				}
				break;

			// A player whose profile title is facebook gets the spinner and a Facebook logout. Any
			// other player is sent to the splash screen with true.
			case R.id.facebook_text:
				handler.sendEmptyMessageDelayed(47, 0);
				if (DataManager.getInstance().playerProfile.getTitle().equals("facebook")) {
					CommonLoading.show();
					LoginManager.getInstance().logOut();

				} else {
					GameUtils.exitToSplash(this, true);
				}
				break;
			case R.id.share_text:
				handler.sendEmptyMessageDelayed(47, 0);
				SoundManager.getInstance().playSound(R.raw.click);
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameConfig.shareUrl));
				startActivity(i);
				break;

			case R.id.exit_text:
				handler.sendEmptyMessageDelayed(47, 0);
				SoundManager.getInstance().playSound(R.raw.back);
				this.showExitDialog();
				break;

			case R.id.welcome:
				handler.sendEmptyMessageDelayed(47, 0);
				SoundManager.getInstance().playSound(R.raw.click3);
				i = new Intent(this, HelpActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
				break;

			// Posts message 28 and removes the first-run hint if it is still on screen, so a later
			// showNextHint call does nothing.
			case R.id.mascot_image:
				SoundManager.getInstance().playSound(R.raw.click);
				handler.sendEmptyMessage(28);
				if (hintImage != null) {
					rootLayout.removeView(hintImage);
					hintImage = null;
				}
				break;

			// Each language label shows its own language's name, except the label of the active
			// language, which reads English. Tapping a label that reads English goes back to en.
			// Tapping any other label switches to its language and relabels it English. Example:
			// with Hindi active, tapping Bengali picks bn, the Bengali label turns to English and
			// the Hindi label gets its native name back.
			case R.id.marathi:
			case R.id.hindi:
			case R.id.bengali:
			case R.id.gujarati: {
				TextView t = (TextView) v;
				handler.sendEmptyMessageDelayed(47, 2000);
				SoundManager.getInstance().playSound(R.raw.click);
				String language = t.getText().toString();
				String lang = "en", displayLanguage = "English";

				// All labels are reset first, so that at most the newly chosen label reads
				// English.
				hindiText.setText("हिन्दी");
				bengaliText.setText("বাংলা");
				gujaratiText.setText("ગુજરાતી");
				marathiText.setText("मराठी");

				if (language.equalsIgnoreCase("English")) {
					lang = "en";
				} else {
					switch (v.getId()) {
						case R.id.hindi:
							lang = "hi";
							displayLanguage = "English";
							break;
						case R.id.bengali:
							lang = "bn";
							displayLanguage = "English";
							break;
						case R.id.gujarati:
							lang = "gu";
							displayLanguage = "English";
							break;
						case R.id.marathi:
							lang = "mr";
							displayLanguage = "English";
							break;
					}
					t.setText(displayLanguage);
				}

				// Applies the chosen locale to the app resources and saves it as the locale
				// preference that onCreate reads back. The activity is not recreated, so the
				// visible texts are reset one by one below.
				Locale l = new Locale(lang);
				Resources res = getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				Configuration conf = res.getConfiguration();
				conf.locale = l;
				res.updateConfiguration(conf, dm);
				GGGApplication.prefsEditor.putString("locale", lang).commit();

				Logger.error("ChangeUI", "Begin change the text & image");
				welcomeText.setText(res.getString(R.string.welcome));
				shareText.setText(res.getString(R.string.share));
				quitText.setText(res.getString(R.string.quit));
				settingsText.setText(res.getString(R.string.settings));

				if (DataManager.getInstance().playerProfile.getTitle().equals("facebook")) {
					facebookText.setText(res.getString(R.string.logout));
				} else {
					facebookText.setText(res.getString(R.string.login));
				}

				exitText.setText(res.getString(R.string.exit));
				// The drawable is cleared and reloaded so that the new locale's mascot animation
				// is used. It is then restarted, and a drawable that is not an AnimationDrawable
				// is caught.
				mascotImage.setImageDrawable(null);
				mascotImage.setImageDrawable(res.getDrawable(R.drawable.mascot));
				try {
					AnimationDrawable frameAnimation = (AnimationDrawable) mascotImage.getDrawable();
					frameAnimation.start();
				}
				catch (Exception e) {e.printStackTrace();}

				// Has the gallery adapter reload its tag backgrounds from the updated resources,
				// then redraw.
				GGGApplication.sdkHelper.applyTagBackgrounds(res);
				GGGApplication.sdkHelper.notifyDataSetChanged();
				break;
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.error("onConfigurationChanged", "what can we do?");
	}

	/**
	 * Passes the result to the Facebook callback manager, so that a login result reaches the
	 * LoginCallback registered in onCreate.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (cbManager != null) {
			cbManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Leaves at once for the splash screen when it was not opened from the splash screen or no
	 * player profile is loaded. Otherwise it wires the views and the SmartFox listeners, settles
	 * the version and reward flags, and may offer to restore a recent room.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AppContext.currentActivity = this;
		instance = this;
		handler = new MainActivityHandler(this);
		firstIn = GGGApplication.preferences.getBoolean("isFirstIn", true);

		boolean comeFromSplash = getIntent().getBooleanExtra("fromSplash", false);

		animator = new AnimationHelper();
		animator.interpolatorType = 5;

		// Even on this early exit, AdMore is started and native ads are requested.
		if (!comeFromSplash || DataManager.getInstance() == null || DataManager.getInstance().playerProfile == null) {
			ToastUtil.showLong(this, getString(R.string.mainloadfailed));
			finish();
			GameUtils.exitToSplash(this, false);
			AdMore.start(getApplicationContext(), adId);
			AdMore.getNativeList(getApplicationContext(), new MainNativeDataCallback(this));
			return;
		}

		rootLayout = (RelativeLayout) findViewById(R.id.main_layout);
		gallery = (CustomGallery) findViewById(R.id.gallery);
		nameText = (TextView) findViewById(R.id.text_name);
		rubyText = (TextView) findViewById(R.id.ruby_text);
		diamondText = (TextView) findViewById(R.id.diamond_text);
		rubyText.setOnClickListener(this);
		diamondText.setOnClickListener(this);
		findViewById(R.id.horn_text).setOnClickListener(this);
		quickText = (TextView) findViewById(R.id.quick_text);
		quickImage = (ImageView) findViewById(R.id.quick_btn);

		quickImage.setOnClickListener(this);
		quickText.setOnClickListener(this);

		profileImage = (ImageView) findViewById(R.id.avatar);
		exitText = (TextView) findViewById(R.id.exit_text);
		welcomeText = (TextView) findViewById(R.id.welcome);
		welcomeText.setOnClickListener(this);
		toggleButton = (ImageButton) findViewById(R.id.mascot_button);
		toggleButton.setOnClickListener(this);
		rankButton = (ImageButton) findViewById(R.id.rank_button);
		rankButton.setOnClickListener(this);
		billboardButton = (ImageButton) findViewById(R.id.billboard_button);
		billboardButton.setOnClickListener(this);
		settingsText = (TextView) findViewById(R.id.settings_text);
		settingsText.setOnClickListener(this);
		quitText = (TextView) findViewById(R.id.quit_text);
		quitText.setOnClickListener(this);

		facebookText = (TextView) findViewById(R.id.facebook_text);
		// The callback manager is created before the login button registers on it.
		// onActivityResult checks it for null because this early exit skips creating it.
		cbManager = CallbackManager.Factory.create();
		facebookLoginButton = (LoginButton) findViewById(R.id.facebook_ghost_button);
		facebookLoginButton.registerCallback(cbManager, new LoginCallback(this));

		facebookText.setOnClickListener(this);
		// 根据当前用户状态显示不同的文字
		if (DataManager.getInstance().playerProfile.getTitle().equals("facebook")) {
			facebookText.setText(R.string.logout);
		} else {
			facebookText.setText(R.string.login);
		}

		// Puts a badge with blank text on the billboard button.
		badgeView = new BadgeView(this, billboardButton);
		badgeView.setSmallMargins();
		badgeView.setText(" ");
		badgeView.setTextSize(9.0F);
		playButton = (ImageButton) findViewById(R.id.play_button);
		playButton.setOnClickListener(this);

		mascotImage = (ImageView) findViewById(R.id.mascot_image);
		mascotImage.setOnClickListener(this);

		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		payButton = (ImageButton) findViewById(R.id.pay_btn);
		payButton.setOnClickListener(this);
		chipsText = (TextView) findViewById(R.id.chips);
		chipsText.append("" + DataManager.getInstance().playerProfile.getUid());

		shareText = (TextView) findViewById(R.id.share_text);
		shareText.setOnClickListener(this);

		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		footerLayout = (RelativeLayout) findViewById(R.id.rl_footer);
		menuLayout = (LinearLayout) findViewById(R.id.function_buttons);

		hindiText = (TextView) findViewById(R.id.hindi);
		hindiText.setOnClickListener(this);
		bengaliText = (TextView) findViewById(R.id.bengali);
		bengaliText.setOnClickListener(this);
		gujaratiText = (TextView) findViewById(R.id.gujarati);
		gujaratiText.setOnClickListener(this);
		marathiText = (TextView) findViewById(R.id.marathi);
		marathiText.setOnClickListener(this);

		if (showPlayButton) {
			playButton.setVisibility(View.VISIBLE);
		}

		likeView = (LikeView) findViewById(R.id.facebook_like_view);
		likeView.setClickable(true);
		likeView.setLikeViewStyle(LikeView.Style.BUTTON);
		likeView.setObjectIdAndType("https://www.facebook.com/ExampleGamePage", LikeView.ObjectType.PAGE);

		profileImage.setOnClickListener(this);
		exitText.setOnClickListener(this);

		gameHelper = new HtmlTextAdapter(this);
		gallery.setAdapter(GGGApplication.sdkHelper);
		// Options for loading the avatar: the default thumbnail is shown while loading, for an
		// empty URI and on failure, and images are cached in memory and on disk in RGB_565.
		imageOptions = new DisplayOptionsBuilder()
				.setLoadingImage(R.drawable.thumb_img_default)
				.setEmptyUriImage(R.drawable.thumb_img_default)
				.setFailureImage(R.drawable.thumb_img_default)
				.enableMemoryCache().enableDiskCache().resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565).build();

		GGGApplication.preferences.getInt(lastGroundKey, 200);
		Logger.error(logTag, "last_ground is: 2");

		// With n gallery views, center is 10000n + n + 2. Example: with 5 views it is 50007, which
		// leaves remainder 2 when divided by 5, and it lies far from position 0.
		int start = GGGApplication.views.size();
		int center = 10000 * GGGApplication.views.size() + start + 2;
		gallery.setSelection(center , true);
		
		gallery.setOnItemSelectedListener(new GallerySelectedListener(this));

		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

		// Each event type registered here is delivered to dispatch.
		GGGApplication.smartfox.addEventListener("extensionResponse", this);
		GGGApplication.smartfox.addEventListener("roomJoin", this);
		GGGApplication.smartfox.addEventListener("publicMessage", this);
		GGGApplication.smartfox.addEventListener("buddyOnlineStateChange", this);
		GGGApplication.smartfox.addEventListener("buddyError", this);
		GGGApplication.smartfox.addEventListener("buddyAdd", this);
		GGGApplication.smartfox.addEventListener("buddyListInit", this);
		GGGApplication.smartfox.addEventListener("invitation", this);
		GGGApplication.smartfox.addEventListener("invitationReply", this);
		GGGApplication.smartfox.addEventListener("invitationReplyError", this);
		GGGApplication.smartfox.addEventListener("userFindResult", this);

		// When tutorials are on and the FirstPay_TEENPATTI system setting is 0 or missing, a
		// recharge prompt for minAmount is shown at once.
		int tutorial = Settings.System.getInt(getContentResolver(), "FirstPay_TEENPATTI", 0);
		if ((GameConfig.showTutorial) && (tutorial == 0)) {
			GameUtils.buildRechargeMessage(GameConfig.minAmount, getString(R.string.tip));
		}
		Logger.error(logTag, "金币数:~~");
		try {
			PlayerProfile user = DataManager.getInstance().playerProfile;
			nameText.setText(user.getName());
			rubyText.setText(user.getRuby() + "");
			diamondText.setText(user.getDiamond() + "");

			// 设置头像
			if (user.getTitle() != null && user.getTitle().equals("facebook")) {
				String url = "http://graph.facebook.com/" + user.getAvatarUrl() + "/picture?type=large&width=100&height=100";
				ImageLoader.getInstance().displayImage(url, profileImage, imageOptions);
			} else {
				profileImage.setImageResource(GameConfig.badgeResIds[user.getScore()]);
			}
			String formatted = GameUtils.formatCompactNumber(user.getCoins());
			quickText.setText(formatted);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The reply arrives in dispatch as buddyListInit.
		GGGApplication.smartfox.send(new InitBuddyListRequest()); // 初始化好友列表

		openBillboard();

		if (DataManager.getInstance().needsFlipCard()) {
			Intent intent = new Intent(this, FlipCardActivity.class);
			startActivity(intent);
		}

		ProgressInfo progressInfo = DataManager.getInstance().checkInTask;

		// With no check-in task, or a count of 0, the bottom bar, billboard, rank and mascot are
		// hidden and message 43 is posted after 500 ms. Otherwise the daily check-in dialog opens,
		// and a touch outside it does not close it.
		if ((progressInfo == null) || (progressInfo.getCount() == 0)) {

			bottomLayout.setVisibility(View.INVISIBLE);
			billboardButton.setVisibility(View.INVISIBLE);
			rankButton.setVisibility(View.INVISIBLE);
			mascotImage.setVisibility(View.INVISIBLE);

			handler.sendEmptyMessageDelayed(43, 500);
		} else {
			popupDialog = new DailyCheckinDialog(MainActivity.instance);
			popupDialog.setCanceledOnTouchOutside(false);
			popupDialog.show();
		}
		// Created here because the horn tap in onClick and SCROLLMSG in dispatch both post to its
		// handler.
		messageHelper = new HornDialog(this);

		// Compares the stored versionCode and isGooglePlay flag with the installed version to set
		// testPayments. Example: stored version 10, isGooglePlay false, installed version 11 and
		// updateGPFromNonGP false. Then testPayments becomes true and both flags are saved, so
		// task 6 is sent below. When no version is stored yet (-1), no flag is changed. The
		// version stays -1 if the package lookup throws.
		if (GameConfig.productionMode) {
			int lastVersion = GGGApplication.preferences.getInt("versionCode", -1);
			boolean lastIsGooglePlay = GGGApplication.preferences.getBoolean("isGooglePlay", false);
			int version = -1;
			try {
				PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
				version = pi.versionCode;
			} catch (Exception e) {
			}

			if (GameConfig.productionMode) {
				GGGApplication.prefsEditor.putBoolean("isGooglePlay", true);
			} else {
				GGGApplication.prefsEditor.putBoolean("isGooglePlay", false);
			}

			GameConfig.testPayments = GGGApplication.preferences.getBoolean("updateGPFromNonGP", false);
			if (lastVersion >= 0) {
				// 新版本，非GP状态，需要更新到GP
				if (!GameConfig.testPayments && version > lastVersion && !lastIsGooglePlay && GameConfig.productionMode) {
					GameConfig.testPayments = true;
					GGGApplication.prefsEditor.putBoolean("updateGPFromNonGP", true);
					GGGApplication.prefsEditor.putBoolean("updateGPSuc", true);

				} else if (GameConfig.testPayments && version > lastVersion && lastIsGooglePlay && !GameConfig.productionMode) {
					GameConfig.testPayments = false;
					GGGApplication.prefsEditor.putBoolean("updateGPFromNonGP", false);

				}
			}

			GGGApplication.prefsEditor.putInt("versionCode", version);
			GGGApplication.prefsEditor.commit();
			Logger.error(logTag, "GGGConstants.updateGPFromNonGP=" + GameConfig.testPayments
					+ ", GGGConstants.useGoogleIAP=" + GameConfig.productionMode + ",myVersionCode=" + version);

			// 确认要更新到GP
			if (GGGApplication.preferences.getBoolean("updateGPSuc", false)) {
				int addcoins = Integer.parseInt(GameConfig.taskAwards[4]);
				SFSObject params = new SFSObject();
				params.putInt("tid", 6);
				
				params.putInt("addcoin", addcoins);
				params.putUtfString("sign", GameUtils.md5WithSignature(addcoins + ""));
				GGGApplication.smartfox.sendRequest(new ExtensionRequest("TASKDONE", params, (byte) 0), true);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("freecoins", "Update to GP");
				Analytics.logEventWithParams("freecoin_step_2",map);
			}
		}

		try {
			// getInt without a default throws when the setting is missing, which the empty catch
			// absorbs. A positive value is sent as task 5 and the setting is then reset to 0, so
			// one value is claimed once.
			int coronacoin = Settings.System.getInt(getContentResolver(), "coronacoin");

			if (coronacoin > 0) {
				SFSObject params = new SFSObject();
				
				params.putInt("tid", 5);
				params.putInt("addcoin", coronacoin);
				params.putUtfString("sign", GameUtils.md5WithSignature(coronacoin + ""));
				GGGApplication.smartfox.sendRequest(new ExtensionRequest("TASKDONE", params, (byte) 0), false);
				
				Settings.System.putInt(getContentResolver(), "coronacoin", 0);
			}
		} catch (Exception e) {}
		
		// roomJoin in dispatch saved this room id and time. The dialog is offered only when less
		// than 300000 ms (five minutes) have passed. Example: a join 4 minutes ago gives 240000 <
		// 300000, so the dialog shows. A missing time defaults to now, which gives 0.
		int localRoomID = 0;
		if ((localRoomID = GGGApplication.preferences.getInt("roomid", 0)) > 0) {
			
			long time = GGGApplication.preferences.getLong("time",System.currentTimeMillis() );
			long timelimit = 1000*60*5;
			if (System.currentTimeMillis() - time < timelimit ) {
				Logger.error("从MainActivity重回游戏页", String.valueOf(localRoomID));
				int duration = 0;
				CommonAlertDialog.show(getString(R.string.restorehint), R.drawable.mitv_dialog_transparent_top, R.drawable.mitv_selector_bg, duration,
						new RoomRestoreClickListener(this, localRoomID), new RoomRestoreCancelListener(this), null);
			}
				
		}
		// 获取本地语言
		Configuration conf = getResources().getConfiguration();
		// Uses the saved locale preference, or else the current configuration's language, and
		// gives the matching label the text English, by the same rule as onClick.
		String lang = GGGApplication.preferences.getString("locale", conf.locale.getLanguage());
		Logger.error("MainActivity", "Lang = " + lang);

		hindiText.setText("हिन्दी");
		bengaliText.setText("বাংলা");
		gujaratiText.setText("ગુજરાતી");
		marathiText.setText("मराठी");

		if (lang.equalsIgnoreCase("hi"))
			hindiText.setText("English");
		if (lang.equalsIgnoreCase("bn"))
			bengaliText.setText("English");
		if (lang.equalsIgnoreCase("gu"))
			gujaratiText.setText("English");
		if (lang.equalsIgnoreCase("mr"))
			marathiText.setText("English");

		// Starts AdMore and requests native ads, which arrive in MainNativeDataCallback.
		AdMore.start(getApplicationContext(), adId);
		AdMore.getNativeList(getApplicationContext(), new MainNativeDataCallback(this));
	}

	/**
	 * Removes every pending handler message, so delayed posts such as 41, 43 or 47 never run after
	 * the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Back shows the exit dialog and returns false. Any other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSound(R.raw.back);
			this.showExitDialog();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Warns when the player's coins are below the current ground's minimum and clears skipRefresh.
	 * An exit extra of true finishes the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		AppContext.currentActivity = this;
		if(DataManager.getInstance().getCurrentGround() != null && 
				(DataManager.getInstance().playerProfile.getCoins() < DataManager.getInstance().getCurrentGround().getMinCoins()) ){
			ToastUtil.showLong(this, getString(R.string.statusly));
		}
		skipRefresh = false;
		
		if(intent.getBooleanExtra("exit", false)){
			this.finish();
		}
	}

	/**
	 * Returns to the splash screen when the player profile is gone. Otherwise it refreshes the
	 * coin, ruby and diamond labels with coins in compact form, restarts the music, posts message
	 * 42, spins the toggle and closes the spinner.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Logger.info(logTag, "onResume");
		if (DataManager.getInstance().playerProfile == null) {
			finish();
			GameUtils.exitToSplash(this, false);
			CommonLoading.close();
			return;
		}

		String formatted = GameUtils.formatCompactNumber(DataManager.getInstance().playerProfile.getCoins());
		quickText.setText(formatted);
		rubyText.setText(DataManager.getInstance().playerProfile.getRuby() + "");
		diamondText.setText(DataManager.getInstance().playerProfile.getDiamond() + "");

		AppContext.currentActivity = this;
		SoundManager.getInstance().playMusic();
		SoundManager.getInstance().startLoopingMusic();
		handler.sendEmptyMessage(42);
		animator.rotateClockwise(toggleButton, 1500);
		CommonLoading.close();
	}

	@Override
	public void onStart() {
		super.onStart();

		SoundManager.getInstance().playMusic();
		SoundManager.getInstance().startLoopingMusic();
		AppContext.currentActivity = this;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void openBillboard() {
		// Every billboard opening here passes a from extra of 2.
		Intent i = new Intent(this, BillboardActivity.class);
		i.putExtra("from", 2);
		startActivity(i);
	}

	// The native ads have arrived, so the play button shows one at once instead of waiting.
	static void onNativeAdsLoaded(MainActivity activity) {
		activity.playReady = true;
	}

	// Does what tapping the play button does.
	public static void onPlayButtonClick() {
		instance.onClick(instance.playButton);
	}

	// Moves the first-run hint from the mascot to the selected ground, once; after that it is gone.
	void showNextHint() {
		View target = gallery.getSelectedView();
		// hintStep++ > 0 lets only the first call reposition the hint. A later call, or no
		// selected gallery view, just drops the hint reference.
		if (hintStep++ > 0 || target == null) {
			hintImage = null;
			return;
		}
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintImage.getLayoutParams();
		// Example: a target at x=200 that is 100 wide gives a left margin of 200 + 50 - 10 = 240.
		// The top margin places the hint just above the target, 20 px lower than flush.
		params.leftMargin = (location[0] + target.getWidth() / 2 - 10);
		params.topMargin = (location[1] - hintImage.getHeight() + 20);
		hintImage.setLayoutParams(params);
		rootLayout.addView(hintImage);
		// Message 41 is posted again after 5000 ms, as on the first showing.
		handler.sendEmptyMessageDelayed(41, 5000);
	}

	/**
	 * Clears the current tasks, then asks to join the current ground by id. A current ground must
	 * be set. A failure reason comes back as COMMONRESULT JOINGROUND.
	 */
	public static void joinGround() {
		DataManager dataManager = DataManager.getInstance();
		dataManager.clearCurrentTasks();
		ISFSObject params = new SFSObject();
		int groundId = DataManager.getInstance().getCurrentGround().getId();
		params.putInt("gid", groundId);
		Logger.error("申请加入场gid~count", groundId+"~");
		GGGApplication.smartfox.sendRequest(new ExtensionRequest("JOINGROUND", params, (byte) 0), true);
	}

	/**
	 * Asks to join the given room. A reply with result 1 comes back as COMMONRESULT JOINROOM and
	 * posts message 20.
	 */
	public static void joinRoom(int roomId) {
		ISFSObject params = new SFSObject();
		params.putInt("roomid", roomId);
		GGGApplication.smartfox.sendRequest(new ExtensionRequest("JOINROOM", params, (byte) 0), true);
	}

	/* 弹框显示确认退出 */
	private void showExitDialog() {
		// Shows the exit confirmation with three buttons, wired to the confirm, exit and help
		// listeners.
		CommonAlertDialog.show(getString(R.string.confirmexit), R.drawable.mitv_dialog_transparent_top, R.drawable.mitv_selector_bg,
				R.drawable.mitv_selector_confirm_quit, new ExitConfirmClickListener(this), new ExitClickListener(this), new HelpClickListener(this));
	}

	/**
	 * Runs on every focus change, but each of its blocks does its work once: the hint while
	 * firstIn holds, and the mascot setup while layoutAdjusted is false.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (firstIn) {
			// Builds an animated hint above the mascot and saves isFirstIn as false, so it never
			// appears on a later launch. Message 41 follows after 5000 ms.
			hintImage = new ImageView(this);
			int[] location = new int[2];

			mascotImage.getLocationOnScreen(location);
			int toLeft = location[0];
			int toTop = location[1];
			int width = mascotImage.getWidth();
			int height = mascotImage.getHeight();

			try {
				hintImage.setBackgroundResource(R.anim.hint_bak);
				AnimationDrawable frameAnimation = (AnimationDrawable) hintImage.getBackground();
				frameAnimation.start();
			} catch (Exception e) {
			}

			// -2 is WRAP_CONTENT for both width and height.
			hintImage.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
			RelativeLayout.LayoutParams originParams = (RelativeLayout.LayoutParams) hintImage.getLayoutParams();
			originParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			originParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Example: a mascot at (600, 300) that is 120 by 120 gives a left margin of 600 + 60 -
			// 10 = 650 and a top margin of 300 - 120 + 20 = 200.
			originParams.leftMargin = (toLeft + width / 2 - 10);
			originParams.topMargin = (toTop - height + 20);
			hintImage.setLayoutParams(originParams);
			rootLayout.addView(hintImage);

			firstIn = false;
			GGGApplication.prefsEditor.putBoolean("isFirstIn", false);
			GGGApplication.prefsEditor.commit();
			handler.sendEmptyMessageDelayed(41, 5000);
		}

		if (!layoutAdjusted) {
			//启动开始动画
			try {
				AnimationDrawable frameAnimation = (AnimationDrawable) mascotImage.getDrawable();
				frameAnimation.start();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			//小屏幕上适当缩小
			int width = DataManager.getInstance().getScreenWidth();
			// On screens 480 px wide or less, the mascot width is set to 80 sp converted to
			// pixels.
			if (width <= 480) {
				ViewGroup.LayoutParams params = mascotImage.getLayoutParams();
				params.width = ((int) GameUtils.spToPx(this, Float.valueOf(80.0F)));
				mascotImage.setLayoutParams(params);
				params.width = ((int) GameUtils.spToPx(this, Float.valueOf(40.0F)));
			}

			layoutAdjusted = true;
		}
	}
}
