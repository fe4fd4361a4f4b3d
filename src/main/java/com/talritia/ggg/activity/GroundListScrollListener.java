/*
 * Each time the list scrolls, copies the index of the first visible grid item into the ground list
 * activity's retryCount; scroll state changes are ignored.
 */
package com.talritia.ggg.activity;

import android.widget.AbsListView;

final class GroundListScrollListener implements AbsListView.OnScrollListener {

	final GroundListActivity activity;

	GroundListScrollListener(GroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.retryCount = firstVisibleItem;
	}
}
