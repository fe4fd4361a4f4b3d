/*
 * Holds one tournament day as a date string and a list of its sessions. setDate and setMatchDate
 * write the same field, which getTitle returns. getSessions and getMatches both hand out the same
 * live list, so callers fill it in place.
 */
package com.talritia.ggg.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a tournament's results, with its sessions.
 */
public final class MatchDay {
	private String date;
	private final List<MatchSession> sessions = new ArrayList<MatchSession>();

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setMatchDate(String date) {
		this.date = date;
	}

	/** The day, as the reply's matchdate gives it. */
	public final String getTitle() {
		return date;
	}

	public final List<MatchSession> getSessions() {
		return sessions;
	}

	public final List<MatchSession> getMatches() {
		return sessions;
	}
}
