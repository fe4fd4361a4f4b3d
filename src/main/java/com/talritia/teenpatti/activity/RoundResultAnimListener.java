package com.talritia.teenpatti.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The field named seat holds the totalRoundPot passed in. It is shown in the label, fed to the
 * progress bar and applied as the ante.
 */
final class RoundResultAnimListener implements Animation.AnimationListener {

    RoundResultAnimListener(GameMessageHandler2 handler, final Game1Activity act, int totalRoundPot)
    {
        this.owner = handler;
        this.activity = act;
        seat = totalRoundPot;
    }

    public final void onAnimationEnd(Animation animation)
    {
        int i = 0;
        activity.progressLabel.setText(activity.getString(2131099694) + ": " + seat);
        activity.progressBar.setProgress(com.google.u.s.b(activity.totalAmount, seat));
        activity.progressBar.postInvalidate();
        activity.dealLayout.setVisibility(View.VISIBLE);
        activity.playAnimation(6, null, 4, 0, 100);
        activity.anteManager.applyAnte(seat);
        // Invalidated after applyAnte so the redraw picks up the new ante.
        activity.tableView.invalidate();

        // Hides the first five action buttons; actionButtons needs at least five entries.
        while (true)
        {
            if (i >= 5)
                return;
            activity.actionButtons[i].setVisibility(View.GONE);
            ++i;
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        com.google.p.f.a().b(2131034115);
    }

    final GameMessageHandler2 owner;
    final Game1Activity activity;
    final int seat;
}
