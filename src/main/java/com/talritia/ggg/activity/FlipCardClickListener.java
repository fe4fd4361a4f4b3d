package com.talritia.ggg.activity;

import android.view.View;

final class FlipCardClickListener implements View.OnClickListener {

	final FlipCardActivity activity;

	final int index;

	FlipCardClickListener(FlipCardActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		com.google.u.o.b("click image", Integer.toString(activity.cardViews.indexOf(v)));
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		com.google.u.p flipAnimation = new com.google.u.p(centerX, centerY);
		flipAnimation.a(new FlipHalfListener(this));
		flipAnimation.setFillAfter(true);
		v.startAnimation(flipAnimation);
		// 上报点击翻牌
		com.google.u.r.a(activity.gameData.getOpenedCount() + 1, index);
		if (activity.gameData.getOpenedCount() == 4) {
			// all card opened, show next button
			activity.nextButton.setVisibility(View.VISIBLE);
		} else {
			activity.handler.sendEmptyMessageDelayed(0, 5000);
		}
	}
}
