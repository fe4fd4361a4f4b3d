/*
 * Holds one session's start and end times as text and a list of its winners. getWinners returns
 * the list itself, and there is no setter for it, so winners are only ever added through that
 * reference.
 */
package com.talritia.ggg.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One session of a tournament day: its start and end time and its winners.
 */
public final class MatchSession {
	private String startTime;
	private String endTime;
	private final List<WinnerInfo> winners = new ArrayList<WinnerInfo>();

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final List<WinnerInfo> getWinners() {
		return winners;
	}
}
