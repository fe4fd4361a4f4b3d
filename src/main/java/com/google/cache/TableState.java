/*
 * Holds the round's numbers as plain fields behind a lazily created single instance, so every
 * screen reads and writes the same values until one overwrites them. The setters store any value
 * without checking, and the class itself never resets anything between rounds; a new round needs
 * each field set by the caller.
 */
package com.google.cache;

/**
 * Betting state of the current table round, shared by the online table (Game1Activity), the
 * offline table (Game3Activity), the lobby and the chip view: the pot, the current stake, the
 * round count, whose turn it is, the dealer seat, the seat being dealt and the last seat that
 * acted. Seats are relative to the local player (0 = self).
 */
public final class TableState {
	private static TableState instance;
	/**
	 * Every field starts at 0, so on a fresh instance seat 0 (self) is both the current and the
	 * dealer seat.
	 */
	private int pot;
	private int betAmount;
	private int round;
	private int currentSeat;
	private int dealerSeat;
	private int dealIndex;
	private int lastActor;

	private TableState() {
	}

	public static TableState getInstance() {
		if (instance == null) {
			instance = new TableState();
		}
		return instance;
	}

	/** Chips in the pot. */
	public int getPot() {
		return pot;
	}

	public void setPot(int pot) {
		// Stored as given; adding each bet to the pot is left to the callers.
		this.pot = pot;
	}

	/** Stake of a seen player; a blind player pays half of it. */
	public int getBetAmount() {
		return betAmount;
	}

	public void setBetAmount(int betAmount) {
		this.betAmount = betAmount;
	}

	/** Betting rounds completed; it rises each time the turn comes back to the dealer. */
	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	/** Seat whose turn it is. */
	public int getCurrentSeat() {
		return currentSeat;
	}

	public void setCurrentSeat(int currentSeat) {
		this.currentSeat = currentSeat;
	}

	public int getDealerSeat() {
		return dealerSeat;
	}

	public void setDealerSeat(int dealerSeat) {
		this.dealerSeat = dealerSeat;
	}

	/** Seat that receives the next dealt card or chip. */
	public int getDealIndex() {
		return dealIndex;
	}

	public void setDealIndex(int dealIndex) {
		this.dealIndex = dealIndex;
	}

	/** Seat that acted last in this round, -1 or 0 when a round starts. */
	public void setLastActor(int lastActor) {
		this.lastActor = lastActor;
	}
}
