/*
 * Sorts GroundItem values in ascending getOrder order, so orders 3, 1, 2 become 1, 2, 3.
 * Integer.compareTo cannot overflow, and any other type fails the cast.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.data.GroundItem;

import java.util.Comparator;

/**
 * 按顺序号排序的比较器
 */
final class SplashItemOrderComparator implements Comparator {
	final SplashActivity activity;

	SplashItemOrderComparator(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		GroundItem left = (GroundItem) lhs;
		GroundItem right = (GroundItem) rhs;

		return Integer.valueOf(left.getOrder()).compareTo(right.getOrder());
	}
}
