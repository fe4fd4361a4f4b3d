/*
 * Forwards adapter data-set events to the wheel. A change calls rebuildItems(false) and an
 * invalidation calls rebuildItems(true).
 */
package com.talritia.lottery.view;

import android.database.DataSetObserver;

final class WheelViewObserver extends DataSetObserver {
    final WheelView wheelView;

    WheelViewObserver(WheelView wheelview) {
        super();
        wheelView = wheelview;
    }

    public final void onChanged() {
        wheelView.rebuildItems(false);
    }

    public final void onInvalidated() {
        wheelView.rebuildItems(true);
    }
}
