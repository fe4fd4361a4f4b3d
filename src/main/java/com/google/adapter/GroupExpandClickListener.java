/*
 * Tap handler for the expand button; the adapter passes in the views it toggles, and the listener
 * only changes their visibility and line limit.
 */
package com.google.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Shows the whole detail text and swaps the buttons so that only collapse is visible.
 * GroupCollapseClickListener undoes this.
 */
final class GroupExpandClickListener implements View.OnClickListener {
	final GameGroupAdapter owner;
	final ImageButton expand;
	final ImageButton collapse;
	final TextView desc;

	GroupExpandClickListener(final GameGroupAdapter owner, final ImageButton expand, final ImageButton collapse,final TextView desc) {
		this.owner = owner;
		this.expand = expand;
		this.collapse = collapse;
		this.desc = desc;
	}

	@Override
	public void onClick(View v) {
		expand.setVisibility(View.INVISIBLE);
		collapse.setVisibility(View.VISIBLE);
		// Integer.MAX_VALUE removes the line limit, so the text shows in full however long it is.
		desc.setMaxLines(Integer.MAX_VALUE);
	}
}
