/*
 * Pairs a name with a list of GameInfo rows; the list is kept as the caller passed it, so addGame
 * also grows the caller's list.
 */
package com.talritia.ggg.data;

import java.util.ArrayList;

/**
 * A named group of billboard rows (GameInfo) in the offer list.
 */
public final class GameGroup {
	private final String name;
	private final ArrayList<GameInfo> games;

	public GameGroup(String name, ArrayList<GameInfo> games) {
		this.name = name;
		this.games = games;
	}

	public final String getName() {
		return name;
	}

	public final void addGame(GameInfo game) {
		games.add(game);
	}

	public final GameInfo getGame(int index) {
		// An index outside 0 to getGameCount() - 1 throws.
		return games.get(index);
	}

	public final int getGameCount() {
		return games.size();
	}
}
