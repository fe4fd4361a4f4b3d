/*
 * Sends the typed text from the chat dialog's input field through the host game activity, using
 * GameRequests for Game1Activity or sendMessage with code 19 for Game3Activity, then cancels the
 * dialog. It has no tap guard.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.google.app.GameRequests;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;

final class SendClickListener implements View.OnClickListener {

	final ChatEmojiDialog owner;

	SendClickListener(ChatEmojiDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String text = this.owner.inputField.getText().toString();

		if (owner.context instanceof Game1Activity) {
			GameRequests.getInstance().sendChat(text);
		} else if (owner.context instanceof Game3Activity) {
			((Game3Activity) owner.context).sendMessage(19, text, 0, 0,
					0);
		}
		this.owner.cancel();
	}
}
