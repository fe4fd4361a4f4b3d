/*
 * Moves the amount pager forward one page, bounded by the adapter's count, so with 6 amounts the
 * index stops at 5.
 */
package com.talritia.ggg.activity;

import android.view.View;

/**
 * Plus selected.
 */
final class PayIncrementClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayIncrementClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int currentIndex = activity.amountPager.getCurrentItem();
		if (currentIndex < (activity.pagerAdapter.getCount() - 1)) {
			currentIndex++;
			activity.amountPager.setCurrentItem(currentIndex);
		}
	}
}
