// Stand-in for the AdMore SDK's com.admore.NativeData: one native ad (title, text, package, icon and image urls).
package com.admore;

public final class NativeData {
	private final String title;
	private final String content;
	private final String pname;
	private final String iconUrl;
	private final String imgH;

	NativeData(String title, String content, String pname, String iconUrl, String imgH) {
		this.title = title;
		this.content = content;
		this.pname = pname;
		this.iconUrl = iconUrl;
		this.imgH = imgH;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPname() {
		return pname;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/** The url of the ad's horizontal image. */
	public String getImgH() {
		return imgH;
	}
}
