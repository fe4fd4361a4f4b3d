/*
 * Holds one tournament as an int id, a name and its days. Each pair of setters writes one field,
 * and getRoomId returns the id unchanged. getDays and getResults both return the one list, which
 * is created once and never replaced, so results are added through either getter.
 */
package com.talritia.ggg.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A tournament of the MATCHTOPLIST reply, with its results day by day.
 */
public final class MatchInfo {
	private int id;
	private String name;
	private final List<MatchDay> days = new ArrayList<MatchDay>();

	public final void setId(int id) {
		this.id = id;
	}

	public final void setMatchId(int id) {
		this.id = id;
	}

	/** The match id, which is the id of its ground. */
	public final int getRoomId() {
		return id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setMatchName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final List<MatchDay> getDays() {
		return days;
	}

	public final List<MatchDay> getResults() {
		return days;
	}
}
