/*
 * Scratch-card lottery screen: one of four buttons sends a LOTTERY request to the server, and the
 * reply is stored for LotteryHandler to animate. buyTicket checks the player's coins against
 * GameConfig.lotteryPrice before it sends anything, and onSfsEvent reads LOTTERYRESULT and
 * COMMONRESULT replies, then posts delayed handler messages. Events arrive only between onStart
 * and onStop, which add and remove the extensionResponse listener. onWindowFocusChanged stores
 * button positions and sizes in static arrays for code that places views with positionView.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.lottery.view.LotteryScratchView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.app.Analytics;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.ui.ToastUtil;

public class LotteryActivity extends BaseActivity implements View.OnClickListener
{
	LinearLayout ticketPanel;
	RelativeLayout scratchPanel;
	ImageView resultFrame;
	ImageView resultImage;
	TextView coinText;
	ImageView prizeFrame;
	/**
	 * prizeCount and winCoins come from the last LOTTERYRESULT and keep older values when a reply
	 * does not carry them.
	 */
	int prizeCount;
	String reason;
	long winCoins;
	LotteryScratchView scratchView;
	ImageView groundButton;
	ImageView closeButton;
	ImageView[] ticketButtons;
	LinearLayout[] ticketLayers;
	ImageView[] ticketIcons;
	TextView[] ticketTexts;
	Bitmap background = null;
	public LotteryHandler handler = null;
	int[] imageLocation = new int[2];
	/**
	 * Public counter for code outside this class; no method here sets it.
	 */
	public int animationStep = 0;
	/**
	 * Index into ticketButtons of the button pressed last: 0 random, 1 to 3 the numbered tickets.
	 */
	int selectedTicket = 0;
	ImageView buyButton;
	/**
	 * Static, so every instance shares one copy; each row holds one button's window x and y, or
	 * its width and height.
	 */
	static int[][] buttonLocations = new int[4][2];
	static int[][] buttonSizes = new int[4][2];
	public static Random random = new Random();
	private int resultCode;
	private int commandResult;
	/**
	 * Three slots for the shuffled other prizes of the last result, with unit and count at the
	 * same index.
	 */
	private final int[] prizeUnits = new int[3];
	final int[] prizeCounts = new int[3];

	public static LotteryActivity getInstance()
	{
		return currentInstance;
	}

	@Override
	public final void onSfsEvent(BaseEvent sfsEvent)
	{
		if (sfsEvent.getType().equalsIgnoreCase("extensionResponse"))
		{
			// The loading dialog is closed only for extension responses, the kind buyTicket waits
			// for.
			CommonLoading.close();
			ISFSObject params = (SFSObject) sfsEvent.getArguments().get("params");
			HashMap<String, Object> eventData = (HashMap<String, Object>) sfsEvent.getArguments();
			String command = (String) eventData.get("cmd");
			if (command.equals("LOTTERYRESULT"))
			{
				resultCode = params.getInt("result");
				// Result 0 reads coin and prizecount, result 1 reads only coin, and any other
				// result keeps the old values. Message 1 is posted 200 ms later either way.
				if (resultCode == 0)
				{
					winCoins = params.getLong("coin");
					prizeCount = params.getInt("prizecount");
				}
				else if (resultCode == 1)
				{
					winCoins = params.getLong("coin");
				}
				handler.sendEmptyMessageDelayed(1, 200);
				Logger.error(logTag, "Coin:  " + params.getLong("coin"));
				// 存储数据
				List<int[]> tempList = new ArrayList<int[]>();
				SFSArray prizesArray = (SFSArray) params.getSFSArray("otherprizes");
				if (prizesArray != null && prizesArray.size() > 0)
				{
					for (int i = 0; i < prizesArray.size(); i++)
					{
						SFSObject prizeObject = (SFSObject) prizesArray.getSFSObject(i);
						tempList.add(new int[]
						{ prizeObject.getInt("prizeunit"), prizeObject.getInt("prizecount") });
					}
					// Shuffling changes which slot each other prize fills; when fewer than three
					// arrive, the extra slots keep values from earlier results.
					Collections.shuffle(tempList);
					for (int i = 0; i < tempList.size(); i++)
					{
						prizeUnits[i] = tempList.get(i)[0];
						prizeCounts[i] = tempList.get(i)[1];
					}
				}
			}
			if (command.equals("COMMONRESULT"))
			{
				commandResult = params.getInt("result");
				reason = params.getUtfString("reason");
				// Only replies to commands ending in LOTTERY are handled here; a nonzero result
				// posts message 3 after 200 ms, and the base class then also handles the event.
				if (params.getUtfString("command").endsWith("LOTTERY"))
				{
					if (commandResult != 0)
					{
						handler.sendEmptyMessageDelayed(3, 200);
					}
					super.onSfsEvent(sfsEvent);
				}
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.button_play:
			// Starts a new lottery screen on top of this one, sliding in from the top.
			Intent launchScreen = new Intent(this, LotteryActivity.class);
			startActivity(launchScreen);
			overridePendingTransition(R.anim.login_slide_top_in, R.anim.login_hold);
			break;
		case R.id.button_randomplay:
			// The request goes out before selectedTicket changes; only the index stored differs
			// between the four buttons.
			buyTicket();
			selectedTicket = 0;
			break;
		case R.id.button_ground:
			Intent launchIntent = new Intent(this, GroundListActivity.class);
			startActivity(launchIntent);
			break;
		case R.id.button_ticket:
			buyTicket();
			selectedTicket = 1;
			break;
		case R.id.button_ticket2:
			buyTicket();
			selectedTicket = 2;
			break;
		case R.id.button_ticket3:
			buyTicket();
			selectedTicket = 3;
			break;
		}
	}

	private void buyTicket()
	{
		Analytics.logEvent("lottery_scratch");
		if (DataManager.getInstance() != null && DataManager.getInstance().playerProfile != null)
		{
			// With coins below lotteryPrice, no LOTTERY request is sent. This is the same threshold shown
			// in the prompt text in onCreate.
			if (DataManager.getInstance().playerProfile.getCoins() < GameConfig.lotteryPrice)
			{
				// This branch only builds the recharge text and reports the pay step under the tag
				// "LotteryActivity_" plus maxLimit.
				int sid = GameConfig.maxLimit;
				StringBuilder builder = new StringBuilder();
				builder.append(getString(R.string.pay_hint));
				builder.append(GameUtils.buildRechargeMessage(sid, getString(R.string.pay_hint_no_stuff)));
				GameUtils.reportPayStep(this, "LotteryActivity_" + sid, sid);
			}
			else
			{
				SFSObject params = new SFSObject();
				// The request carries no parameters; the loading dialog stays up until onSfsEvent
				// closes it.
				GGGApplication.analyticsHelper.send(new ExtensionRequest("LOTTERY", params, (byte) 0));
				CommonLoading.show();
			}
		}
		else
		{
			// No data manager or profile means no logged-in player, so the user is told and sent
			// back to the splash screen.
			ToastUtil.showLong(getApplicationContext(), getString(R.string.logout_info_error));
			GameUtils.exitToSplash(this, false);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removes every pending message, including the delayed 1 and 3, so none runs against a
		// destroyed screen.
		handler.removeCallbacksAndMessages(null);
	}

	public static LotteryActivity currentInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_activity);
		handler = new LotteryHandler(this);
		currentInstance = this;
		((TextView) findViewById(R.id.prompt_text)).setText(getString(R.string.lottery_notice, Integer.valueOf(GameConfig.lotteryPrice)));
		groundButton = (ImageView) findViewById(R.id.button_ground);
		resultImage = (ImageView) findViewById(R.id.result_image);
		resultFrame = (ImageView) findViewById(R.id.result_image_frame);
		scratchPanel = (RelativeLayout) findViewById(R.id.scratch_panel);
		scratchView = (LotteryScratchView) findViewById(R.id.scratch_view);
		ticketPanel = (LinearLayout) findViewById(R.id.ticket_panel);
		coinText = (TextView) findViewById(R.id.texta);
		prizeFrame = (ImageView) findViewById(R.id.prize_frame);
		ticketButtons = new ImageView[4];
		ticketButtons[0] = (ImageView) findViewById(R.id.button_randomplay);
		ticketButtons[1] = (ImageView) findViewById(R.id.button_ticket);
		ticketButtons[2] = (ImageView) findViewById(R.id.button_ticket2);
		ticketButtons[3] = (ImageView) findViewById(R.id.button_ticket3);
		ticketButtons[0].setOnClickListener(this);
		ticketButtons[1].setOnClickListener(this);
		ticketButtons[2].setOnClickListener(this);
		ticketButtons[3].setOnClickListener(this);
		ticketLayers = new LinearLayout[4];
		ticketLayers[0] = (LinearLayout) findViewById(R.id.random_layer);
		ticketLayers[1] = (LinearLayout) findViewById(R.id.ticket1_layer);
		ticketLayers[2] = (LinearLayout) findViewById(R.id.ticket2_layer);
		ticketLayers[3] = (LinearLayout) findViewById(R.id.ticket3_layer);
		ticketIcons = new ImageView[4];
		ticketIcons[0] = (ImageView) findViewById(R.id.icon_random);
		ticketIcons[1] = (ImageView) findViewById(R.id.icon_ticket1);
		ticketIcons[2] = (ImageView) findViewById(R.id.icon_ticket2);
		ticketIcons[3] = (ImageView) findViewById(R.id.icon_ticket3);
		ticketTexts = new TextView[4];
		ticketTexts[0] = (TextView) findViewById(R.id.random_coin);
		ticketTexts[1] = (TextView) findViewById(R.id.ticket1_coin);
		ticketTexts[2] = (TextView) findViewById(R.id.ticket2_coin);
		ticketTexts[3] = (TextView) findViewById(R.id.ticket3_coin);
		buyButton = (ImageView) findViewById(R.id.button_play);
		buyButton.setOnClickListener(this);
		groundButton.setOnClickListener(this);
		// The choice hint is shown once; after that the stored flag is false and it stays hidden.
		if (GGGApplication.preferences.getBoolean("choosehint", true))
		{
			ToastUtil.showLong(this, getString(R.string.choose_hint));
			GGGApplication.prefsEditor.putBoolean("choosehint", false);
			GGGApplication.prefsEditor.commit();
		}
		closeButton = (ImageView) findViewById(R.id.button_close);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is neither handled nor passed to super, so it does not close this screen.
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with onStop, so server replies reach onSfsEvent only while the screen is visible.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on focus change, after layout, when positions and sizes are real; the result frame
		// is sized to match the random button.
		for (int i = 0; i < 4; i++)
		{
			ticketButtons[i].getLocationInWindow(buttonLocations[i]);
			buttonSizes[i][0] = ticketButtons[i].getWidth();
			buttonSizes[i][1] = ticketButtons[i].getHeight();
		}
		resultImage.getLocationInWindow(imageLocation);
		resultFrame.setLayoutParams(new RelativeLayout.LayoutParams(buttonSizes[0][0], buttonSizes[0][1]));
		super.onWindowFocusChanged(hasFocus);
	}

	public static void positionView(View v, int x, int y)
	{
		// Puts v at x, y from its parent's top-left corner by using margins; the parent has to be
		// a RelativeLayout for these params to apply.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
	}


}
