/*
 * Records one key's old and new values with a long timestamp. Until prepare runs, timestampSet
 * stays false even if timestamp has been assigned.
 */
package com.google.tracking;

/**
 * One change of a tracked key: the old and new value and when it happened.
 */
public class ValueChange {
    public String key;
    public String newValue;
    public String oldValue;
    public long timestamp;

    // timestamp is a primitive and cannot be null, so this flag records whether it is set.
    private boolean timestampSet;

    /**
     * Marks the timestamp as set once the change is filled in.
     */
    public void prepare() {
        this.timestampSet = true;
    }
}
