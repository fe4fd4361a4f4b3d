/*
 * Handles a tap on a view bound to one GameInfo by switching on the entry's action code: code 0
 * calls the adapter's openEvent, code 2 calls its joinGround, and the other handled codes start
 * activities through the adapter's context. The GameInfo is read at tap time, so the code it holds
 * then decides.
 */
package com.google.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talritia.ggg.activity.PayActivity;
import com.talritia.ggg.data.GameInfo;

final class GroupActionClickListener implements View.OnClickListener {
	final GameGroupAdapter owner;
	final GameInfo info;

	GroupActionClickListener(final GameGroupAdapter owner, final GameInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent it;
		// Codes 1 and 3 both open PayActivity. Code 2 needs a numeric param, or parseInt throws.
		// Code 4 opens the param as a URI. Other codes do nothing.
		switch (info.getAction()) {
		case 0:
			owner.openEvent();
			break;
		case 1:
			it = new Intent(owner.context, PayActivity.class);
			owner.context.startActivity(it);
			break;
		case 2:
			owner.joinGround(Integer.parseInt(info.getActionparam()));
			break;
		case 3:
			it = new Intent(owner.context, PayActivity.class);
			owner.context.startActivity(it);
			break;
		case 4:
			String url = info.getActionparam();
			Uri uri = Uri.parse(url);
			// ACTION_VIEW lets the system pick an app that handles the URI; if none does,
			// startActivity throws ActivityNotFoundException.
			it = new Intent(Intent.ACTION_VIEW,uri);
			owner.context.startActivity(it);
			break;
		}
	}
}
