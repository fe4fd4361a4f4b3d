/*
 * Subclasses decide how a cancellation request is reported; the base keeps no state.
 */
package com.google.task;

/**
 * Tells a continuation whether its work is still wanted; checked before and after it runs.
 */
public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();
}
