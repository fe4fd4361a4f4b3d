/*
 * Mutable bean for one ground or match with one field per config value. Most accessors plainly
 * copy a field, and many fields have several getters and setters under different names, so a
 * change to one field reaches every alias. Only getOwned and getDuration compute their result, the
 * first from preferences and the second from the time lists. initialize resets just the stake
 * fields before the offline table sets them again.
 */
package com.talritia.ggg.data;

import com.google.app.GameUtils;
import com.talritia.ggg.GGGApplication;

/**
 * A ground (a table level of the lobby) or a match, as the login config's newgroundinfo and
 * newmatch entries give it, and the offline table that Game3Activity builds. The screens read one
 * value under several names; each getter below says which config value it gives.
 */
public final class GroundItem {
	/** Minutes before a match starts at which its reminder is raised. */
	private static final int ADVANCE_MINUTES = 5;

	/**
	 * Returned unchanged by six getters, getId through getGroundLevel, and compared with the
	 * lastGround preference by getOwned.
	 */
	private int id;
	/**
	 * Returned by getType, getMode, getState, getStatus and getRankMode; getStatus reads this int,
	 * not the status text.
	 */
	private int type;
	private String name;
	/**
	 * Read through getCode and getRoomKey.
	 */
	private String lookupKey;
	/**
	 * Written by setPopulation and by setCoins; getValue and getCount read it.
	 */
	private int population;
	private int sideShowMax;
	/** Pot limit (tablemax; the offline table's pot limit). */
	private int tableMax;
	/**
	 * Written by setPlayerMax and setMaxPlayers alike.
	 */
	private int playerMax;
	private int balanceMax;
	private int balanceMaxValue;
	/** Coins a player needs to sit (balancelimit). */
	private int balanceLimit;
	private int clientIdx;
	private int image;
	/** Boot amount (bootamount; the offline table's bet level). */
	private int bootAmount;
	/** Blind limit (blindmax; the offline table's bet limit). */
	private int blindMaxValue;
	private int specialIcon;

	private int ifPrePay;
	private int prePayCurrency;
	private int prePayAmount;
	/** Comma lists of today's start and end times, "HH:mm". */
	private String startTime;
	private String endTime;
	private String alertContent;
	public int matchGroup;
	/** Per rank 1 to 10: diamond, ruby and coin. */
	public int[][] rewards = new int[10][3];

	private String status;
	/** The player's tournament rank at this ground, "Your rank:n/m" (MYMATCHRANK). */
	private String rankText;
	private int seatCount;
	private int raiseLimit;
	private int initialAmount;

	// ---- id, name, kind ----

	public final void setId(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	public final int getGroundId() {
		return id;
	}

	public final int getGid() {
		return id;
	}

	public final int getRoomId() {
		return id;
	}

	/** The ground id, whose hundreds give the level tier (100-799). */
	public final int getLevelId() {
		return id;
	}

	public final int getGroundLevel() {
		return id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final String getGroundName() {
		return name;
	}

	public final String getTableName() {
		return name;
	}

	public final void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public final String getCode() {
		return lookupKey;
	}

	public final String getRoomKey() {
		return lookupKey;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final int getMode() {
		return type;
	}

	public final int getState() {
		return type;
	}

	public final int getStatus() {
		return type;
	}

	public final int getRankMode() {
		return type;
	}

	/** Label of the offline table. */
	public final void setStatus(String status) {
		// Writes status; the int getStatus reads type and ignores this text.
		this.status = status;
	}

	public final void setClientIdx(int clientIdx) {
		this.clientIdx = clientIdx;
	}

	/** Position of the ground in its list. */
	public final int getOrder() {
		return clientIdx;
	}

	public final void setImage(int image) {
		this.image = image;
	}

	public final void setSpecialIcon(int specialIcon) {
		this.specialIcon = specialIcon;
	}

	/** 1 for the ground last joined (pref lastGround), else 0. */
	public final int getOwned() {
		// The preference defaults to 200, so before any join has been saved the ground with id 200
		// counts as last joined; with preferences null every ground gives 0.
		if (GGGApplication.preferences != null && GGGApplication.preferences.getInt("lastGround", 200) == id) {
			return 1;
		}
		return 0;
	}

	// ---- players ----

	public final void setPopulation(int population) {
		this.population = population;
	}

	/** Players on the ground, the number its cell shows. */
	public final int getValue() {
		return population;
	}

	public final int getCount() {
		return population;
	}

	/**
	 * Writes population, the same field as setPopulation.
	 */
	public final void setCoins(int population) {
		this.population = population;
	}

	public final void setPlayerMax(int playerMax) {
		this.playerMax = playerMax;
	}

	public final int getPlayerMax() {
		return playerMax;
	}

	public final void setMaxPlayers(int playerMax) {
		this.playerMax = playerMax;
	}

	public final void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	// ---- stakes ----

	public final void setBootAmount(int bootAmount) {
		// bootAmount is returned by eight getters, from getBootAmount to getTableWidth.
		this.bootAmount = bootAmount;
	}

	public final int getBootAmount() {
		return bootAmount;
	}

	/**
	 * Same write as setBootAmount.
	 */
	public final void setBetLevel(int bootAmount) {
		this.bootAmount = bootAmount;
	}

	public final int getBetLevel() {
		return bootAmount;
	}

	public final int getMinBet() {
		return bootAmount;
	}

	public final int getLevel() {
		return bootAmount;
	}

	public final int getAmount() {
		return bootAmount;
	}

	/** Chips a tip costs: one boot. */
	public final int getTipCost() {
		return bootAmount;
	}

	/** Chips put down as the ante: one boot. */
	public final int getTableWidth() {
		// Unlike DataManager.getTableWidth, which gives the screen width, this returns bootAmount.
		return bootAmount;
	}

	public final void setBlindMaxValue(int blindMaxValue) {
		this.blindMaxValue = blindMaxValue;
	}

	public final int getBlindMaxValue() {
		return blindMaxValue;
	}

	/**
	 * Same write as setBlindMaxValue; getBetLimit and getMaxBet read it too.
	 */
	public final void setBetLimit(int blindMaxValue) {
		this.blindMaxValue = blindMaxValue;
	}

	public final int getBetLimit() {
		return blindMaxValue;
	}

	public final int getMaxBet() {
		return blindMaxValue;
	}

	public final void setTableMax(int tableMax) {
		this.tableMax = tableMax;
	}

	public final int getTableMax() {
		return tableMax;
	}

	/**
	 * Same write as setTableMax.
	 */
	public final void setPotLimit(int tableMax) {
		this.tableMax = tableMax;
	}

	public final void setSideShowMax(int sideShowMax) {
		this.sideShowMax = sideShowMax;
	}

	public final void setRaiseLimit(int raiseLimit) {
		this.raiseLimit = raiseLimit;
	}

	public final void setInitialAmount(int initialAmount) {
		this.initialAmount = initialAmount;
	}

	/** Clears the stakes before the offline table sets its own. */
	public final void initialize() {
		// Only the stake fields go back to 0; id, name, balance and match fields keep their
		// values.
		bootAmount = 0;
		blindMaxValue = 0;
		tableMax = 0;
		raiseLimit = 0;
		initialAmount = 0;
	}

	public final void setBalanceMax(int balanceMax) {
		this.balanceMax = balanceMax;
	}

	public final void setBalanceMaxValue(int balanceMaxValue) {
		this.balanceMaxValue = balanceMaxValue;
	}

	public final void setBalanceLimit(int balanceLimit) {
		this.balanceLimit = balanceLimit;
	}

	public final int getBalanceLimit() {
		return balanceLimit;
	}

	/**
	 * getMinCoins, getRequiredCoins and getUnlockLevel all return balanceLimit.
	 */
	public final int getMinCoins() {
		return balanceLimit;
	}

	public final int getRequiredCoins() {
		return balanceLimit;
	}

	public final int getUnlockLevel() {
		return balanceLimit;
	}

	/** No level is required to return to the ground list. */
	public final int getMinLevel() {
		return 0;
	}

	// ---- match entry ----

	public final void setIfPrePay(int ifPrePay) {
		this.ifPrePay = ifPrePay;
	}

	/**
	 * ifPrePay is read under three names: getNeedPay, getRequireType and getRankType.
	 */
	public final int getNeedPay() {
		return ifPrePay;
	}

	public final int getRequireType() {
		return ifPrePay;
	}

	public final int getRankType() {
		return ifPrePay;
	}

	/** Entry currency: 0 coins, 1 rubies, 2 diamonds. */
	public final void setPrePayCurrency(int prePayCurrency) {
		this.prePayCurrency = prePayCurrency;
	}

	/**
	 * getFeeType, getCurrency and getPrizeType all return the entry currency.
	 */
	public final int getFeeType() {
		return prePayCurrency;
	}

	public final int getCurrency() {
		return prePayCurrency;
	}

	public final int getPrizeType() {
		return prePayCurrency;
	}

	public final void setPrePayAmount(int prePayAmount) {
		this.prePayAmount = prePayAmount;
	}

	/**
	 * getFee, getPrice and getPrizeValue all return the entry amount.
	 */
	public final int getFee() {
		return prePayAmount;
	}

	public final int getPrice() {
		return prePayAmount;
	}

	public final int getPrizeValue() {
		return prePayAmount;
	}

	// ---- match times and text ----

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns the raw comma list; only getDuration splits it.
	 */
	public final String getStartTimes() {
		return startTime;
	}

	public final String getOpenTimes() {
		return startTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getEndTimes() {
		return endTime;
	}

	public final String getCloseTimes() {
		return endTime;
	}

	/** Minutes of one start window: from the first start time to the first end time. */
	public final int getDuration() {
		// A missing or empty list on either side gives 0 minutes.
		if (startTime == null || endTime == null || startTime.length() == 0 || endTime.length() == 0) {
			return 0;
		}
		// Only the first entry of each list counts: starts "10:00,20:00" and ends "10:30,20:30"
		// use 10:00 and 10:30.
		long start = GameUtils.parseTodayTime(startTime.split(",")[0]);
		long end = GameUtils.parseTodayTime(endTime.split(",")[0]);
		// The difference is divided by 60000 and truncated toward zero: 1,800,000 gives 30, 89,999
		// gives 1, and an end before the start gives a negative count.
		return (int) ((end - start) / 60000);
	}

	public final int getAdvanceMinutes() {
		// A constant, the same for every ground.
		return ADVANCE_MINUTES;
	}

	public final void setRankText(String rankText) {
		this.rankText = rankText;
	}

	public final void setAlertContent(String alertContent) {
		this.alertContent = alertContent;
	}

	/**
	 * getMessage, getNotice and getDescription all return alertContent.
	 */
	public final String getMessage() {
		return alertContent;
	}

	public final String getNotice() {
		return alertContent;
	}

	public final String getDescription() {
		return alertContent;
	}
}
