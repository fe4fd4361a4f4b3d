/*
 * Callback interface with one no-argument method for a completed operation.
 */
package com.google.fling;

public interface ScrollEndListener {
    void onComplete();
}
