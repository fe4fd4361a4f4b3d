/*
 * Orders GroundItem objects ascending by getOrder. Integer.compareTo avoids the overflow a
 * subtraction could hit, and any other argument type throws ClassCastException.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.data.GroundItem;

import java.util.Comparator;

/**
 * 按顺序号排序的比较器
 */
final class SplashItemComparator implements Comparator {
	final SplashActivity activity;

	SplashItemComparator(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		GroundItem item1 = (GroundItem) lhs;
		GroundItem item2 = (GroundItem) rhs;

		return Integer.valueOf(item1.getOrder()).compareTo(item2.getOrder());
	}
}
