/*
 * Dialog for reading and sending paid broadcast messages. The constructor fills an HTML list
 * adapter with the stored scroll messages, and HornHandler, held in the public handler field,
 * appends later ones to that same adapter. Clicks are debounced to one per second. Send checks the
 * user's coins and the input, then sends the text to the server as a BROADCAST extension request;
 * cancel dismisses the dialog. The user field must be set before send is pressed.
 */
package com.google.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talritia.ggg.R;
import com.google.adapter.HtmlTextAdapter;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.SoundManager;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.ggg.data.PlayerProfile;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.LinkedList;

import sfs2x.client.requests.ExtensionRequest;

public final class HornDialog extends Dialog implements View.OnClickListener {


	/**
	 * Post what 5 messages with a ChatMessage obj here to add a line to the list.
	 */
	public HornHandler handler = null;
	public int hornCount;
	/**
	 * Read on send for coins, uid and name; it must be non-null by then.
	 */
	public PlayerProfile user;
	private final String tag = getClass().getSimpleName();
	ListView listView;
	private EditText input;
	HtmlTextAdapter adapter;
	private long lastClickTime = 0L;
	private static LinkedList<ChatMessage> hornItems = new LinkedList<ChatMessage>();
	private final Context appContext;
	Context context;
	public HornDialog(final Context appContext) {
		super(appContext, R.style.AppTheme);
		handler = new HornHandler(this);
		this.appContext = appContext;
		// The content: the login's scroll messages, then each SCROLLMSG that the lobby hands to the handler.
		context = appContext;
		setContentView(R.layout.dialog_game_horn);
		listView = (ListView) findViewById(R.id.dialog_game_horn_list);
		input = (EditText) findViewById(R.id.dialog_game_horn_input);
		adapter = new HtmlTextAdapter(appContext);
		adapter.addAll(DataManager.getInstance().getScrollMessages());
		listView.setAdapter(adapter);
		findViewById(R.id.dialog_game_horn_send).setOnClickListener(this);
		findViewById(R.id.dialog_game_horn_cancel).setOnClickListener(this);
	}

	@Override
	public final void onClick(final View view) {
		final long currentTime = System.currentTimeMillis();
		// Clicks under a second apart are dropped: after one accepted at 1000 ms, a click at 1700
		// ms is ignored and one at 2000 ms passes. The touch sound only plays for accepted clicks.
		if (currentTime - lastClickTime >= 1000L) {
			lastClickTime = currentTime;
			SoundManager.getInstance().playSound(R.raw.sound_for_touch);
			switch (view.getId()) {
			case R.id.dialog_game_horn_send:
				// The checks run in order: balance, then length, then emptiness. Only the first
				// failing check shows its toast. A user.getCoins() below
				// GameConfig.broadcastCost blocks sending and reports a pay step tagged with
				// GameConfig.minAmount.
				if (user.getCoins() - GameConfig.broadcastCost < 0L) {
					Logger.info(tag, "余额不足，不能发送广播");
					ToastUtil.show(context, appContext.getString(R.string.game_horn_money_not_enough));
					final int tmpMinAmount = GameConfig.minAmount;
					final StringBuilder tmp = new StringBuilder();
					tmp.append(appContext.getString(R.string.game_horn_money_not_enough))
					.append(GameUtils.buildRechargeMessage(tmpMinAmount, appContext.getString(R.string.game_charge_dialog_recharge_message)));
					// Pay-step tag built from the minimum amount, so a minAmount of 6 gives
					// GameHornDialog_6.
					final String wbText = "GameHornDialog_" + tmpMinAmount;
					GameUtils.reportPayStep(appContext, wbText, tmpMinAmount);
				} else if (input.getText().toString().length() > 140) {
						Logger.info(tag, "内容超过20个字");
						ToastUtil.show(context, appContext.getString(R.string.game_horn_str_len_limit));
						break;
				} else if (input.getText().toString().trim().length() <= 0) {
					Logger.info(tag, appContext.getString(R.string.game_horn_content_not_empty));
					ToastUtil.show(context, appContext.getString(R.string.game_horn_content_not_empty));
				} else {
					final ChatMessage item = new ChatMessage();
					item.setSenderUid(user.getUid());
					item.setSenderName(user.getName());
					item.setType(0);
					item.setReceiverName("");
					item.setContent(input.getText().toString().replaceAll("\r\n", "")
							.replaceAll("\n", "").replaceAll("\r", ""));
					final ISFSObject params = new SFSObject();
					// The server receives the input text after GameUtils.stripControlChars.
					params.putUtfString("content", GameUtils.stripControlChars(input.getText().toString()));
					GGGApplication.analyticsHelper.send(new ExtensionRequest(
							"BROADCAST", params, (byte) 0));
					// Input is cleared only after a successful send, so rejected text stays for
					// editing.
					hornCount = 0;
					input.setText("");
				}
				break;
			case R.id.dialog_game_horn_cancel:
				dismiss();
			}

		}
	}
}
