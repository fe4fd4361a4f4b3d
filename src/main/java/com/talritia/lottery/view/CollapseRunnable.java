/*
 * Re-attaches the owning listener's sticky header to its container with full width and wrapped
 * height.
 */
package com.talritia.lottery.view;

import android.widget.AbsListView;

final class CollapseRunnable implements Runnable {
    final CollapseClickListener parent;

    CollapseRunnable(CollapseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Removing the header first lets the same view be added again, since addView rejects a
        // child that already has a parent.
        parent.container.removeView(parent.list.stickyHeader);
        parent.container.addView(parent.list.stickyHeader,
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
    }
}
