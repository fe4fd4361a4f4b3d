/*
 * Collapses an entry's body text to one line and swaps the arrows so that the down arrow shows,
 * which undoes ExpandClickListener.
 */
package com.google.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CollapseClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final ImageView downArrow;
    final TextView textView;
    final ImageView upArrow;

    /**
     * The up arrow comes before the down arrow here, the reverse of ExpandClickListener's
     * constructor.
     */
    CollapseClickListener(GameListAdapter adapter, ImageView upArrow, ImageView downArrow, TextView textView) {
        this.adapter = adapter;
        this.upArrow = upArrow;
        this.downArrow = downArrow;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        this.upArrow.setVisibility(View.GONE);
        this.downArrow.setVisibility(View.VISIBLE);
        // One line is the collapsed state. ExpandClickListener lifts the cap again with
        // Integer.MAX_VALUE.
        this.textView.setMaxLines(1);
    }
}
