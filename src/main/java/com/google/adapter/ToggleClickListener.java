/*
 * Makes a tap anywhere on a row act like a tap on whichever arrow is visible, so the row expands
 * or collapses through the arrow listeners.
 */
package com.google.adapter;

import android.view.View;
import android.widget.ImageView;

final class ToggleClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final ImageView downArrow;
    final ImageView upArrow;

    ToggleClickListener(GameListAdapter adapter, ImageView downArrow, ImageView upArrow) {
        this.adapter = adapter;
        this.downArrow = downArrow;
        this.upArrow = upArrow;
    }

    @Override
    public final void onClick(View v) {
        // 0 is View.VISIBLE. If the down arrow is not visible, the up arrow is taken to be the one
        // showing.
        if (this.downArrow.getVisibility() == 0) {
            this.downArrow.performClick();
        } else {
            this.upArrow.performClick();
        }
    }
}
