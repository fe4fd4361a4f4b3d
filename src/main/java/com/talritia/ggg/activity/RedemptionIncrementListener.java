/*
 * Moves the redemption pager one page forward and stops at getCount() minus 1. With 4 pages, a
 * click on page 3 does nothing, and with no pages nothing moves.
 */
package com.talritia.ggg.activity;

import android.view.View;

/**
 * 翻到下一页
 */
final class RedemptionIncrementListener implements View.OnClickListener {
    final RedemptionActivity activity;

    RedemptionIncrementListener(RedemptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int cur = activity.pager.getCurrentItem();
        if (cur < activity.pagerAdapter.getCount() - 1) {
            cur++;
            activity.pager.setCurrentItem(cur);
        }
    }
}
