/*
 * Moves the amount pager back one page and stays on the first page when already there, so the
 * index never goes below zero.
 */
package com.talritia.ggg.activity;

import android.view.View;

/**
 * Minus selected.
 */
final class PayDecrementClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayDecrementClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int currentIndex = activity.amountPager.getCurrentItem();
		if (currentIndex > 0) {
			currentIndex--;
			activity.amountPager.setCurrentItem(currentIndex);
		}
	}
}
