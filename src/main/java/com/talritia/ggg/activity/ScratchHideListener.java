/*
 * Ends the lottery result sequence once the result frame shrinks back: it hides the frame and
 * unlocks the four tickets and the ground button. If a scratch card is on screen, it also clears
 * the card and ticket panel and posts message 5 to the same handler.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the result frame has shrunk back onto the ticket, the tickets and the ground button take
 * clicks again (message 1 blocked them). After a scratched ticket, the card is cleared away and
 * message 5 flies the prize off.
 */
final class ScratchHideListener implements Animation.AnimationListener {
	final LotteryHandler	handler;
	final LotteryActivity	activity;

	ScratchHideListener(LotteryHandler handler, LotteryActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.resultFrame.setVisibility(View.INVISIBLE);
		// Indexes 0 to 3 are fixed, so ticketButtons must hold at least four buttons.
		activity.ticketButtons[0].setClickable(true);
		activity.ticketButtons[1].setClickable(true);
		activity.ticketButtons[2].setClickable(true);
		activity.ticketButtons[3].setClickable(true);
		activity.groundButton.setClickable(true);
		// Message 2 shows the scratch card only for a bought ticket; a refused purchase
		// (message 3) has nothing to hand out.
		if (activity.scratchView.getVisibility() == View.VISIBLE) {
			// The card is hidden before message 5 is posted, so the visibility check above stays
			// false for later ends until message 2 shows a card again.
			activity.scratchView.setVisibility(View.INVISIBLE);
			activity.ticketPanel.setVisibility(View.INVISIBLE);
			handler.sendEmptyMessage(5);
		}
	}
}
