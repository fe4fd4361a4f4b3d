/*
 * Handles a tap on one of the flip cards: it spins the card about its centre, reports the flip to
 * the server, and then either shows the next button or schedules a delayed handler message.
 */
package com.talritia.ggg.activity;

import android.view.View;
import com.google.app.FlipAnimation;
import com.google.app.GameRequests;
import com.google.app.Logger;

final class FlipCardClickListener implements View.OnClickListener {

	final FlipCardActivity activity;

	final int index;

	FlipCardClickListener(FlipCardActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Logger.error("click image", Integer.toString(activity.cardViews.indexOf(v)));
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		FlipAnimation flipAnimation = new FlipAnimation(centerX, centerY);
		flipAnimation.setListener(new FlipHalfListener(this));
		flipAnimation.setFillAfter(true);
		v.startAnimation(flipAnimation);
		// 上报点击翻牌
		GameRequests.flipCard(activity.gameData.getOpenedCount() + 1, index);
		// Once the opened count reaches 4, the next button appears; otherwise message 0 is posted
		// to the handler after five seconds.
		if (activity.gameData.getOpenedCount() == 4) {
			// all card opened, show next button
			activity.nextButton.setVisibility(View.VISIBLE);
		} else {
			activity.handler.sendEmptyMessageDelayed(0, 5000);
		}
	}
}
