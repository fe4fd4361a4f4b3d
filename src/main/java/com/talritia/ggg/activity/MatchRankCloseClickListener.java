/*
 * Plays the click sound and finishes the match rank screen, which closes it and removes it from
 * the back stack.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.google.helper.SoundManager;

/**
 * Close button
 */
final class MatchRankCloseClickListener implements View.OnClickListener {
	final MatchRankActivity	activity;

	MatchRankCloseClickListener(MatchRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.sfx_button_clicked);
		activity.finish();
	}
}
