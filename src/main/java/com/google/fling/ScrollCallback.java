/*
 * Receives scroll start, each delta, scroll end and fling end from FlingController.
 */
package com.google.fling;

public interface ScrollCallback {
    public void onScrollStart();

    public void onScrollBy(int movement);

    public void onScrollEnd();

    public void onFlingEnd();
}
