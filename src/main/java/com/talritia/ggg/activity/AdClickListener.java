/*
 * Forwards a tap on the native ad footer, or on its download button, to the ad library's click
 * handling for the one ad picked when the footer was filled.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.admore.AdMore;
import com.admore.NativeData;

final class AdClickListener implements View.OnClickListener {
	final MainActivityHandler	handler;
	final NativeData			ad;
	final MainActivity			activity;

	AdClickListener(MainActivityHandler handler, MainActivity activity, NativeData ad) {
		this.handler = handler;
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		AdMore.clickAd(activity, ad);
	}
}
