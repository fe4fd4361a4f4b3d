/*
 * Hides the floating ante text when its animation ends; the other two animation callbacks do
 * nothing.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.Animation;

/**
 * Hides the floating "+ante" text once its rise and fade have ended.
 */
final class Game3AnteTextAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3BetAnimationListener owner;

    Game3AnteTextAnimationListener(Game3BetAnimationListener game3betanimationlistener)
    {
        owner = game3betanimationlistener;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // 4 is View.INVISIBLE, so the text stops showing but keeps its place in the layout.
        owner.activity.roundText.setVisibility(4);
    }
}
