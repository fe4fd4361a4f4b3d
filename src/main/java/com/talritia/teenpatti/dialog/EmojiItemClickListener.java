/*
 * Sends the tapped emoji's expression name, wrapped in square brackets, as a chat message through
 * the host game activity, then closes the picker; it uses the picker's shared one-second tap
 * guard.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.google.app.GameRequests;
import com.google.helper.SoundManager;
import com.talritia.teenpatti.R;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final ChatEmojiDialog owner;

	EmojiItemClickListener(ChatEmojiDialog owner) {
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

		// position indexes emojiList directly; for a row whose Exp is x, the text sent is [x].
		String expStr = "["
				+ this.owner.emojiList.get(position).get("Exp").toString()
				+ "]";

		// A Game1Activity host sends through GameRequests and a Game3Activity host through its own
		// sendMessage with code 19. Any other host sends nothing, but the dialog is still
		// cancelled.
		if (owner.context instanceof Game1Activity) {
			GameRequests.getInstance().sendChat(expStr);
		} else if (owner.context instanceof Game3Activity) {
			((Game3Activity) owner.context).sendMessage(19, expStr, 0,
					0, 0);
		}
		this.owner.cancel();
	}
}
