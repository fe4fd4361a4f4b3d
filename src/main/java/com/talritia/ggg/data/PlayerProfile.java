/*
 * Holds one player's account, session, currency, settings and seat data as plain mutable fields,
 * with no checks or locking: setters assign the value exactly as given. Some fields carry a second
 * meaning that callers must keep consistent. Height is the seat state tested by isWinner and
 * isFolded, and volume is what getVolume reports as the experience level. Coins are stored as a
 * long and also offered, narrowed to an int, through getCoin.
 */
package com.talritia.ggg.data;

public final class PlayerProfile {

	private String nickname;
	private String avatarUrl;

	private String title;
	private String name;
	private String password;
	private String channel;
	private String version;
	private String loginName;
	private String token;
	private String deviceId;
	private String tag;
	/**
	 * Kept as a long, unlike the int counters, so large coin balances fit.
	 */
	private long coins;

	private int gold;
	private int exp;
	private int score;
	private int gender;
	private int rank;
	private int pid;
	private int stage;
	private int round;
	private int rupee;
	private int width;
	/**
	 * Also read as the seat state: isWinner is true only at 8 and isFolded only at 3, so any other
	 * value counts as neither.
	 */
	private int height;
	private int health;
	private int uid;
	private int vip;
	private int maxLevel;
	/**
	 * Starts at 1 rather than 0, so getVolume reports level 1 until setVolume is called.
	 */
	private int volume = 1;

	private int ruby;
	private int diamond;

	private boolean muted;
	private boolean vibrate;
	private boolean enabled;
	private boolean autoPlay;

	private boolean debug = false;

	public final int getGold() {
		return gold;
	}

	public final void setGold(int gold) {
		this.gold = gold;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final int getRuby() {
		return ruby;
	}

	public final void setRuby(int ruby) {
		this.ruby = ruby;
	}

	public final int getDiamond() {
		return diamond;
	}

	public final void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getLoginName() {
		return loginName;
	}

	public final void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isAutoPlay() {
		return autoPlay;
	}

	public final void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * Sets the seat state as well; for example setHeight(3) makes isFolded true and isWinner
	 * false.
	 */
	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final String getNickname() {
		return nickname;
	}

	public final int getHealth() {
		return health;
	}

	public final long getCoins() {
		return coins;
	}

	public final String getToken() {
		return token;
	}

	public final int getScore() {
		return score;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final String getName() {
		return name;
	}

	public final String getPassword() {
		return password;
	}

	public final int getPid() {
		return pid;
	}

	public final int getRank() {
		return rank;
	}

	public final int getGender() {
		return gender;
	}

	public final String getChannel() {
		return channel;
	}

	public final String getVersion() {
		return version;
	}

	public final int getUid() {
		return uid;
	}

	public final int getMaxLevel() {
		return maxLevel;
	}

	public final boolean isMuted() {
		return muted;
	}

	public final void setMuted(boolean muted) {
		this.muted = muted;
	}

	public final boolean isVibrate() {
		return vibrate;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Health can only go back to 0 here; no method in the class sets any other value.
	 */
	public final void resetHealth() {
		this.health = 0;
	}

	/**
	 * getCoin later narrows this value to int, so it matches what was set here only inside the int
	 * range.
	 */
	public final void setCoins(long coins) {
		this.coins = coins;
	}

	public final void setExp(int exp) {
		this.exp = exp;
	}

	/**
	 * Writes the value getVolume returns as the experience level.
	 */
	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final void setStage(int stage) {
		this.stage = stage;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setVip(int vip) {
		this.vip = vip;
	}

	public final void setRound(int round) {
		this.round = round;
	}

	public final void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public final boolean isDebug() {
		return debug;
	}

	public final void setDebug(boolean flag) {
		this.debug = flag;
	}

	public final void setRupee(int rupee) {
		this.rupee = rupee;
	}

	/**
	 * The coins as an int, the type the offline table's replies carry.
	 */
	public final int getCoin() {
		// The cast keeps only the low 32 bits: 2,000,000,000 comes back unchanged, but
		// 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647) and returns -1,294,967,296.
		return (int) coins;
	}

	/**
	 * Adds rubies.
	 */
	public final void addRuby(int rubies) {
		// Adds to the stored count, so a negative argument subtracts; nothing keeps the total at
		// or above zero.
		this.ruby += rubies;
	}

	/**
	 * The experience level (explevel), kept in volume.
	 */
	public final int getVolume() {
		return volume;
	}

	/**
	 * Height holds the seat's state, an index into GameConstants.actionLabels; 8 is "Win!".
	 */
	public final boolean isWinner() {
		return height == 8;
	}

	/**
	 * State 3 is "Packed".
	 */
	public final boolean isFolded() {
		return height == 3;
	}

}
