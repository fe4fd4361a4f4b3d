/*
 * Three-wheel slot machine. A spin is allowed only when not already spinning and the player's
 * coins cover unitPrice times the bet coins. It then deducts that cost locally, scrolls each wheel
 * by a random distance and sends a SLOTMACHINE request with the bet coins. dispatch forwards a
 * SLOTMACHINERESULT with result 0 to SlotHandler, with the params attached. The wheels also carry
 * stop and scroll listeners that hold this activity.
 */
package com.talritia.ggg.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.fling.ScrollEndListener;
import com.google.fling.ScrollStateListener;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.lottery.view.WheelView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;

public class SlotActivity extends BaseActivity implements View.OnClickListener {
	private ImageView closeButton;
	private TextView coinsText;
	private TextView betText;
	WheelView leftWheel;
	WheelView middleWheel;
	WheelView rightWheel;

	private ImageView betIcon;
	private Button minusButton;
	private Button plusButton;
	ImageView spinButton;
	public static SlotActivity instance;
	public boolean spinning = false;
	/**
	 * Only its absolute value mod 3 matters, through getBetCoins and the icon index.
	 */
	private int betMultiplier = 1;

	/**
	 * Indexed by (|betMultiplier| - 1) % 3, which always equals bet coins minus one: 1 coin uses
	 * index 0, 2 coins index 1, 3 coins index 2.
	 */
	private final int[] betIcons = { 2130838347, 2130838348, 2130838349 };
	private GameRequests gameRequests;
	int stopCounter = 0;
	int pendingCount;

	Long lastTimestamp;

	boolean resultReceived = false;

	SlotHandler resultHandler;

	DataManager dataManager;

	/**
	 * Calls allWheelsMatch and discards its result.
	 */
	static void finishSpin(SlotActivity activity) {
		activity.allWheelsMatch();
	}

	@Override
	protected void onDestroy() {
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slot_layout);
		instance = this;

		dataManager = DataManager.getInstance();

		// Registered for the whole life of the activity and removed in onDestroy.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);

		leftWheel = findWheel(R.id.slot_left);
		middleWheel = findWheel(R.id.slot_middle);
		rightWheel = findWheel(R.id.slot_right);

		setupWheel(leftWheel);
		setupWheel(middleWheel);
		setupWheel(rightWheel);

		minusButton = (Button) findViewById(R.id.slot_minus);
		plusButton = (Button) findViewById(R.id.slot_plus);

		betIcon = (ImageView) findViewById(R.id.slot_bet_icon);
		spinButton = (ImageView) findViewById(R.id.slot_spin);

		spinButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		gameRequests = new GameRequests();

		resultHandler = new SlotHandler(this);

		closeButton = (ImageView) findViewById(R.id.slot_close);
		closeButton.setOnClickListener(this);

		coinsText = (TextView) findViewById(R.id.coins_text);
		betText = (TextView) findViewById(R.id.slot_bet_coins);
		coinsText.setText(getString(R.string.chip, DataManager.getInstance()
				.getUnitPrice()));

		// false only redraws the balance; no coins are deducted.
		refreshCoins(false);


        allWheelsMatch();
	}

    /**
     * True when the middle and right wheels show the same item index as the left wheel. If a
     * lookup throws before a mismatch is found, the method still returns true.
     */
    final boolean allWheelsMatch() {
        boolean result = true;
        try {
            int pos = findWheel(R.id.slot_left).getCurrentItem();
            if (!wheelMatches(R.id.slot_middle, pos))
                result = false;
            else if (!wheelMatches(R.id.slot_right, pos)) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	private boolean wheelMatches(int wheelId, int targetPosition) {
		WheelView wheel = findWheel(wheelId);
		return wheel.getCurrentItem() == targetPosition;
	}

	private void setupWheel(WheelView wheel) {
		// Every wheel gets its own adapter and both listeners, is made cyclic and is then
		// disabled, so the player cannot drag it.
		wheel.setAdapter(new AvatarImageAdapter(this));
		wheel.spin();
		wheel.addChangeListener(wheelListener);
		wheel.addScrollListener(wheelStopListener);
		wheel.enableCyclic();
		
		wheel.setEnabled(false);
	}

	/**
	 * Field initialisers run at construction, before onCreate, so setupWheel never attaches a null
	 * listener.
	 */
	private final ScrollEndListener wheelListener = new SlotStopListener(this);

	ScrollStateListener wheelStopListener = new SlotSpinListener(this);

	private WheelView findWheel(int wheelId) {
		return (WheelView) findViewById(wheelId);
	}

	/**
	 * With deduct set, coins drop by unitPrice times the bet coins: unitPrice 100 and
	 * betMultiplier 2 take off 200.
	 */
	public final void refreshCoins(boolean deduct) {
		if (deduct) {
			dataManager.playerProfile.setCoins(dataManager.playerProfile.getCoins()
					- dataManager.getUnitPrice() * getBetCoins(betMultiplier));
		}

		betText.setText(getString(R.string.slotmachine_bet, GameUtils
				.formatCompactNumber(dataManager.playerProfile.getCoins())));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slot_minus:
			// Adding 2 steps back by one bet level mod 3. Example: 1 becomes 3 (3 coins), then 5
			// (2 coins), then 7 (1 coin).
			betMultiplier += 2;
			betIcon.setImageResource(betIcons[(Math.abs(betMultiplier) - 1) % 3]);
			break;
		case R.id.slot_plus:
			betMultiplier++;
			betIcon.setImageResource(betIcons[(Math.abs(betMultiplier) - 1) % 3]);
			break;
		case R.id.slot_spin:
			// While a spin is running, a press does nothing; the insufficient-coins toast appears
			// only when idle.
			if (!spinning
					&& dataManager.playerProfile.getCoins() >= dataManager
							.getUnitPrice()
							* getBetCoins(betMultiplier)) {
				stopCounter = 0;
				spinning = true;
				// The cost is taken locally before the server answers.
				refreshCoins(true);
				spinButton.setImageResource(R.drawable.slot_button_pressed);

				// (int)(Math.random() * 50) - 360 gives a distance from -360 to -311, chosen
				// separately for each wheel, with 40000 as the second argument.
				leftWheel.scrollWheel(
						(int) (Math.random() * 50) - 360,
						40000);

				middleWheel.scrollWheel(
						(int) (Math.random() * 50) - 360,
						40000);

				rightWheel.scrollWheel(
						(int) (Math.random() * 50) - 360,
						40000);

				// The request carries the bet coin count, 1 to 3, not the total multiplied by the
				// unit price.
				int coins = getBetCoins(betMultiplier);

				ISFSObject param = new SFSObject();
				param.putInt("source", 0);
				param.putInt("coin", coins);
				GGGApplication.analyticsHelper.send(new ExtensionRequest(
						"SLOTMACHINE", param, (byte) 0));

				Logger.error("老虎机下注", "" + getBetCoins(betMultiplier));
			} else if (!spinning
					&& dataManager.playerProfile.getCoins() < dataManager
							.getUnitPrice()
							* getBetCoins(betMultiplier)) {
				ToastUtil.show(this, getString(R.string.insufficient_coins));
			}

			break;
		case R.id.slot_close:
			finish();
			break;
		}
	}

	/**
	 * Maps |betMultiplier| mod 3 as 1→1, 2→2, 0→3; for example 4 gives 1 and 6 gives 3.
	 */
	private static int getBetCoins(int betMultiplier) {
		int coins = 1;
		switch (Math.abs(betMultiplier) % 3) {
		case 0:
			coins = 3;
			break;
		case 1:
			coins = 1;
			break;
		case 2:
			coins = 2;
		}
		return coins;
	}

	@Override
	public final void dispatch(BaseEvent event) {
		final String eventType = event.getType();
		if (eventType.equalsIgnoreCase("extensionResponse")) {
			Logger.error("自定义事件", "自定义事件");
			SFSObject param = (SFSObject) event.getArguments().get("params");

			String cmd = (String) (((HashMap<?, ?>) event.getArguments()).get("cmd"));
			if (cmd.equals("SLOTMACHINERESULT")) {
				int resultCode = param.getInt("result");
				// Only a result of 0 reaches the handler; any other code is ignored here.
				if (resultCode == 0) {
					Message m = new Message();
					m.what = 1;
					m.obj = param;
					resultHandler.sendMessage(m);
				}
			}
		}
	}

}
