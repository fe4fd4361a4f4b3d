/*
 * A chat picker dialog with two tabs, one a grid of preset phrases and one a grid of emoji icons,
 * plus a free-text field and a send button. onCreate finds the views, wires the buttons and fills
 * the phrase grid. A tab click swaps which grid is visible and rebuilds that grid's list from the
 * GameConfig arrays. The item and send listeners read the lists and the input field through
 * package-private fields, send the chosen text through the hosting game activity, and cancel the
 * dialog. onClick and both item listeners share lastClickTime, so a tap within one second of the
 * last accepted one is dropped.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.google.app.GameConfig;
import com.google.helper.SoundManager;
import com.talritia.teenpatti.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChatEmojiDialog extends Dialog implements View.OnClickListener {

	private ImageView phraseTab;
	EditText inputField;
	private GridView phraseGrid;
	private ImageView emojiTab;
	private ImageView sendButton;
	private GridView emojiGrid;
	private ImageView closeButton;
	private HashMap<String, Object> phraseEntry;
	private HashMap<String, Object> emojiEntry;
	/**
	 * Row data for the two grids. Each map holds the key its SimpleAdapter binds, and emoji rows
	 * also carry an "Exp" name that is read on click. Both lists are created in onCreate, so
	 * loadPhrases and tab clicks depend on onCreate having run.
	 */
	ArrayList<HashMap<String, Object>> phraseList;
	ArrayList<HashMap<String, Object>> emojiList;
	public Context context;
	/**
	 * Time in ms of the last accepted tap. The item listeners also read and update it, so the
	 * one-second guard covers the tab buttons, the close button and both grids together.
	 */
	long lastClickTime = 0;

	public ChatEmojiDialog(Context context) {
		super(context, R.style.popDialog);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		long nowTime = System.currentTimeMillis();
		// Example: a tap at 10500 after one accepted at 10000 is ignored and leaves lastClickTime
		// unchanged, so a tap at 11000 is accepted because 1000 is not below the limit.
		if (nowTime - lastClickTime < 1000) {
			return;
		}
		lastClickTime = nowTime;

		SoundManager.getInstance().playSound(R.raw.fb_mp3_button_click);

		switch (v.getId()) {
		case R.id.tab_click_emoji:
			phraseTab.setSelected(false);
			emojiTab.setSelected(true);
			phraseGrid.setVisibility(View.GONE);
			emojiGrid.setVisibility(View.VISIBLE);

			// Clearing the list first stops repeated taps on this tab from appending a second copy
			// of every icon.
			emojiList.clear();
			// iconResIds and exprNames are read by the same index, so exprNames needs at least as
			// many entries as iconResIds.
			for (int i = 0; i < GameConfig.iconResIds.length; i++) {
				emojiEntry = new HashMap<String, Object>();
				emojiEntry.put("image", GameConfig.iconResIds[i]);
				emojiEntry.put("Exp", GameConfig.exprNames[i]);
				emojiList.add(emojiEntry);
			}
			// Only the "image" key is bound to the cell view; "Exp" stays in the row map for
			// EmojiItemClickListener.
			SimpleAdapter imageAdapter = new SimpleAdapter(context, emojiList,
					R.layout.layout_icon_grid, new String[] { "image" },
					new int[] { R.id.chat_emoji_icon_item_image });
			emojiGrid.setAdapter(imageAdapter);
			emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));
			break;
		case R.id.tab_click_phrase:
			phraseTab.setSelected(true);
			emojiTab.setSelected(false);
			phraseGrid.setVisibility(View.VISIBLE);
			emojiGrid.setVisibility(View.GONE);

			// The phrase list is rebuilt each time the user switches back to this tab, the same
			// way the emoji list is.
			loadPhrases();
			break;
		case R.id.chat_emoji_dialog_close_btn:
			this.cancel();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_chat_emojo_dialog_layout);

		phraseGrid = (GridView) findViewById(R.id.label_grid);
		emojiGrid = (GridView) findViewById(R.id.icon_grid);
		phraseTab = (ImageView) findViewById(R.id.tab_click_phrase);
		emojiTab = (ImageView) findViewById(R.id.tab_click_emoji);
		inputField = (EditText) findViewById(R.id.chat_emoji_message_in);
		sendButton = (ImageView) findViewById(R.id.chat_input_send_button);
		closeButton = (ImageView) findViewById(R.id.chat_emoji_dialog_close_btn);

		closeButton.setOnClickListener(this);
		phraseTab.setOnClickListener(this);
		emojiTab.setOnClickListener(this);
		sendButton.setOnClickListener(new SendClickListener(this));

		// Both lists must exist before loadPhrases, which fills phraseList and the phrase grid;
		// the emoji list stays empty until its tab is tapped.
		phraseList = new ArrayList<HashMap<String, Object>>();
		emojiList = new ArrayList<HashMap<String, Object>>();

		loadPhrases();
		phraseTab.setSelected(true);
		emojiTab.setSelected(false);
	}

	private void loadPhrases() {
		phraseList.clear();
		for (int i = 0; i < GameConfig.labelResIds.length; i++) {
			phraseEntry = new HashMap<String, Object>();
			// Each label resource is resolved to its string here, so the row stores the exact text
			// that PhraseItemClickListener later sends.
			phraseEntry.put("text", context.getString(GameConfig.labelResIds[i]));
			phraseList.add(phraseEntry);
		}
		SimpleAdapter textAdapter = new SimpleAdapter(context, phraseList,
				R.layout.layout_text_grid, new String[] { "text" },
				new int[] { R.id.chat_emoji_text_item_text });
		phraseGrid.setAdapter(textAdapter);
		phraseGrid.setOnItemClickListener(new PhraseItemClickListener(this));
	}

}
