/*
 * Holds one leaderboard row, with every value kept as the text it was given. setName and
 * setNickname write the same field. getChips, getAvatarId and getPlatform return amount, avatar
 * and loginType unchanged, so a getter can be renamed without touching the stored fields.
 */
package com.talritia.ggg.data;

/**
 * A row of the richest-players list (TOP50RICH): name, coins as text, and the avatar, which is a
 * Facebook id when the login type is "facebook" and a badge index otherwise.
 */
public final class RankEntry {
	private String name;
	private String amount;
	private String avatar;
	private String loginType;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNickname(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getChips() {
		return amount;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getAvatarId() {
		return avatar;
	}

	public final void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public final String getPlatform() {
		return loginType;
	}
}
