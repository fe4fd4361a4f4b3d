/*
 * Bean with one field per gameinfo column; its getters and setters only copy values, with no
 * checks or conversions.
 */
package com.talritia.ggg.data;

/**
 * A row of the gameinfo table: an offer, notice or event of the billboard. DbManager fills it by
 * reflection, so each field is named exactly as its column and has a set<Field> of its type.
 */
public final class GameInfo {
	/** 0 to 2: the offer group the row is listed in. */
	private int type;
	private String imgurl;
	private String title;
	private String brief;
	private String detail;
	/** What tapping the row does (see ActionClickListener); negative for none. */
	private int action;
	/** The action's argument: a link or a ground id. */
	private String actionparam;
	/** The integer column read as text, shown as it is. */
	private String publishtime;
	/**
	 * starttime and endtime are kept as read; nothing in this class compares them with the clock.
	 */
	private long starttime;
	private long endtime;

	public final int getType() {
		return type;
	}

	/**
	 * Renaming a field or changing a setter's parameter type breaks the reflective fill for that
	 * column.
	 */
	public final void setType(int type) {
		this.type = type;
	}

	public final String getImgurl() {
		return imgurl;
	}

	public final void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getBrief() {
		return brief;
	}

	public final void setBrief(String brief) {
		this.brief = brief;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final int getAction() {
		return action;
	}

	/**
	 * Stored as read; a negative value is passed through unchanged.
	 */
	public final void setAction(int action) {
		this.action = action;
	}

	public final String getActionparam() {
		return actionparam;
	}

	public final void setActionparam(String actionparam) {
		this.actionparam = actionparam;
	}

	public final String getPublishtime() {
		return publishtime;
	}

	public final void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public final long getStarttime() {
		return starttime;
	}

	public final void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public final long getEndtime() {
		return endtime;
	}

	public final void setEndtime(long endtime) {
		this.endtime = endtime;
	}
}
