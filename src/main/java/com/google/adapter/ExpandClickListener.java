/*
 * Expands an entry's body text to every line and swaps the arrows so that the up arrow shows, the
 * inverse of CollapseClickListener.
 */
package com.google.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ExpandClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final ImageView downArrow;
    final TextView textView;
    final ImageView upArrow;

    /**
     * The down arrow comes before the up arrow, and GameListAdapter passes them in that order.
     */
    ExpandClickListener(GameListAdapter adapter, ImageView downArrow, ImageView upArrow, TextView textView) {
        this.adapter = adapter;
        this.downArrow = downArrow;
        this.upArrow = upArrow;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        this.downArrow.setVisibility(View.GONE);
        this.upArrow.setVisibility(View.VISIBLE);
        // Integer.MAX_VALUE removes the line cap, so the TextView grows to fit the whole brief and
        // detail.
        this.textView.setMaxLines(Integer.MAX_VALUE);
    }
}
