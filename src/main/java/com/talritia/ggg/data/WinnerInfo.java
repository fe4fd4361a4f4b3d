/*
 * Holds one winner row and builds a display string for the prize. getName and getScore return
 * username and coin under other names. ruby and diamond have no getters and are read only through
 * getReward.
 */
package com.talritia.ggg.data;

/**
 * A winner of a tournament session: rank, name, points (coin) and the rubies and diamonds won.
 */
public final class WinnerInfo {
	private int rank;
	private String username;
	private int coin;
	private int ruby;
	private int diamond;

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final int getRank() {
		return rank;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getName() {
		return username;
	}

	public final void setCoin(int coin) {
		this.coin = coin;
	}

	/** Points scored in the session. */
	public final int getScore() {
		return coin;
	}

	public final void setRuby(int ruby) {
		this.ruby = ruby;
	}

	public final void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	/** The prize: the rubies and diamonds won, e.g. "20 Ruby 5 Diamond"; "0" for none. */
	public final String getReward() {
		// Only positive counts are written, and the space goes in only after rubies. So 20 and 5
		// give "20 Ruby 5 Diamond", 0 and 5 give "5 Diamond", and zero or negative counts for both
		// give "0".
		String reward = "";
		if (ruby > 0) {
			reward += ruby + " Ruby";
		}
		if (diamond > 0) {
			reward += (reward.length() > 0 ? " " : "") + diamond + " Diamond";
		}
		return reward.length() > 0 ? reward : "0";
	}
}
