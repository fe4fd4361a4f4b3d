/*
 * Tap handler for the collapse button; the adapter passes in the views, and the listener changes
 * only their state.
 */
package com.google.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Limits the detail back to two lines and swaps the buttons so that only expand is visible,
 * reversing GroupExpandClickListener.
 */
final class GroupCollapseClickListener implements View.OnClickListener {
	final GameGroupAdapter owner;
	final ImageButton collapse;
	final ImageButton expand;
	final TextView desc;

	GroupCollapseClickListener(final GameGroupAdapter owner, final ImageButton collapse, final ImageButton expand,final TextView desc) {
		this.owner = owner;
		this.collapse = collapse;
		this.expand = expand;
		this.desc = desc;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift when
		// the two buttons swap.
		collapse.setVisibility(View.INVISIBLE);
		expand.setVisibility(View.VISIBLE);
		desc.setMaxLines(2);
	}
}
