/*
 * Lists the game grounds of one category, picked by the "groundId" intent extra, and sends the
 * server the request to join a chosen ground. onCreate runs initData (load grounds, register the
 * instance and handler), then initViews (grid, background, timers), then the entrance animation;
 * switching back from categories 6, 7 or 8 reruns the same three steps with groundId 2. Two Timers
 * drive GroundListRefreshTask and GroundListUpdateTask, and onDestroy cancels both. Server events
 * come in through onSfsEvent, and getGroundStatus works out a ground's open state from its daily
 * time lists.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.poker.RoomUpdater;
import com.google.ui.ToastUtil;

public class GroundListActivity extends BaseActivity implements View.OnClickListener
{
	SharedPreferences prefs;
	public RelativeLayout rootLayout;
	private ImageView switchButton;
	GridView gridView;
	private RelativeLayout animatedPanel;
	private RelativeLayout bottomBar;
	DataManager dataManager;
	ArrayList<GroundItem> grounds;
	ArrayList<Integer> groundIds;
	/**
	 * Window position of the bottom bar, filled on every focus change; null until the first one.
	 */
	private int[] barLocation;
	private ImageView backgroundImage;
	int groundId;
	private GroundListAdapter groundAdapter;
	public GroundListHandler handler = null;
	/**
	 * Neither field is set to true in this class; onNewIntent resets playersInRoomReceived to
	 * false.
	 */
	int retryCount = 0;
	boolean playersInRoomReceived = false;

	final int[] groundIconSet =
	{ R.drawable.icon_ground_blue, R.drawable.icon_ground_orange, R.drawable.icon_ground_yellow, R.drawable.icon_ground_pink, R.drawable.icon_ground_green, };

	final int[] groundIconSetAlt =
	{ R.drawable.icon_ground_blue_alt, R.drawable.icon_ground_orange_alt, R.drawable.icon_ground_yellow_alt, R.drawable.icon_ground_pink_alt, R.drawable.icon_ground_green_alt, };

	final int[] groundBackdropIcons =
	{ R.drawable.ground_backdrop, R.drawable.ground_backdrop, R.drawable.ground_backdrop, R.drawable.ground_backdrop, R.drawable.ground_backdrop, };

	final int[] groundTitleIcons =
	{ R.drawable.ground_title_fresh, R.drawable.ground_title_professional, R.drawable.ground_title_exclusive };

	final int[] groundNumberIcons =
	{ R.drawable.ground_number_1, R.drawable.ground_number_2, R.drawable.ground_number_3 };
	/**
	 * Both tasks get this activity and run on the timers that initViews starts.
	 */
	TimerTask refreshTask = new GroundListRefreshTask(this);
	TimerTask animationTask = new GroundListUpdateTask(this);
	private Timer refreshTimer = null;
	private Timer tickerTimer = null;
	private ImageButton rankButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ground_list_activity);
		Intent launcher = getIntent();
		// With no extra the beginner category, 1, is used.
		groundId = launcher.getIntExtra("groundId", 1);
		initData();
		initViews();
		playEntranceAnimation();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		currentInstance = null;
		// Drops pending messages 23 and 24 so the handler does not touch this activity after it is
		// destroyed; handler is never null here because initData creates it in onCreate.
		handler.removeMessages(23);
		handler.removeMessages(24);
		// Cancelling stops the periodic tasks, which would otherwise keep running on the timer
		// threads.
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
		}
		if (tickerTimer != null)
		{
			tickerTimer.cancel();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		playersInRoomReceived = false;
	}

	private static GroundListActivity currentInstance = null;

	public static GroundListActivity getInstance()
	{
		return currentInstance;
	}

	private void initData()
	{
		// applyValue must run before getGrounds so the list belongs to this groundId; groundIds
		// keeps the ids in the same order and stays empty when the list is null.
		Logger.error("groundListActivity获取groundid", "" + groundId);
		dataManager = DataManager.getInstance();
		dataManager.applyValue(groundId);
		grounds = dataManager.getGrounds();
	
		groundIds = new ArrayList<Integer>();
		if (grounds != null)
		{
			for (int i = 0; i < grounds.size(); i++)
			{
				groundIds.add(grounds.get(i).getId());
			}
		}
		prefs = getSharedPreferences("TEENPATTI", 0);
		// getInstance returns this until onDestroy clears it.
		currentInstance = this;
		handler = new GroundListHandler(this);
		Logger.error("groundId:", "" + groundId);
	}

	private void initViews()
	{
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		animatedPanel = (RelativeLayout) findViewById(R.id.panel);
		gridView = (GridView) findViewById(R.id.grid_view);
		switchButton = (ImageView) findViewById(R.id.switch_button);
		backgroundImage = (ImageView) findViewById(R.id.config_background);
		rankButton = (ImageButton) findViewById(R.id.button_rank);
		rankButton.setOnClickListener(this);
		// Categories 3 and 4 are the only ones that show the rank button, use two columns and run
		// the ticker timer.
		if (groundId == 4 || groundId == 3)
		{
			rankButton.setVisibility(View.VISIBLE);
		}
		switchButton.setOnClickListener(this);
		gridView.setSelector(new ColorDrawable(0));
		groundAdapter = new GroundListAdapter(this, this);
		// Column count: 2 for categories 3 and 4, 3 for category 5 or screens at least 800 wide,
		// otherwise 2; for example category 1 on a 720-wide screen gets 2.
		if (groundId == 4 || groundId == 3)
		{
			gridView.setNumColumns(2);
		}
		else if (groundId == 5 || dataManager.getScreenWidth() >= 800)
		{
			gridView.setNumColumns(3);
		}
		else
		{
			gridView.setNumColumns(2);
		}
		gridView.setAdapter(groundAdapter);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		gridView.setOnItemClickListener(new GroundListItemClickListener(this));
		gridView.setOnScrollListener(new GroundListScrollListener(this));
		if (groundId == 1)
		{
			backgroundImage.setImageResource(R.drawable.bg_beginner);
		}
		else if (groundId == 4 || groundId == 3)
		{
			backgroundImage.setImageResource(R.drawable.bg_commander);
		}
		else if (groundId == 5)
		{
			backgroundImage.setImageResource(R.drawable.bg_privatecommander);
		}
		else if (groundId == 6)
		{
			backgroundImage.setImageResource(R.drawable.bg_classicabb);
		}
		else if (groundId == 7)
		{
			backgroundImage.setImageResource(R.drawable.bg_joker);
		}
		else if (groundId == 8)
		{
			backgroundImage.setImageResource(R.drawable.bg_plr);
		}
		else if (groundId == 2)
		{
			backgroundImage.setImageResource(R.drawable.bg_sir);
		}
		// The null checks keep a second call from starting a second timer, and a timer that is
		// already running is neither cancelled nor replaced. For example, after switching from 6
		// to 2 the refresh timer keeps its 1 s delay and 5 s period.
		if ((groundId == 1 || groundId == 3 || groundId == 4 || groundId == 6 || groundId == 7 || groundId == 8) && refreshTimer == null)
		{
			refreshTimer = new Timer();
			refreshTimer.schedule(refreshTask, 1000, 5000);
		}
		if ((groundId == 4 || groundId == 3) && tickerTimer == null)
		{
			tickerTimer = new Timer();
			tickerTimer.schedule(animationTask, 500, 500);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		barLocation = new int[2];
		// Read here and not in onCreate, because views have no window position until they are laid
		// out.
		bottomBar.getLocationInWindow(barLocation);
	}

	private void playEntranceAnimation()
	{
		// Slides the panel up from one of its own heights below its place, over 800 ms,
		// overshooting slightly (tension 0.8).
		Animation animateTitle = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animateTitle.setDuration(800);
		animateTitle.setInterpolator(new OvershootInterpolator(0.8f));
		animatedPanel.startAnimation(animateTitle);
		animateTitle.setAnimationListener(new FadeInAnimationListener(this));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.switch_button:
			// The same branch as the back key: categories 6 to 8 return to the list for category 2
			// in this activity, and all others leave for the main screen.
			if (groundId == 6 || groundId == 7 || groundId == 8)
			{
				groundId = 2;
				initData();
				initViews();
				playEntranceAnimation();
			}
			else
			{
				exitToMain();
			}
			break;
		case R.id.button_rank:
			Intent intent = new Intent(this, MatchRankActivity.class);
			startActivity(intent);
			break;
		}
	}

	public final void joinGround(boolean newPop)
	{
		DataManager.getInstance().prepareJoin();
		ISFSObject params = new SFSObject();
		int pid = DataManager.getInstance().getSelectedGround().getGid();

		// A ground of type 4 always sends ifpayed false, whatever the caller passed; the flag is
		// only sent at all for categories 3 and 4.
		if (DataManager.getInstance().getSelectedGround().getType() == 4)
		{
			newPop = false;
		}
		params.putInt("gid", pid);
		if (groundId == 3 || groundId == 4)
		{
			params.putBool("ifpayed", newPop);
		}
		Logger.error("申请加入场gid~count", pid + "~");
		GGGApplication.analyticsHelper.send(new ExtensionRequest("JOINGROUND", params, (byte) 0), true);
		// The toast shows the selected ground's name and amount right after the request goes out,
		// before any reply.
		ToastUtil.show(this, getString(R.string.join_ground_message, DataManager.getInstance().getSelectedGround().getName(), Integer.valueOf(DataManager.getInstance().getSelectedGround().getAmount())));
	}

	@Override
	public final void onSfsEvent(BaseEvent event)
	{
		// The loading dialog closes on every event, whatever its type.
		CommonLoading.close();
		Logger.verbose(logTag, "SFS dispatch event : " + event.getType());
		if (event.getType().equalsIgnoreCase("extensionResponse"))
		{
			SFSObject params = (SFSObject) event.getArguments().get("params");
			HashMap<String, Object> eventData = (HashMap<String, Object>) event.getArguments();
			String command = (String) eventData.get("cmd");
			// The player list is applied only while playersInRoomReceived is false, and then
			// message 30 goes to the handler.
			if (command.equals("PLAYERSINROOM") && !playersInRoomReceived)
			{
				RoomUpdater.updatePlayerList(params);
				handler.sendEmptyMessage(30);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (groundId == 6 || groundId == 7 || groundId == 8)
			{
				groundId = 2;
				initData();
				initViews();
				playEntranceAnimation();
			}
			else
			{
				exitToMain();
			}
			// Back is never handed to super, so the key does only the navigation above.
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	public final void exitToMain()
	{
		SoundManager.getInstance().playSound(R.raw.click);
		// Stops this activity getting extension and room-join events once it leaves.
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
		GGGApplication.analyticsHelper.removeEventListener("roomJoin", this);
		Intent launchIntent = new Intent(this, MainActivity.class);
		startActivity(launchIntent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// Hides the main screen's widgets and asks its handler for message 43 after 500 ms; any
		// exception from those widgets is ignored so the exit still finishes.
		if (MainActivity.instance != null)
		{
			try
			{
				MainActivity.instance.bottomLayout.setVisibility(View.INVISIBLE);
				MainActivity.instance.payButton.setVisibility(View.INVISIBLE);
				MainActivity.instance.billboardButton.setVisibility(View.INVISIBLE);
				MainActivity.instance.rankButton.setVisibility(View.INVISIBLE);
				MainActivity.instance.mascotImage.setVisibility(View.INVISIBLE);
				MainActivity.instance.handler.sendEmptyMessageDelayed(43, 500);
			}
			catch (Exception e)
			{
				// ignore
			}
		}
		finish();
	}

	// Returns "status,index": status 0 = not yet open, 1 = open (index of the open period), 2 = closed
	public static String getGroundStatus(GroundItem groundItem)
	{
		int status = 0;
		int trafficType = 0;
		String areas = groundItem.getOpenTimes();
		String orders = groundItem.getCloseTimes();
		if (areas != null && areas.length() > 0)
		{
			// Identical open and close strings return "1,0" at once, with no time check. A type 1
			// ground on a day index below 6 returns "0,0" without reading the times.
			if (areas.equals(orders))
			{
				return "1,0";
			}
			else if (groundItem.getType() == 1 && GameUtils.getDayOfWeekIndex() < 6)
			{
				return "0,0";
			}
			else
			{
				String[] areaTimes = areas.split(",");
				String[] orderTimes = orders.split(",");
				// Each period is checked in order: a start still ahead gives 0 and stops, being
				// inside a period gives 1 with its index and stops, and a period that has ended
				// sets 2 and moves on. With two periods, where the first has ended and the second
				// has not begun, the result is "0,0"; once both have ended it is "2,0".
				for (int i = 0; i < areaTimes.length; i++)
				{
					long startTime;
					try
					{
						startTime = GameUtils.parseTodayTime(areaTimes[i]);
						long endTime = GameUtils.parseTodayTime(orderTimes[i]);
						long t1 = startTime - System.currentTimeMillis();
						long t2 = endTime - System.currentTimeMillis();
						if (t1 > 0)
						{
							status = 0;
							trafficType = 0;
							break;
						}
						else if (t1 <= 0 && t2 >= 0)
						{
							status = 1;
							trafficType = i;
							break;
						}
						else if (t2 < 0)
						{
							status = 2;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		// With no open times the result is "0,0".
		return status + "," + trafficType;
	}

	public final void refreshGrounds()
	{
		// Rereads the grounds from DataManager and rebuilds the grid; the timer guards in
		// initViews keep this from stacking timers.
		grounds = dataManager.getGrounds();
		groundIds = new ArrayList<Integer>();
		if (grounds != null)
		{
			for (int i = 0; i < grounds.size(); i++)
			{
				groundIds.add(grounds.get(i).getId());
			}
		}
		initViews();
		playEntranceAnimation();
	}
}
