/*
 * Holds one task row. The setters keep the column spelling that the reflective fill needs, such as
 * setMsgid and setTimeunit. The getters use other names: getPeriodType returns timeunit,
 * getRewardType returns awardtype, getRewardAmount returns awardcount and getTargetCount returns
 * requestcount. No method here compares donecount with requestcount or looks at lasttime; each one
 * only copies a value.
 */
package com.talritia.ggg.data;

/**
 * A row of the totaltask table: an event task, its reward and its progress. DbManager fills it by
 * reflection, so each field is named exactly as its column and has a set<Field> of its type; the
 * getters carry the names the callers use.
 */
public final class TotalTask {
	private int msgid;
	/** 0: the progress counts for one day only. */
	private int timeunit;
	private int eventtype;
	/** Reward kind: 0 coins, 1 rubies, 2 diamonds. */
	private int awardtype;
	private int awardcount;
	private int donecount;
	private int requestcount;
	/** Day of the last progress, yyyy-MM-dd. */
	private String lasttime;

	public final int getMsgId() {
		return msgid;
	}

	public final void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public final int getPeriodType() {
		return timeunit;
	}

	public final void setTimeunit(int timeunit) {
		this.timeunit = timeunit;
	}

	public final int getEventType() {
		return eventtype;
	}

	public final void setEventtype(int eventtype) {
		this.eventtype = eventtype;
	}

	public final int getRewardType() {
		return awardtype;
	}

	public final void setAwardtype(int awardtype) {
		this.awardtype = awardtype;
	}

	public final int getRewardAmount() {
		return awardcount;
	}

	public final void setAwardcount(int awardcount) {
		this.awardcount = awardcount;
	}

	public final int getDoneCount() {
		return donecount;
	}

	public final void setDonecount(int donecount) {
		this.donecount = donecount;
	}

	public final int getTargetCount() {
		return requestcount;
	}

	/**
	 * Only the getter names are free to change. Renaming a setter to match its getter would break
	 * the match with the column name.
	 */
	public final void setRequestcount(int requestcount) {
		this.requestcount = requestcount;
	}

	public final String getLastTime() {
		return lasttime;
	}

	public final void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
}
