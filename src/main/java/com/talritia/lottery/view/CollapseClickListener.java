/*
 * Collapses the list's sticky group on click, then posts a CollapseRunnable to the main activity's
 * handler, so the sticky header is re-attached to the container later and not inside this click
 * callback.
 */
package com.talritia.lottery.view;

import android.view.View;
import android.widget.FrameLayout;

import com.talritia.ggg.activity.MainActivity;

final class CollapseClickListener implements View.OnClickListener {
    final OfferExpandableListView list;
    final FrameLayout container;

    CollapseClickListener(OfferExpandableListView list, FrameLayout container) {
        this.list = list;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        this.list.collapseGroup(this.list.stickyGroupPosition);
        MainActivity.getInstance().handler.post(new CollapseRunnable(this));
    }
}
