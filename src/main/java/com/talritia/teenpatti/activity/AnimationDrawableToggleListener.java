/*
 * Ties the frame animation in the activity's infoImage to the life of a view Animation: the image
 * is shown and its AnimationDrawable started when that animation begins, then hidden and stopped
 * when it ends.
 */
package com.talritia.teenpatti.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

final class AnimationDrawableToggleListener implements Animation.AnimationListener
{
  final Game1MessageHandler owner;
  final Game1Activity activity;

  AnimationDrawableToggleListener(Game1MessageHandler msgHandler,final Game1Activity act)
  {
    this.owner = msgHandler;
    this.activity = act;
  }

  public final void onAnimationStart(Animation animation)
  {
    // The cast needs infoImage to hold an AnimationDrawable; any other drawable throws
    // ClassCastException here and in onAnimationEnd.
    activity.infoImage.setVisibility(View.VISIBLE);
    ((AnimationDrawable)activity.infoImage.getDrawable()).start();
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationEnd(Animation animation)
  {
    activity.infoImage.setVisibility(View.INVISIBLE);
    ((AnimationDrawable)activity.infoImage.getDrawable()).stop();
  }
}
