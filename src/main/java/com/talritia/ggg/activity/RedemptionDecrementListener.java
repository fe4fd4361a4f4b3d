/*
 * Moves the redemption pager one page back; on page 0 the click does nothing, so the index never
 * goes below 0.
 */
package com.talritia.ggg.activity;

import android.view.View;

/**
 * 翻到上一页
 */
final class RedemptionDecrementListener implements View.OnClickListener {
	final RedemptionActivity activity;

	RedemptionDecrementListener(RedemptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int cur = activity.pager.getCurrentItem();
		if (cur > 0) {
			cur--;
			activity.pager.setCurrentItem(cur);
		}
	}
}
