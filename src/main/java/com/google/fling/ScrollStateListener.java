/*
 * Callback interface with paired no-argument start and stop notifications.
 */
package com.google.fling;

public interface ScrollStateListener {
    void onStart();

    void onStop();
}
