/*
 * Follows a card's flip progress and, from the halfway point on, swaps the card view at the
 * current opened count to the face image picked by the parent listener's index, then stops that
 * view taking further taps.
 */
package com.talritia.ggg.activity;

import android.util.Log;
import android.widget.ImageView;

import com.talritia.ggg.data.DataManager;
import com.google.app.FlipProgressListener;

final class FlipHalfListener implements FlipProgressListener {

	final FlipCardClickListener parent;

	FlipHalfListener(FlipCardClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onProgress(float progress) {
		if (progress >= 0.5f) {
			((ImageView) parent.activity.cardViews.get(parent.activity.gameData.getOpenedCount())).setImageBitmap(parent.activity.cardImages
					.flipCardGrounds[parent.index]);
			((ImageView) parent.activity.cardViews.get(parent.activity.gameData.getOpenedCount())).setClickable(false);
			Log.d("ANDROID_LAB", "转到一半");
		}
		if (progress >= 1) {
			DataManager gameData = parent.activity.gameData;
		}
	}
}
