/*
 * Sends the tapped preset phrase as chat through the host game activity and closes the picker. It
 * uses the same one-second guard as ChatEmojiDialog through the shared lastClickTime.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.google.app.GameRequests;
import com.google.helper.SoundManager;
import com.talritia.teenpatti.R;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;

/**
 * Sends the tapped phrase: its "text" value is the text of the labelResIds string at that index.
 */
final class PhraseItemClickListener implements AdapterView.OnItemClickListener {

	final ChatEmojiDialog owner;

	PhraseItemClickListener(ChatEmojiDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long now = System.currentTimeMillis();
		if (now - this.owner.lastClickTime < 1000) {
			return;
		}
		this.owner.lastClickTime = now;

		SoundManager.getInstance().playSound(R.raw.fb_mp3_button_click);

		// position indexes phraseList directly; the text was resolved from resources when the list
		// was built.
		String text = this.owner.phraseList.get(position).get("text")
				.toString();

		// A Game1Activity host sends through GameRequests and a Game3Activity host through
		// sendMessage with code 19, the same routes the emoji and send paths use. Other hosts send
		// nothing.
		if (owner.context instanceof Game1Activity) {
			GameRequests.getInstance().sendChat(text);
		} else if (owner.context instanceof Game3Activity) {
			((Game3Activity) owner.context).sendMessage(19, text, 0, 0,
					0);
		}
		this.owner.cancel();
	}
}
