package com.talritia.ggg.data;

/**
 * Progress counters. Of these fields, count and index can be read back from outside.
 */
public final class ProgressInfo {

	private long startTime;
	private int index;
	private int total;
	private int count;

	public final int getCount() {
		return count;
	}

	/**
	 * The check-in day: index holds the login config's checkintask bonuscount.
	 */
	public final int getCheckinDay() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

}
