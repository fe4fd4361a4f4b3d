/*
 * Runs a daily lucky-wheel screen backed by a SmartFoxServer extension. onCreate registers for
 * extensionResponse events, asks the server for the prize pool, shuffles the shared prize table
 * and draws the eight slots from it. The pool reply stores the balance, posts message 5 to
 * messageHandler and restarts a 30-second WheelSpinTask timer. A spin click sends NEWLUCKYWHEEL
 * with the current play count, and its NEWLUCKYWHEELRESULT reply maps the award to a slot index
 * posted as message 3. The play count is kept per user key in SharedPreferences, and the result
 * reply writes it through prefs, which only initWheel assigns.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.lottery.view.CoinDownView;
import com.talritia.lottery.view.NumberModel;
import com.talritia.lottery.view.NumberRollView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.poker.GameConstants;

public class NewWheelActivity extends BaseActivity implements OnClickListener {

	/**
	 * Receives what codes 3 (spin result), 5 (pool loaded) and 6 (text notice) from this class.
	 */
	public NewWheelHandler messageHandler;
	public FrameLayout container;
	public RelativeLayout wheelLayout;
	public RelativeLayout overlayLayout;
	public NumberRollView wheelView;
	public ImageView overlayImage;
	public ImageView spinButton;
	private ImageView backButton;

	/** 下一轮花费 */
	TextView costText;
	/** 我的筹码 */
	private TextView coinsText;
	TextView titleText;
	/** 动画 */
	public CoinDownView coinDownView;

	/**
	 * Parallel arrays: index i shows the prize in GameConstants.bonusTableA[i], so their length of
	 * 8 caps the table size refreshSlots can draw.
	 */
	private ImageView[] slotImages;
	private TextView[] slotLabels;

	private SharedPreferences prefs;
	private DataManager dataManager;
	private GameRequests dataHelper;
	/**
	 * Both keys live in the "TEENPATTI" preferences file; dataKey records whose count timesKey
	 * holds.
	 */
	final String timesKey = "wheeltimes";
	final String dataKey = "wheeldata";

	/**
	 * Kept non-negative: every server reply that sets it negates a negative value.
	 */
	long poolBalance = 0;
	/** Raises the shown pool every 30 seconds; cancelled when the screen is destroyed. */
	private Timer poolTimer;

	int selectedSlot = 0;
	final int[] slotAngles = { 0, 315, 270, 225, 180, 135, 90, 45 };
	/**
	 * One-based number of the next spin today. 1 is free, and a value above getAmounts().size()
	 * means no spins are left.
	 */
	private int remainingTimes = 1; // 今日第几次摇奖
	private int resultSlot = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel);
		Logger.error("进入摇奖页面", "进入摇奖页面");

		// Created before the pool request is sent, so the reply always has a handler to post to.
		messageHandler = new NewWheelHandler(this);

		// 布局
		container = (FrameLayout) findViewById(R.id.container);
		wheelLayout = (RelativeLayout) findViewById(R.id.wheel_layout);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
		backButton = (ImageView) findViewById(R.id.button_closewheel);
		// 特效图片
		overlayImage = (ImageView) findViewById(R.id.overlay_image);
		overlayImage.setVisibility(View.INVISIBLE);

		// 按钮
		spinButton = (ImageView) findViewById(R.id.button_spinwheel);
		spinButton.setVisibility(View.VISIBLE);

		this.spinButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);

		// 注册监听
		this.dataHelper = new GameRequests();
		// The listener is registered before the send so the pool reply cannot arrive unheard;
		// onDestroy removes it.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);
		GGGApplication.analyticsHelper.send(new ExtensionRequest(
				"NEWLUCKYWHEELPOOL", null));
		dataManager = DataManager.getInstance();

		costText = (TextView) findViewById(R.id.wheel_cost);
		coinsText = (TextView) findViewById(R.id.wheel_coins);
		titleText = (TextView) findViewById(R.id.wheel_title);
		this.updateCoinsText();

		coinDownView = (CoinDownView) findViewById(R.id.wheel_coindown);

		this.slotImages = new ImageView[8];
		this.slotImages[0] = (ImageView) findViewById(R.id.wheel_slot_img1);
		this.slotImages[1] = (ImageView) findViewById(R.id.wheel_slot_img2);
		this.slotImages[2] = (ImageView) findViewById(R.id.wheel_slot_img3);
		this.slotImages[3] = (ImageView) findViewById(R.id.wheel_slot_img4);
		this.slotImages[4] = (ImageView) findViewById(R.id.wheel_slot_img5);
		this.slotImages[5] = (ImageView) findViewById(R.id.wheel_slot_img6);
		this.slotImages[6] = (ImageView) findViewById(R.id.wheel_slot_img7);
		this.slotImages[7] = (ImageView) findViewById(R.id.wheel_slot_img8);
		this.slotLabels = new TextView[8];
		this.slotLabels[0] = (TextView) findViewById(R.id.wheel_slot_txt1);
		this.slotLabels[1] = (TextView) findViewById(R.id.wheel_slot_txt2);
		this.slotLabels[2] = (TextView) findViewById(R.id.wheel_slot_txt3);
		this.slotLabels[3] = (TextView) findViewById(R.id.wheel_slot_txt4);
		this.slotLabels[4] = (TextView) findViewById(R.id.wheel_slot_txt5);
		this.slotLabels[5] = (TextView) findViewById(R.id.wheel_slot_txt6);
		this.slotLabels[6] = (TextView) findViewById(R.id.wheel_slot_txt7);
		this.slotLabels[7] = (TextView) findViewById(R.id.wheel_slot_txt8);

		// 初始化随机数组
		ArrayList<int[]> tempBonusTableA = new ArrayList<int[]>();
		// Copies the rows into a list so that drawing from it removes each row once.
		for (int i = 0; i < GameConstants.bonusTableA.length; i++) {
			tempBonusTableA.add(GameConstants.bonusTableA[i]);
		}
		// Shuffles bonusTableA in place by drawing entries at random without replacement. Each slot keeps
		// one distinct entry while the order changes on every visit. Because the static array
		// itself is rewritten, every other reader of bonusTableA sees the new order.
		Random random = new Random();
		for (int i = 0; i < GameConstants.bonusTableA.length; i++) {
			int id = random.nextInt(tempBonusTableA.size());
			GameConstants.bonusTableA[i] = tempBonusTableA.get(id);
			tempBonusTableA.remove(id);
		}
		// Runs after the shuffle so the slots show the new order.
		this.refreshSlots();
	}

	public final void initWheel(long poolBalance) // 初始化转盘
	{ // 重置次数
		this.prefs = this.getSharedPreferences("TEENPATTI",
				Context.MODE_PRIVATE);
		// A stored key that differs from the current user key (including the default "0" when
		// nothing was saved) resets the count to 1 and saves both values. This way one user's
		// count is never reused for another.
		String key = this.prefs.getString(this.dataKey, "0");
		if (key.equals(this.dataManager.getUserKey())) {
			this.remainingTimes = this.prefs.getInt(this.timesKey, 1);
		} else {
			this.remainingTimes = 1;
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putInt(this.timesKey, this.remainingTimes);
			editor.putString(this.dataKey, this.dataManager.getUserKey());
			// commit writes synchronously, so the reset is on disk before the wheel is built.
			editor.commit();
		}

		this.poolBalance = poolBalance;
		// Each call adds another NumberRollView with a fixed 500 by 100 layout to container.
		NumberModel model = new NumberModel(this.poolBalance);
		String poolstr = String.valueOf(this.poolBalance);
		int len = poolstr.length();

		RelativeLayout.LayoutParams lp;
		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				500, 100);
		lp = lp1;
		this.wheelView = new NumberRollView(this, model, lp);
		this.wheelView.setVisibility(View.VISIBLE);

		this.container.addView(this.wheelView);
		this.costText.setText(this.getCostText(this.remainingTimes));
	}

	/** 刷新转盘参数 */
	public final void refreshSlots() {
		// bonusTableA[i][0] is an index into both badgeResIds and bonusLabels, so it must be in
		// range for both arrays.
		for (int i = 0; i < GameConstants.bonusTableA.length; i++) {
			// A resource id of 0 means no picture, so the image and its label are both hidden.
			if (GameConstants.badgeResIds[GameConstants.bonusTableA[i][0]] == 0) {
				slotImages[i].setVisibility(View.INVISIBLE);
				slotLabels[i].setVisibility(View.INVISIBLE);
			} else {
				slotImages[i].setVisibility(View.VISIBLE);
				slotLabels[i].setVisibility(View.VISIBLE);

			}

			// The gold coin image gets padding at normal scale. Every other image is stretched 2.2
			// times tall and 1.2 times wide with no padding.
			if (GameConstants.badgeResIds[GameConstants.bonusTableA[i][0]] == R.drawable.gold_coin) {
				slotImages[i].setPadding(20, 10, 20, 10);
				slotImages[i].setScaleY(1.0f);
				slotImages[i].setScaleX(1.0f);
			} else {
				slotImages[i].setScaleY(2.2f);
				slotImages[i].setScaleX(1.2f);
				slotImages[i].setPadding(0, 0, 0, 0);
			}
			slotImages[i]
					.setImageResource(GameConstants.badgeResIds[GameConstants.bonusTableA[i][0]]);
			slotLabels[i]
					.setText(GameConstants.bonusLabels[GameConstants.bonusTableA[i][0]]);

		}
		// Rewrites the cost line because remainingTimes may have changed since it was last shown.
		this.costText.setText(this.getCostText(this.remainingTimes));
	}

	@Override
	protected void onDestroy() {
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
		// The timer is only created once a pool reply arrives, so it can still be null here.
		if (poolTimer != null) {
			poolTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// Shows the spin button and cost line again when the screen comes back from being stopped.
		this.spinButton.setVisibility(View.VISIBLE);

		this.costText.setVisibility(View.VISIBLE);

		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			// Assumes the spin button's drawable is a StateListDrawable whose current state is an
			// AnimationDrawable. Any other drawable throws, and the catch ignores it, so the
			// button stays still.
			AnimationDrawable localDrawable = (AnimationDrawable) ((StateListDrawable) this.spinButton
					.getDrawable()).getCurrent();

			localDrawable.start();

			localDrawable.setVisible(true, true);

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_spinwheel:
			// With three amounts, counts 1 to 3 may spin and count 4 gets the run-out notice
			// without contacting the server.
			if (this.remainingTimes > DataManager.getInstance().getAmounts()
					.size()) {
				Message message = new Message();
				message.what = 6;
				message.obj = "Today's number has run out";
				messageHandler.sendMessage(message);

			} else {
				// The loading indicator is closed by onSfsEvent on the next extensionResponse.
				CommonLoading.show();
				int times = remainingTimes;
				ISFSObject params = new SFSObject();
				// The server is told which spin of the day this is, so it can price it the way
				// getCostText does.
				params.putInt("playtimes", times);
				GGGApplication.analyticsHelper.send(new ExtensionRequest(
						"NEWLUCKYWHEEL", params));
			}
			break;
		case R.id.button_closewheel:
			this.finish();
			break;
		}

	}

	/**
	 * Any exception while reading the profile, such as a missing profile, is printed and the old
	 * text stays.
	 */
	public final void updateCoinsText() {
		try {
			this.coinsText.setText("My coins:"
					+ GameUtils
							.formatCompactNumber(this.dataManager.playerProfile
									.getCoins()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 下一轮花费文字 */
	private static String getCostText(int time) {
		ArrayList<Integer> amounts = DataManager.getInstance().getAmounts();
		String result = "";
		// For amounts [500, 1000]: time 1 costs 0, time 2 costs amounts[0]=500, time 3 costs
		// amounts[1]=1000, and time 4 gives "Run out today".
		if (time == 1) { // 第一次免费
			result = "next round cost " + 0 + " coins.";
		} else if (time <= DataManager.getInstance().getAmounts().size()) {// 中间
			int index = time;
			result = "next round cost "
					+ amounts.get(index - 2) + " coins.";
		} else {// 最后
			result = "Run out today";
		}
		return result;
	}

	/** 获取图片索引 */
	private static int findSlotIndex(int value) {
		// Returns the first slot whose value column equals value, skipping rows of kind 2 that
		// findRubySlot handles. It returns 0 when nothing matches, so the wheel then stops on the
		// first slot.
		for (int i = 0; i < GameConstants.bonusTableA.length; i++) {
			if (GameConstants.bonusTableA[i][1] != value
					|| GameConstants.bonusTableA[i][0] == 2) {
				continue;
			}
			return i;
		}
		return 0;
	}

	/** 获取红宝石图片索引 */
	private static int findRubySlot() {
		// Returns the first slot of kind 2, or 0 if the table has none.
		for (int i = 0; i < GameConstants.bonusTableA.length; i++) {
			if (GameConstants.bonusTableA[i][0] != 2) {
				continue;
			}
			return i;
		}
		return 0;
	}

	// 当有事件发生时触发
	@Override
	public final void onSfsEvent(BaseEvent event) {
		int targetSlot = 0;
		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			// Closes the loading indicator opened by a spin click, for any extension reply.
			CommonLoading.close();

			ISFSObject paramObj = (SFSObject) event.getArguments().get("params");
			String cmdName = (String) ((HashMap<?, ?>) event.getArguments()).get("cmd");
			if (cmdName.equals("NEWLUCKYWHEELRESULT")) { // 抽奖结果
				PlayerProfile pp = this.dataManager.playerProfile;
				long usercoin = this.dataManager.playerProfile.getCoins();
				int curCostTime = this.remainingTimes;
				ArrayList<Integer> amounts = DataManager.getInstance()
						.getAmounts();
				long curCost = 0;
				// Same pricing as getCostText, worked out for the spin just played.
				if (curCostTime == 1) {
					curCost = 0;
				} else if (curCostTime <= DataManager.getInstance()
						.getAmounts().size()) {
					curCost = amounts.get(curCostTime
							- 2);
				} else {
					curCost = 0;
				}
				// Deducts the cost locally so the coin text changes at once. The balance is
				// replaced by the server's usercoin value a few lines later.
				pp.setCoins(usercoin - curCost);

				// Server events are not assumed to arrive on the UI thread, so the TextView update
				// is posted to it.
				this.runOnUiThread(this::updateCoinsText);

				// awardnumber is read as an int and widened to long.
				int resultKey = paramObj.getInt("awardtype");// 1:固定金币,2:奖池金币,3:红宝石
				long resultValue = paramObj.getInt("awardnumber");

				this.poolBalance = paramObj.getLong("poolbalance");
				// For example, a reported balance of -5000 is stored as 5000.
				if (this.poolBalance < 0L) {
					this.poolBalance = -this.poolBalance;
				}

				this.dataManager.playerProfile.setCoins(paramObj
						.getLong("usercoin"));
				String message = "";
				/** 中奖文字 */
				if (resultKey == 2) {// 金币
					message = this.dataManager.playerProfile.getName() + " won "
							+ resultValue + " coins";
					// The share is taken against the pool before the win. For a win of 300 with
					// 700 left in the pool, 300 / 1000 * 100 = 30, so the slot with value 30 is
					// chosen and "%" is appended. A share that matches no branch leaves targetSlot
					// at 0.
					float percent = (float) resultValue
							/ (float) (this.poolBalance + resultValue) * 100;
					if (percent < 15) {
						targetSlot = findSlotIndex(10);
					} else if (percent < 35) { // 15-35
						targetSlot = findSlotIndex(30);
						message = message + "%";
					} else if (percent < 55) { // 35-55
						targetSlot = findSlotIndex(50);
						message = message + "%";
					} else if (percent > 90) { // 90-100
						targetSlot = findSlotIndex(100);
						message = message + "%";
					} else if (resultValue == 0) {
						targetSlot = findSlotIndex(0);
					}
				} else if (resultKey == 1) {// 固定金币2000 10000
					message = this.dataManager.playerProfile.getName() + " won "
							+ resultValue + " coins";
					// Only 0, 2000 and 10000 have their own slots; any other fixed amount leaves
					// targetSlot at 0.
					switch ((int) resultValue) {
					case 0:
						targetSlot = findSlotIndex(0);
						break;
					case 2000:
						targetSlot = findSlotIndex(2000);
						break;
					case 10000:
						targetSlot = findSlotIndex(10000);
						break;
					}

				} else if (resultKey == 3) {// 红宝石
					// The ruby award is always 10 and is added to the local profile here.
					pp.setRuby(this.dataManager.playerProfile.getRuby() + 10);

					targetSlot = findRubySlot();
					message = this.dataManager.playerProfile.getName() + " won "
							+ "10" + " Ruby";
				} else if (resultValue == 0) {
					message = this.dataManager.playerProfile.getName() + " 没有获得奖品";
					targetSlot = findSlotIndex(0);
				}
				// arg1 carries the slot index, obj carries the text and arg2 carries the amount
				// cast to int.
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = targetSlot;
				msg.obj = message;
				msg.arg2 = (int) resultValue;
				messageHandler.sendMessage(msg);

				// The count advances only after a result reply, never on the click itself, so a
				// failed request does not use up a spin.
				this.remainingTimes++;

				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putInt(this.timesKey, this.remainingTimes);
				editor.commit();
			} else if (cmdName.equals("NEWLUCKYWHEELPOOLRESULT")) { // 奖池信息
				// The pool reply only refreshes the balance; a negative value is negated as in the
				// result branch.
				this.poolBalance = paramObj.getLong("poolbalance");
				if (this.poolBalance < 0L) {
					this.poolBalance = -this.poolBalance;
				}
				// 定时更新
				Message msg = new Message();
				msg.what = 5;
				messageHandler.sendMessage(msg);

				// Each pool reply replaces the timer of the one before: a WheelSpinTask that first
				// runs after 30 seconds and then every 30 seconds, until the screen is destroyed.
				if (poolTimer != null) {
					poolTimer.cancel();
				}
				poolTimer = new Timer();
				poolTimer.schedule(new WheelSpinTask(this), 30000, 30000);
			} else if (cmdName.equals("COMMONRESULT")) {
				// Only the reason text is forwarded as notice message 6.
				int result = paramObj.getInt("result");
				String reason = paramObj.getUtfString("reason");
				String cmdFrom = paramObj.getUtfString("command");
				Message msg = new Message();
				msg.what = 6;
				msg.obj = reason;
				messageHandler.sendMessage(msg);

			}
		}

	}
}
