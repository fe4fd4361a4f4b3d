/*
 * Shows a match-room dialog with three tabs (room info, a ranking of past match winners, and
 * rewards), plus join and close buttons. onStart and onStop add and remove the dialog as a
 * listener for server "extensionResponse" events, so dispatch only runs while it is shown. The
 * rank tab uses DataManager's cached top list or requests MATCHTOPLIST; dispatch parses the reply
 * into nested match, day, session and winner objects, caches it and posts a what 1 message to the
 * ranking handler. Joining asks computeRoomState for the room's state and time window, checks fees
 * and stored entry flags, then joinRoom sends JOINGROUND.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.ggg.data.MatchDay;
import com.talritia.ggg.data.MatchInfo;
import com.talritia.ggg.data.MatchSession;
import com.talritia.ggg.data.WinnerInfo;
import com.talritia.lottery.view.OfferExpandableListView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.ExtensionRequest;
import com.google.adapter.GroupedListAdapter;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.ui.ToastUtil;

public final class MatchRoomDialog extends Dialog implements View.OnClickListener,
		IEventListener {
	final Context context;
	private final GroundItem roomInfo;
	/**
	 * Preference key checked for an earlier entry; only free joins store true under it.
	 */
	private final String roomKey;

	public MatchRoomDialog(Context context, String roomKey,
			GroundItem roomInfo) {
		super(context, R.style.alert_dialog);
		this.context = context;
		this.roomKey = roomKey;
		this.roomInfo = roomInfo;
	}

	// Fills the rank list and plays its layout animation.
	static void showMatchList(MatchRoomDialog dialog, ArrayList list) {
		// Being static, it reaches the dialog's package-private list view and results container
		// directly, and it makes the container visible whichever tab is current.
		GroupedListAdapter adapter = new GroupedListAdapter(dialog.context, list);
		dialog.matchListView.setAdapter(adapter);
		dialog.resultsContainer.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(dialog.context, 2130968598);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// The delay is a fraction of the animation's duration, so each row starts 0.3 of a
		// duration after the one before it.
		controller.setDelay(0.3F);
		dialog.matchListView.setLayoutAnimation(controller);
		dialog.matchListView.startLayoutAnimation();
	}

	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	OfferExpandableListView matchListView;
	FrameLayout resultsContainer;
	ArrayList<MatchInfo> matchList;
	private ListView roomListView;
	private ScrollView roomScroll;
	private ImageView joinButton;
	/**
	 * 1 is info, 2 is rank, 3 is reward; starting at 1 makes the first info click a no-op.
	 */
	int currentTab = 1;
	private ImageView closeButton;
	private TextView titleText;
	private TextView subtitleText;
	/**
	 * Both the cached-list path in onClick and a parsed MATCHTOPLIST reply in dispatch end by
	 * sending it a what 1 message.
	 */
	private RankingHandler resultHandler;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_joincounter);
		tabIcon1 = (ImageView) findViewById(R.id.matchgame_info);
		tabIcon2 = (ImageView) findViewById(R.id.matchgame_rank);
		tabIcon3 = (ImageView) findViewById(R.id.matchgame_reward);
		joinButton = (ImageView) findViewById(R.id.rl_room_join);
		resultsContainer = (FrameLayout) findViewById(R.id.matchgame_rankcontent);
		closeButton = (ImageView) findViewById(R.id.g_close);
		roomScroll = (ScrollView) findViewById(R.id.matchgame_room);
		titleText = (TextView) findViewById(R.id.matchroom_name);
		subtitleText = (TextView) findViewById(R.id.matchroom_startnum);

		// Built here so it exists before any click or response can post to it.
		resultHandler = new RankingHandler(this);

		tabIcon1.setOnClickListener(this);
		tabIcon2.setOnClickListener(this);
		tabIcon3.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		matchListView = (OfferExpandableListView) findViewById(R.id.matchgame_rank_offer);
		matchList = new ArrayList<MatchInfo>();
		roomListView = (ListView) findViewById(R.id.matchgame_room_offer);
		// Holds the per-room entry flags that the join branch reads and writes.
		prefs = context.getSharedPreferences("TEENPATTI", Context.MODE_PRIVATE);

		Logger.error("当前比赛场type",
				DataManager.getInstance().getCurrentGround().getType() + "");
		// The title follows DataManager's current ground, not roomInfo: types 3 and 4 get their
		// own texts, any other type gets the default pair.
		if (DataManager.getInstance().getCurrentGround().getType() == 3) {
			titleText.setText(context.getString(R.string.room_k_title));
			subtitleText.setText(context.getString(R.string.room_k_subtitle));
		} else if (DataManager.getInstance().getCurrentGround().getType() == 4) {
			titleText.setText(context.getString(R.string.room_l_title));
			subtitleText.setText(context.getString(R.string.room_l_subtitle));
		} else {
			titleText.setText(context.getString(R.string.room_j_title));
			subtitleText.setText(context.getString(R.string.room_j_subtitle));
		}

		roomScroll.setFocusable(true);
		// Called after the views are bound and listeners set.
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onStart() {
		super.onStart();
		GGGApplication.analyticsHelper.addEventListener(
				"extensionResponse", this);
	}

	@Override
	public final void onStop() {
		super.onStop();
		GGGApplication.analyticsHelper.removeEventListener(
				"extensionResponse", this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.matchgame_info:
			// Clicking the tab already shown does nothing, so its list is not rebuilt or
			// re-requested.
			if (currentTab != 1) {
				currentTab = 1;
				tabIcon1.setBackgroundResource(R.drawable.tab_text1_activate);
				tabIcon2.setBackgroundResource(R.drawable.tab_text3);
				tabIcon3.setBackgroundResource(R.drawable.opt_bottom_text);
				roomScroll.setVisibility(View.VISIBLE);
				resultsContainer.setVisibility(View.INVISIBLE);
				roomListView.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.matchgame_rank:
			if (currentTab != 2) {
				currentTab = 2;
				tabIcon1.setBackgroundResource(R.drawable.tab_text1);
				tabIcon2.setBackgroundResource(R.drawable.tab_text2_activate);
				tabIcon3.setBackgroundResource(R.drawable.opt_bottom_text);
				roomScroll.setVisibility(View.INVISIBLE);
				resultsContainer.setVisibility(View.VISIBLE);
				roomListView.setVisibility(View.INVISIBLE);
				// An empty cache triggers a server request; the reply reaches dispatch, which
				// fills the cache and posts the same what 1 message used by the else branch.
				if (DataManager.getInstance().getMatchTopList().size() == 0) {
					ISFSObject sfsOjbect = new SFSObject();
					GGGApplication.analyticsHelper
							.sendRequest(new ExtensionRequest(
									"MATCHTOPLIST",
									sfsOjbect, (byte) 0), true);
				} else {
					Message msg = new Message();
					msg.what = 1;
					resultHandler.sendMessage(msg);
				}
			}
			break;
		case R.id.matchgame_reward:
			if (currentTab != 3) {
				currentTab = 3;
				tabIcon1.setBackgroundResource(R.drawable.tab_text1);
				tabIcon2.setBackgroundResource(R.drawable.tab_text3);
				tabIcon3.setBackgroundResource(R.drawable.opt_bottom_text_activate);
				roomScroll.setVisibility(View.INVISIBLE);
				resultsContainer.setVisibility(View.INVISIBLE);
				roomListView.setVisibility(View.VISIBLE);
				// A new adapter is built each time the reward tab is selected.
				roomListView.setAdapter(new RankListAdapter(this, context));
			}
			break;

		case R.id.rl_room_join:
			// The dialog is dismissed before the state is checked, so it closes even when a toast
			// then refuses entry.
			dismiss();
			Logger.error("进入比赛场 key:", roomKey);
			DataManager dm = DataManager.getInstance();
			String state = computeRoomState(roomInfo);
			String[] parts = state.split(",");
			// The state string has the form "state,index"; for example "1,2" means the room is
			// open in its third time window.
			int roomState = Integer.parseInt(parts[0]);
			int timeIndex = Integer.parseInt(parts[1]);

			Logger.error("当前比赛场的 key:", roomKey);
			// Entry is first checked against roomKey. Paid joins store and recheck their flag under
			// the user/gid/slot key built below, and only free joins store roomKey itself.
			boolean bEntered = prefs.contains(roomKey);

			// 未开始状态
			if (roomState == 0) {
				ToastUtil.show(
						context,
						context.getString(R.string.match_not_start));
			}
			// 比赛开始状态
			else if (roomState == 1) {
				if (roomInfo.getNeedPay() == 1) {
					String needStr = context.getString(R.string.need_enough_cion);
					int room_ticket = roomInfo.getFee();
					String type = "";
					boolean hasEnough = true;
					// Fee types 0, 1 and 2 compare the fee against coins, rubies and diamonds; the
					// type word fills the need_enough_cion format. Any other fee type leaves
					// hasEnough true and type empty.
					if (roomInfo.getFeeType() == 0) {
						if (dm.playerProfile.getCoins() < roomInfo
								.getFee()) {
							hasEnough = false;
						}
						type = "coins";
					} else if (roomInfo.getFeeType() == 1) {
						if (dm.playerProfile.getRuby() < roomInfo
								.getFee()) {
							hasEnough = false;
						}
						type = "rubies";
					} else if (roomInfo.getFeeType() == 2) {
						if (dm.playerProfile.getDiamond() < roomInfo
								.getFee()) {
							hasEnough = false;
						}
						type = "diamonds";
					}
					GroundItem target = roomInfo;
					// The key includes the time-window index, so an entry stored for one window of
					// a paid room does not count for another window.
					String key = dm.getUserId()
							+ target.getGid() + timeIndex;
					Logger.error("当前比赛场的 key:", key);
					bEntered = prefs.getBoolean(key, false);

					// 未加入过，新加入
					if (!bEntered) {

						if (!hasEnough) {
							needStr = String.format(needStr, type);
							ToastUtil.show(context,
									needStr);
						} else {
							String gofmt = context
									.getString(R.string.go_into_room);
							gofmt = String.format(gofmt, room_ticket, type);
							DataManager.getInstance().setCurrentGround(
									target);
							// The flag is committed before joining, and joinRoom receives false
							// here, so a first paid join sends ifpayed false.
							prefs.edit().putBoolean(key, true)
									.commit();
							joinRoom(bEntered);
						}
					}
					// 已加入过，直接加入
					else {
						// A repeat entry in the same window skips the balance check and passes
						// true to joinRoom.
						DataManager.getInstance().setCurrentGround(
								target);
						joinRoom(bEntered);
					}

				} else if (roomInfo.getNeedPay() == 0) {
					DataManager.getInstance()
							.setCurrentGround(roomInfo);
					// bEntered was read before this write, so the first free join passes false and
					// later ones pass true.
					prefs.edit().putBoolean(roomKey, true)
							.commit();
					joinRoom(bEntered);
				}
			}
			// 比赛结束状态
			else if (roomState == 2) {
				ToastUtil.show(
						context,
						context.getString(R.string.match_has_over));
			}

			break;
		case R.id.g_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	private SharedPreferences prefs;

	private void joinRoom(boolean bEntered) {
		// Game data is reset before the request; the gid comes from the current ground, which each
		// caller sets just before calling.
		DataManager.getInstance().resetGameData();
		CommonLoading.show();
		ISFSObject sfsOjbect = new SFSObject();
		int gid = DataManager.getInstance().getCurrentGround()
				.getGid();
		sfsOjbect.putInt("gid", gid);
		// Type 4 rooms always send ifpayed false. Other rooms send whether their entry flag was
		// already stored.
		sfsOjbect.putBool("ifpayed", roomInfo.getType() == 4 ? false
				: bEntered);
		Logger.error("申请加入场gid~count", gid + "~");

		GGGApplication.analyticsHelper
				.sendRequest(new ExtensionRequest(
						"JOINGROUND",
						sfsOjbect, (byte) 0), true);

		// The toast appears as soon as the request is sent, not after a server reply.
		ToastUtil.show(
				context,
				context.getString(
						R.string.join_successfully,
						DataManager.getInstance().getCurrentGround()
								.getName(),
						DataManager.getInstance().getCurrentGround()
								.getCount()));
	}

	@Override
	public final void dispatch(BaseEvent baseevent) {
		// The loading indicator is closed for every event that reaches here, before the command is
		// examined.
		CommonLoading.close();
		if (baseevent.getType().equalsIgnoreCase(
				"extensionResponse")) {
			HashMap map = (HashMap) baseevent.getArguments();
			String s = (String) map.get("cmd");
			ISFSObject sfsOjbect = (SFSObject) baseevent.getArguments().get(
					"params");
			String command = s;
			if (command.equals("MATCHTOPLIST")) {
				// The list is cleared and rebuilt on each reply; sfsarr cannot stay null because
				// the outer check already requires MATCHTOPLIST.
				matchList.clear();
				SFSArray sfsarr = null;
				if (s.equals("MATCHTOPLIST")) {
					sfsarr = (SFSArray) sfsOjbect
							.getSFSArray("matchtoplist");
				}
				// Four nested levels are read: matches, their dated results, each day's sessions
				// with start and end times, and each session's winners with rank and prizes.
				for (int i = 0; i < sfsarr.size(); i++) {
					MatchInfo item1 = new MatchInfo();
					ISFSObject data1 = (SFSObject) sfsarr
							.getSFSObject(i);
					item1.setMatchName(data1.getUtfString("matchname"));
					item1.setMatchId(data1.getInt("matchid").intValue());
					SFSArray sfsarr1 = (SFSArray) data1
							.getSFSArray("results");
					for (int j = 0; j < sfsarr1.size(); j++) {
						MatchDay item2 = new MatchDay();
						ISFSObject data2 = (SFSObject) sfsarr1
								.getSFSObject(j);
						item2.setMatchDate(data2.getUtfString("matchdate"));
						SFSArray sfsarr2 = (SFSArray) data2
								.getSFSArray("matches");
						for (int k = 0; k < sfsarr2.size(); k++) {
							MatchSession item3 = new MatchSession();
							ISFSObject data3 = (SFSObject) sfsarr2
									.getSFSObject(k);
							item3.setStartTime(data3.getUtfString("starttime"));
							item3.setEndTime(data3.getUtfString("endtime"));
							SFSArray sfsarr3 = (SFSArray) data3
									.getSFSArray("winners");
							for (int m = 0; m < sfsarr3.size(); m++) {
								WinnerInfo item4 = new WinnerInfo();
								ISFSObject data4 = (SFSObject) sfsarr3
										.getSFSObject(m);
								int points = data4.getInt("coin")
										.intValue();
								item4.setCoin(points);

								item4.setRank(data4.getInt("rank")
										.intValue());
								int rubyNum = data4.getInt("ruby")
										.intValue();
								item4.setRuby(rubyNum);
								item4.setDiamond(data4.getInt("diamond"));
								item4.setUsername(data4.getUtfString("username"));
								item3.getWinners().add(item4);
							}
							item2.getMatches().add(item3);
						}

						item1.getResults().add(item2);
					}
					matchList.add(item1);
				}
				// Caching the list lets later rank-tab clicks skip the request.
				DataManager.getInstance().setMatchTopList(matchList);
				Message msg = new Message();
				msg.what = 1;
				resultHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns "state,index" where state 0 is not started, 1 is running and 2 is over, and index is
	 * the running window's position in the start list.
	 */
	private static String computeRoomState(GroundItem roomInfo) {

		// 0 未开始 ，1开始，2结束
		int state = 0;
		int timeIndex = 0; // 时间点


		String strStartTimes =roomInfo.getStartTimes();
		String strEndTimes = roomInfo.getEndTimes();

		// A null or empty start list leaves the result at "0,0", not started.
		if (strStartTimes != null && strStartTimes.length() > 0) {
			// Identical start and end strings mark a room that is always open, giving "1,0"
			// without checking the clock.
			if (strStartTimes.equals(strEndTimes)) {
				state = 1;
				timeIndex = 0;
			} else {

				// 判断当前时间 和 配置的开始时间比较 判断是否开始 或者结束
				// 按时间配置的必须需要6点后才是开始
				if (roomInfo.getType() == 1) {
					if (GameUtils.getDayOfWeekIndex() < 6)
						return "0,0";
				}

				String[] starts = strStartTimes.split(",");
				String[] ends = strEndTimes.split(",");

				// Windows are checked in order: with two windows where the first has ended and the
				// second starts later, the first sets state 2 and the second overwrites it with
				// "0,0"; if now falls inside the second, the result is "1,1"; if both have ended,
				// it is "2,0".
				for (int i = 0; i < starts.length; i++) {
					try {
						long startTime = GameUtils.parseTodayTime(starts[i]);
						long endTime = GameUtils.parseTodayTime(ends[i]);
						long sLead = startTime
								- System.currentTimeMillis();
						long eLead = endTime
								- System.currentTimeMillis();
						if (sLead > 0) {
							// 未开始
							state = 0;
							timeIndex = 0;
							break;
						} else if (sLead <= 0 && eLead >= 0) {
							state = 1;
							timeIndex = i;
							break;
						} else if (eLead < 0) {
							// An ended window sets state 2 but keeps scanning, and timeIndex stays
							// 0.
							state = 2;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return state + "," + timeIndex;
	}

}
