package com.google.ui;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.data.ChatMessage;

import java.lang.ref.WeakReference;

/**
 * Appends received messages (what 5, with a ChatMessage in obj) to the dialog's list and scrolls to
 * the end.
 */
public final class HornHandler extends Handler {
	HornHandler(final HornDialog hornDialog) {
		hornRef = new WeakReference<HornDialog>(hornDialog);
	}

	@Override
	public final void handleMessage(final Message msg) {
		final HornDialog dialog = hornRef.get();
		switch (msg.what) {
		case 5:
			// Messages that arrive before the adapter is set are dropped.
			if (dialog == null || dialog.adapter == null)
				break;
			final ChatMessage item = new ChatMessage();
			ChatMessage msg2 = (ChatMessage) msg.obj;
				dialog.adapter.insert(msg2, dialog.adapter.getCount());
			dialog.adapter.notifyDataSetInvalidated();
			// Selecting the position equal to the count scrolls to the last row.
			dialog.listView.setSelection(dialog.adapter.getCount());
			break;
		}
	}

	WeakReference<HornDialog> hornRef;
}
