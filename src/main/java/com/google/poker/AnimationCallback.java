/*
 * Single-method callback; StartAnimationListener calls onAnimationDone when an Android animation
 * starts, not when it ends.
 */
package com.google.poker;

public interface AnimationCallback {
    void onAnimationDone();
}
