/*
 * Session-wide singleton: getInstance builds the one instance on first use, and its constructor
 * empties the five seats. Table state (seats, status, pot, wild card and own pid) is cleared
 * together by resetGameData, which four other entry points call unchanged. Ground and match lists
 * are final and handed out as live lists that callers fill; getGrounds picks one of them through
 * the id stored by applyValue. The setting row and the flip-card count are read from the database
 * on every call, and the three static profiles are shared without the instance.
 */
package com.talritia.ggg.data;

import com.google.database.DbManager;
import com.talritia.ggg.GGGApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.entities.Room;

/**
 * The client's data for one session: the logged-in player, the grounds and matches of the login
 * config, the table being played, and the lists the screens share. Several names that the screens
 * use for one value read and write the same field here (for example the selected, current and
 * joined ground are one ground, and the own seat pid is one number).
 */
public final class DataManager {
	/**
	 * Set on the first getInstance call and never reset in this class, so the session data lives
	 * as long as the process.
	 */
	private static DataManager instance;

	/** Seats at a table; players holds one entry (or null) per seat. */
	private static final int SEATS = 5;

	/** The logged-in player's profile, from the login reply's userinfo. */
	public static PlayerProfile playerProfile;
	/** The account the login request is built from (guest or Facebook). */
	public static PlayerProfile loginProfile;
	/** The device-built account of the offline game. */
	public static PlayerProfile guestAccount;

	public String channel = "";
	public String noticeLink;
	public int roomId;
	public Room currentRoom;

	/**
	 * The scale fields start at 1, meaning no scaling, until the screens set them.
	 */
	public float scale = 1.0F;
	public float scaleX = 1.0F;
	public float scaleY = 1.0F;
	public float scaleFactor = 1.0F;
	/**
	 * Written by the screen setters; getTableWidth and getBetUnit derive from these, so they give
	 * 0 until set.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * After initPlayers this always holds SEATS entries, with empty seats as null, so positions
	 * can be set by index without growing the list and readers must check each entry for null.
	 */
	public ArrayList<PlayerProfile> players = new ArrayList<PlayerProfile>();
	/** Facebook friends, also the SmartFox buddies: [0] id (the buddy name), [1] name, [2] unused, [3] "0" ("1" once online). */
	public ArrayList<String[]> friendList = new ArrayList<String[]>();

	/** Daily check-in task of the login config (taskid, bonuscount, coin, tomorrowcoin). */
	public ProgressInfo checkInTask = new ProgressInfo();

	/**
	 * These six lists are final and returned directly by their getters, so callers fill and clear
	 * them in place and any list reference they keep stays current.
	 */
	private final ArrayList<GroundItem> groupsA = new ArrayList<GroundItem>();
	private final ArrayList<GroundItem> groupsB = new ArrayList<GroundItem>();
	private final ArrayList<GroundItem> groupsC = new ArrayList<GroundItem>();
	private final ArrayList<GroundItem> groupsD = new ArrayList<GroundItem>();
	private final ArrayList<GroundItem> matchListA = new ArrayList<GroundItem>();
	private final ArrayList<GroundItem> matchListB = new ArrayList<GroundItem>();
	private GroundItem currentGround;
	private String currentGroupId;
	/** Ground-list id whose grounds getGrounds() gives: 1 group A, 3/4 matches A/B, 6/7/8 groups B/C/D. */
	private int groundListId = 1;

	/** The last MATCHTOPLIST reply (tournament results). */
	private ArrayList<MatchInfo> matchList = new ArrayList<MatchInfo>();

	/**
	 * Also returned live; these lists and the map are never replaced, unlike matchList and
	 * luckyWheelPrices, which setters swap out.
	 */
	private final ArrayList<ChatMessage> scrollMessages = new ArrayList<ChatMessage>();
	private final ArrayList<Redemption> redemptions = new ArrayList<Redemption>();
	/**
	 * Values are stored as Object, so readers cast them to TotalTask.
	 */
	private final Map<String, Object> taskMap = new HashMap<String, Object>();

	/** Own seat pid (1-based) at the current table. */
	private int selfPid;
	/** Table state: 0 waiting, then the server's status values. */
	private int state;
	/**
	 * Written by setPot and setPotAmount alike and zeroed by resetGameData.
	 */
	private int pot;
	private int wildcard;

	private int slotPrice;
	private int roulettePrice;
	private int luckyWheelPrice;
	/**
	 * Replaced by setLuckyWheelPrices with the caller's list, so getAmounts returns that same list
	 * object.
	 */
	private ArrayList<Integer> luckyWheelPrices = new ArrayList<Integer>();
	/**
	 * getUserKey returns the part of this text before its first space.
	 */
	private String systemDate = "";

	private boolean flipCardEnabled;
	private int flipCardDelta;

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private DataManager() {
		initPlayers();
	}

	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * The setting row of the database (volume and effect in percent).
	 */
	public static Setting getSetting() {
		// Reads the whole table on every call and uses only the first row; an empty table yields a
		// fresh Setting with the class's own defaults, which is not written back.
		ArrayList<Setting> settings = DbManager.getInstance().queryList("select * from setting", Setting.class);
		if (settings.size() > 0) {
			return settings.get(0);
		}
		return new Setting();
	}

	/**
	 * Writes the pending preference changes.
	 */
	public static void save() {
		// Nothing is written while prefsEditor is still null.
		if (GGGApplication.prefsEditor != null) {
			GGGApplication.prefsEditor.commit();
		}
	}

	/**
	 * Loads what the screens need before the login: the redemption items kept in the database.
	 */
	public final void loadAppData() {
		// Cleared first so a repeat call replaces the list instead of adding the rows twice.
		redemptions.clear();
		redemptions.addAll(DbManager.getInstance().queryList("select * from redemption", Redemption.class));
	}

	// ---- screen ----

	public final int getScreenWidth() {
		return screenWidth;
	}

	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/** Width the chips are centred in: the screen's. */
	public final int getTableWidth() {
		return screenWidth;
	}

	/** Vertical offset unit of the side seats' bets: a tenth of the screen height. */
	public final int getBetUnit() {
		// Integer division: a height of 1080 gives 108, and 1089 also gives 108.
		return screenHeight / 10;
	}

	// ---- players and seats ----

	/** Empties every seat. */
	public final void initPlayers() {
		players.clear();
		for (int i = 0; i < SEATS; i++) {
			players.add(null);
		}
	}

	/** Clears the table before a ground is joined or left. */
	public final void resetGameData() {
		// Every seat is emptied and the numbers go back to 0; currentGround and the ground lists
		// are left as they are.
		initPlayers();
		state = 0;
		pot = 0;
		wildcard = 0;
		selfPid = 0;
	}

	/**
	 * prepareJoin, prepareJoinGround, clearPending and clearCurrentTasks all run exactly
	 * resetGameData, so changing that method changes all four.
	 */
	public final void prepareJoin() {
		resetGameData();
	}

	public final void prepareJoinGround() {
		resetGameData();
	}

	public final void clearPending() {
		resetGameData();
	}

	public final void clearCurrentTasks() {
		resetGameData();
	}

	/**
	 * setSelfPid and setPlayerIndex write the same field, and the six getters below,
	 * getPlayerCount and getMyPosition among them, all return it unchanged.
	 */
	public final void setSelfPid(int pid) {
		this.selfPid = pid;
	}

	public final void setPlayerIndex(int pid) {
		this.selfPid = pid;
	}

	public final int getSelfPid() {
		return selfPid;
	}

	public final int getPlayerCount() {
		return selfPid;
	}

	public final int getMyPosition() {
		return selfPid;
	}

	public final int getSelfId() {
		return selfPid;
	}

	public final int getLocalUserId() {
		return selfPid;
	}

	public final int getCurrentSeat() {
		return selfPid;
	}

	/** The player's id as text, used to key per-user preferences. */
	public final String getUserId() {
		// Empty text while no profile is set, for example before the login reply arrives.
		return playerProfile == null ? "" : String.valueOf(playerProfile.getUid());
	}

	public final String getKeyPrefix() {
		return getUserId();
	}

	/** Key of the daily jackpot-wheel count: the day of the server's date ("yyyy-MM-dd HH:mm:ss"). */
	public final String getUserKey() {
		// For text in the form "yyyy-MM-dd HH:mm:ss" this keeps "yyyy-MM-dd"; text without a space
		// comes back whole, and a null date gives null.
		return systemDate == null ? null : systemDate.split(" ")[0];
	}

	// ---- table ----

	public final int getState() {
		return state;
	}

	/**
	 * setStatus and setPhase are the same write; getState reads it back.
	 */
	public final void setStatus(int state) {
		this.state = state;
	}

	public final void setPhase(int state) {
		this.state = state;
	}

	public final void setPot(int pot) {
		this.pot = pot;
	}

	public final void setPotAmount(int pot) {
		this.pot = pot;
	}

	public final void setWildcard(int wildcard) {
		this.wildcard = wildcard;
	}

	/** The wild card (laizi) of the hukam round, from the deal's wildcard. */
	public final int getWildcard() {
		return wildcard;
	}

	// ---- grounds ----

	public final ArrayList<GroundItem> getGroupsA() {
		return groupsA;
	}

	public final ArrayList<GroundItem> getGroupsB() {
		return groupsB;
	}

	public final ArrayList<GroundItem> getGroupsC() {
		return groupsC;
	}

	public final ArrayList<GroundItem> getGroupsD() {
		return groupsD;
	}

	public final ArrayList<GroundItem> getMatchListA() {
		return matchListA;
	}

	public final ArrayList<GroundItem> getMatchListB() {
		return matchListB;
	}

	/**
	 * Selects the grounds of a ground list (see groundListId). GroundListActivity selects the list
	 * of its groundId; GroundListItemClickListener opens the three sub-lists of ground 2 with
	 * getValueOne/Two/Three.
	 */
	public final void applyValue(int groundListId) {
		// Stored as is; only 3, 4, 6, 7 and 8 have their own case in getGrounds, and any other
		// value gives group A.
		this.groundListId = groundListId;
	}

	/**
	 * Fixed ids that match the 6, 7 and 8 cases of getGrounds.
	 */
	public final int getValueOne() {
		return 6;
	}

	public final int getValueTwo() {
		return 7;
	}

	public final int getValueThree() {
		return 8;
	}

	/** The grounds of the selected ground list. */
	public final ArrayList<GroundItem> getGrounds() {
		// For example, applyValue(getValueTwo()) stores 7, so this returns groupsC, while the
		// initial 1 returns groupsA.
		switch (groundListId) {
		case 3:
			return matchListA;
		case 4:
			return matchListB;
		case 6:
			return groupsB;
		case 7:
			return groupsC;
		case 8:
			return groupsD;
		default:
			return groupsA;
		}
	}

	/** Every ground and match of the login config, groups A to D, then the matches. */
	public final ArrayList<GroundItem> getGroundList() {
		// A new list on each call, but it holds the same GroundItem objects, so a change to an
		// item shows in its source list too. The order here fixes the indexes getGroundItem uses.
		ArrayList<GroundItem> all = new ArrayList<GroundItem>();
		all.addAll(groupsA);
		all.addAll(groupsB);
		all.addAll(groupsC);
		all.addAll(groupsD);
		all.addAll(matchListA);
		all.addAll(matchListB);
		return all;
	}

	/** The table grounds quick play picks from (ids 200-499, whose hundreds give the gallery item). */
	public final ArrayList<GroundItem> getGroundItems() {
		return groupsA;
	}

	public final ArrayList<GroundItem> getItems() {
		return getGroundList();
	}

	/** The ground at index of the list, or null outside it. */
	public final GroundItem getGroundItem(int index) {
		ArrayList<GroundItem> all = getGroundList();
		// Counted across the combined list: with three grounds in A and two in B, index 4 is the
		// second ground of B.
		if (index < 0 || index >= all.size()) {
			return null;
		}
		return all.get(index);
	}

	/** The ground or match with this id, or null. */
	public final GroundItem findGroupById(int id) {
		ArrayList<GroundItem> all = getGroundList();
		// Linear search over a freshly combined list; if two entries share an id, the one earlier
		// in the group order wins.
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getId() == id) {
				return all.get(i);
			}
		}
		return null;
	}

	public final GroundItem findGround(Integer id) {
		// A null id gives null instead of the NullPointerException that unboxing would throw.
		return id == null ? null : findGroupById(id.intValue());
	}

	public final GroundItem getGround(int id) {
		return findGroupById(id);
	}

	public final GroundItem getGroundById(int id) {
		return findGroupById(id);
	}

	public final String getCurrentGroupId() {
		return currentGroupId;
	}

	public final void setCurrentGroupId(String currentGroupId) {
		this.currentGroupId = currentGroupId;
	}

	// The ground chosen, joined and played is one ground.

	public final GroundItem getCurrentGround() {
		return currentGround;
	}

	/**
	 * These five setters and the six getters after them all share currentGround.
	 */
	public final void setCurrentGround(GroundItem ground) {
		this.currentGround = ground;
	}

	public final void setGround(GroundItem ground) {
		this.currentGround = ground;
	}

	public final void selectGround(GroundItem ground) {
		this.currentGround = ground;
	}

	public final void setSelectedGround(GroundItem ground) {
		this.currentGround = ground;
	}

	public final void setJoinedGround(GroundItem ground) {
		this.currentGround = ground;
	}

	public final GroundItem getSelectedGround() {
		return currentGround;
	}

	public final GroundItem getRoom() {
		return currentGround;
	}

	public final GroundItem getGroundItem() {
		return currentGround;
	}

	public final GroundItem getSelfItem() {
		return currentGround;
	}

	public final GroundItem getSettings() {
		return currentGround;
	}

	public final GroundItem getPlayerData() {
		return currentGround;
	}

	// ---- matches ----

	public final ArrayList<MatchInfo> getMatchList() {
		// setMatchList and setMatchTopList store the caller's list itself, replacing the field,
		// and all three getters return it.
		return matchList;
	}

	public final ArrayList<MatchInfo> getMatches() {
		return matchList;
	}

	public final void setMatchList(ArrayList<MatchInfo> matchList) {
		this.matchList = matchList;
	}

	public final ArrayList<MatchInfo> getMatchTopList() {
		return matchList;
	}

	public final void setMatchTopList(ArrayList<MatchInfo> matchList) {
		this.matchList = matchList;
	}

	// ---- prices ----

	public final void setSlotPrice(int slotPrice) {
		this.slotPrice = slotPrice;
	}

	/** Coins of one slot bet unit. */
	public final int getUnitPrice() {
		// Returns the value stored by setSlotPrice.
		return slotPrice;
	}

	public final void setRoulettePrice(int roulettePrice) {
		this.roulettePrice = roulettePrice;
	}

	public final void setLuckyWheelPrice(int luckyWheelPrice) {
		this.luckyWheelPrice = luckyWheelPrice;
	}

	/** Rubies of one lucky-wheel spin. */
	public final int getSpinRubyCost() {
		// getSpinRubyCost and getWinRequirement both return the value of setLuckyWheelPrice.
		return luckyWheelPrice;
	}

	/** Rubies the lucky wheel needs before it opens: one spin's cost. */
	public final int getWinRequirement() {
		return luckyWheelPrice;
	}

	public final void setLuckyWheelPrices(ArrayList<Integer> luckyWheelPrices) {
		this.luckyWheelPrices = luckyWheelPrices;
	}

	/** Costs of the jackpot wheel's daily spins, in order. */
	public final ArrayList<Integer> getAmounts() {
		return luckyWheelPrices;
	}

	public final void setSystemDate(String systemDate) {
		this.systemDate = systemDate;
	}

	// ---- flip card ----

	public final boolean isFlipCardEnabled() {
		return flipCardEnabled;
	}

	public final void setFlipCardEnabled(boolean flipCardEnabled) {
		this.flipCardEnabled = flipCardEnabled;
	}

	public final void setFlipCardDelta(int flipCardDelta) {
		this.flipCardDelta = flipCardDelta;
	}

	/** The flip-card event is open and no card is waiting for a later day. */
	public final boolean needsFlipCard() {
		// Short-circuit: when the event is disabled the database is not queried. With a delta of 2
		// it gives true for 0 to 2 opened cards and false from 3 on.
		return flipCardEnabled && getOpenedCount() <= flipCardDelta;
	}

	/** Cards already flipped: the rows of the flipcard table. */
	public final int getOpenedCount() {
		// Counted in the database on each call; a result that is null or not a number makes
		// parseInt throw, which is read as 0.
		String count = DbManager.getInstance().queryJoinedColumn("select count(*) from flipcard");
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- tasks, messages, redemption ----

	/** Event tasks by eventtype (as text), each a TotalTask. */
	public final Map<String, Object> getTaskMap() {
		// The live map; callers add and remove tasks directly.
		return taskMap;
	}

	public final ArrayList<ChatMessage> getScrollMessages() {
		return scrollMessages;
	}

	public final ArrayList<Redemption> getRedemptions() {
		return redemptions;
	}
}
