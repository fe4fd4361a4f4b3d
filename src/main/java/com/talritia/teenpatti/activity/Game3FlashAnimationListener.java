/*
 * Ties a frame animation on flashView to a view animation. When the animation starts the view is
 * shown and its AnimationDrawable started; when it ends the view is hidden and the drawable
 * stopped.
 */
package com.talritia.teenpatti.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

final class Game3FlashAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Game3MessageHandler owner;
    final Game3Activity activity;

    Game3FlashAnimationListener(Game3MessageHandler game3messagehandler, Game3Activity game3activity)
    {
        owner = game3messagehandler;
        activity = game3activity;
    }

    public final void onAnimationStart(Animation animation)
    {
        // flashView's drawable must be an AnimationDrawable, or the cast throws a
        // ClassCastException inside the callback.
        activity.flashView.setVisibility(0);
        ((AnimationDrawable)activity.flashView.getDrawable()).start();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        activity.flashView.setVisibility(4);
        ((AnimationDrawable)activity.flashView.getDrawable()).stop();
    }
}
