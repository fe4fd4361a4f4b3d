/*
 * Runs a lucky-wheel screen where tapping spin sends a LUCKYWHEEL extension request and onEvent
 * handles the LUCKYWHEELRESULT reply. The reply updates the player's coins, ruby and diamonds and
 * writes the next prize layout into the shared GameConstants tables, seatIdsCopy and
 * jackpotTableB. onEvent then posts message 3 to uiHandler, carrying the ruby count from before
 * the spin. refreshPrizes copies jackpotTableB into jackpotTableA and redraws the eight slots.
 * findPrizeIndex looks up the won prize in seatIds, and copyNextGridIds moves the new ids into
 * seatIds.
 */
package com.talritia.ggg.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.poker.GameConstants;

public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener{

	public RelativeLayout wheelLayout;

	public ImageView spinButton;

	/**
	 * Slot position of the won prize; nothing in this class reads or writes it.
	 */
	int prizeIndex = 0;

	@Override
	public final void onEvent(BaseEvent event) {

		// The loading overlay closes on every extension response, including commands other than
		// LUCKYWHEELRESULT.
		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			CommonLoading.close();
			ISFSObject respObj = (SFSObject) event.getArguments().get(
					"params");
			String cmd = (String) ((HashMap<String, Object>) event.getArguments()).get("cmd");

			if (cmd.equals("LUCKYWHEELRESULT")) {

				// Current ruby minus one spin's cost, such as 100 - 10 = 90. It is taken before
				// the profile is overwritten with the server's value and is passed as
				// message.arg1.
				int oldruby = this.userData.playerProfile
						.getRuby()
						- this.userData.getSpinRubyCost();
				ISFSArray array = respObj.getSFSArray("otherprizes");
				
				this.userData.playerProfile.setCoins(respObj.getLong("coin").longValue());
				this.userData.playerProfile.setRuby(respObj.getInt("ruby").intValue());
				this.userData.playerProfile.setDiamond(respObj.getInt("diamond").intValue());

				// A missing prizeid leaves 0, which findPrizeIndex matches only if some seatIds
				// entry is 0; otherwise it returns 2.
				if(respObj.containsKey("prizeid")){
					prizeId  = respObj.getInt("prizeid");
				}else{
					prizeId = 0;
				}
				// The first two prizes fill slots 0 and 1; the rest skip slot 2
				for (int i = 0; i < array.size(); i++) {

					// Each entry fills a [type, amount] row. Types 1 to 4 read coin, ruby, diamond
					// or prop, and any other type keeps the row's old amount.
					ISFSObject obj = (ISFSObject) array.getSFSObject(i);

					if (i < 2) {
						GameConstants.seatIdsCopy[i] = obj.getInt("id");
						GameConstants.jackpotTableB[i][0] = obj.getInt("type");
						if (obj.getInt("type").intValue() == 1) {// coins
							GameConstants.jackpotTableB[i][1] = obj.getInt("coin").intValue();
						} else if (obj.getInt("type").intValue() == 2) {// ruby
							GameConstants.jackpotTableB[i][1] = obj.getInt("ruby").intValue();
						} else if (obj.getInt("type").intValue() == 3) {// diamond
							GameConstants.jackpotTableB[i][1] = obj.getInt("diamond").intValue();
						} else if (obj.getInt("type").intValue() == 4) {// prop
							GameConstants.jackpotTableB[i][1] = obj.getInt("prop").intValue();
						}
					} else {
						// Index 2 of seatIdsCopy and jackpotTableB is never written, so it keeps
						// whatever it held before; n entries need arrays of at least n + 1.
						GameConstants.seatIdsCopy[i + 1] = obj.getInt("id");
						GameConstants.jackpotTableB[i + 1][0] = obj.getInt("type");
						if (obj.getInt("type").intValue() == 1) {// coins
							GameConstants.jackpotTableB[i + 1][1] = obj.getInt("coin").intValue();
						} else if (obj.getInt("type").intValue() == 2) {// ruby
							GameConstants.jackpotTableB[i + 1][1] = obj.getInt("ruby").intValue();
						} else if (obj.getInt("type").intValue() == 3) {// diamond
							GameConstants.jackpotTableB[i + 1][1] = obj.getInt("diamond").intValue();
						} else if (obj.getInt("type").intValue() == 4) {// prop
							GameConstants.jackpotTableB[i + 1][1] = obj.getInt("prop").intValue();
						}
					}
				}
				
				// The current and next id layouts are joined as comma-led strings, e.g. ",5,7,9",
				// for logging only.
				String grid_id_this="";
				for(int j=0;j<GameConstants.seatIds.length;j++){
					grid_id_this = grid_id_this + "," + GameConstants.seatIds[j];
				}
				Logger.info("grid_id_this", grid_id_this);
				String grid_id_next="";
				for(int k=0;k<GameConstants.seatIdsCopy.length;k++){
					grid_id_next = grid_id_next +"," + GameConstants.seatIdsCopy[k];
				}
				Logger.info("grid_id_next", grid_id_next);

				// Handler message 3 carries the pre-spin ruby count; seatIds is not updated here,
				// so findPrizeIndex still searches the layout shown before the spin.
				Message message = new Message();
				message.what = 3;
				message.arg1 = oldruby;
				uiHandler.sendMessage(message);
			}
		}
	}
	private int prizeId = 0;

	public LuckyWheelHandler uiHandler;

	/**
	 * Rotation in degrees for each of the eight slots, 45 degrees apart and running backwards:
	 * slot i maps to (360 - 45 * i) mod 360, so slot 1 is 315 and slot 2 is 270.
	 */
	final int[] wheelAngles = { 0, 315, 270, 225, 180, 135, 90, 45 };

	private DataManager userData;

	TextView myRubyText;

	private ImageView closeButton;

	private GameRequests loader;

	private TextView rubyOnceText;

	private ImageView[] prizeIcons;

	private TextView[] prizeLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lucky_wheel);
		Logger.error("进入摇奖页面", "进入摇奖页面");
		
		// The handler is created before the listener is registered, so a response that arrives
		// early still finds uiHandler set.
		this.uiHandler = new LuckyWheelHandler(this);
		this.wheelLayout = findViewById(R.id.layout_wheel);
		this.closeButton = findViewById(R.id.btn_close);
		this.spinButton = findViewById(R.id.btn_spin);
		this.spinButton.setVisibility(View.VISIBLE);
		this.spinButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);

		// This listener is removed in onDestroy, so responses reach the screen for its whole
		// lifetime, even while it is stopped.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);

		this.userData = DataManager.getInstance();
		this.loader = new GameRequests();
		rubyOnceText = findViewById(R.id.text_ruby);
		myRubyText = findViewById(R.id.text_my_ruby);
		// The spin cost and the ruby count are shown before the prize slots are built.
		rubyOnceText.setText(userData.getSpinRubyCost() + " ruby once.");
		updateRuby(this.userData.playerProfile.getRuby());
		prizeIcons = new ImageView[8];
		prizeIcons[0] = findViewById(R.id.image_prize0);
		prizeIcons[1] = findViewById(R.id.image_prize1);
		prizeIcons[2] = findViewById(R.id.image_prize2);
		prizeIcons[3] = findViewById(R.id.image_prize3);
		prizeIcons[4] = findViewById(R.id.image_prize4);
		prizeIcons[5] = findViewById(R.id.image_prize5);
		prizeIcons[6] = findViewById(R.id.image_prize6);
		prizeIcons[7] = findViewById(R.id.image_prize7);
		prizeLabels = new TextView[8];
		prizeLabels[0] = findViewById(R.id.label_prize0);
		prizeLabels[1] = findViewById(R.id.label_prize1);
		prizeLabels[2] = findViewById(R.id.label_prize2);
		prizeLabels[3] = findViewById(R.id.label_prize3);
		prizeLabels[4] = findViewById(R.id.label_prize4);
		prizeLabels[5] = findViewById(R.id.label_prize5);
		prizeLabels[6] = findViewById(R.id.label_prize6);
		prizeLabels[7] = findViewById(R.id.label_prize7);
		// Runs after both view arrays are filled, because it indexes them by slot.
		refreshPrizes();
	}

	/**
	 * Copies jackpotTableB into jackpotTableA, then shows every slot. A must be at least as long as B and no
	 * longer than the 8 views.
	 */
	public final void refreshPrizes() {
		for (int i = 0; i < GameConstants.jackpotTableB.length; i ++) {
			GameConstants.jackpotTableA[i][0] = GameConstants.jackpotTableB[i][0];
			GameConstants.jackpotTableA[i][1] = GameConstants.jackpotTableB[i][1];
		}
		for (int i = 0; i < GameConstants.jackpotTableA.length; i++) {
			// Type 0 marks an empty slot, which is hidden, yet its icon and text are still set
			// from iconResIds[0] and the amount.
			if(GameConstants.jackpotTableA[i][0] ==0){
				prizeIcons[i].setVisibility(ImageView.INVISIBLE);
				prizeLabels[i].setVisibility(TextView.INVISIBLE);
			} else {
				prizeIcons[i].setVisibility(ImageView.VISIBLE);
				prizeLabels[i].setVisibility(TextView.VISIBLE);
			}
			prizeIcons[i].setImageResource(GameConstants.iconResIds[GameConstants.jackpotTableA[i][0]]);
			prizeLabels[i].setText("" + GameConstants.jackpotTableA[i][1]);
		}
	}

	@Override
	protected void onDestroy() {
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		spinButton.setVisibility(View.VISIBLE);
		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		try {

			// Only works when the spin button's drawable is a StateListDrawable whose current
			// state is an AnimationDrawable. Any other drawable throws inside the try, the
			// exception is dropped, and the button stays static.
			AnimationDrawable animation = (AnimationDrawable) ((StateListDrawable) this.spinButton
					.getDrawable()).getCurrent();
			animation.start();
			animation.setVisible(true, true);
		} catch (Exception e) {
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_close:
			finish();
			break;

		case R.id.btn_spin: {
			// The loading overlay stays up until onEvent closes it on the next extension response.
			CommonLoading.show();
			GGGApplication.analyticsHelper.send(new ExtensionRequest("LUCKYWHEEL", null, (byte) 0));
			break;
		}
		}
	}

	/**
	 * 根据礼物ID找到数组的下表
	 */

	public final int findPrizeIndex() {
		// Returns the first slot whose id equals prizeId. With seatIds {4, 9, 9} and prizeId 9 the
		// result is 1.
		for (int i = 0; i < GameConstants.seatIds.length; i++) {

			if (GameConstants.seatIds[i] == prizeId) {
				Logger.error("遍历grid_id", "第" + i + "个ID是:" + GameConstants.seatIds[i]);
				return i;
			}
		}
		// Returns 2 when nothing matches, which is the slot the result loop leaves unwritten.
		return 2;
	}

	public final void updateRuby(int ruby) {
		try {
			// Writes the value to the profile and then displays it read back from the profile. Any
			// exception is printed and the text keeps its old value.
			this.userData.playerProfile.setRuby(ruby);
			this.myRubyText.setText("My ruby:"
					+ GameUtils.formatCompactNumber((long) this.userData.playerProfile
							.getRuby()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void copyNextGridIds(){
		// Copies slot by slot, which needs seatIds to be at least as long as seatIdsCopy, or an
		// ArrayIndexOutOfBoundsException is thrown.
		for(int i = 0; i < GameConstants.seatIdsCopy.length; i++){
			GameConstants.seatIds[i] = GameConstants.seatIdsCopy[i];
		}
	}
}
