/*
 * Tracks a key's value with an int version and a long timestamp, whose presence is kept in
 * setBits. notifyChanged and persist only set their bits and leave value, version and timestamp
 * untouched.
 */
package com.google.tracking;

import java.util.BitSet;

/**
 * The current value of a tracked key, how many times it has changed and when it last changed.
 */
public class ValueState {
    /**
     * Bit 0 is the timestamp and bit 1 the version, the reverse of SyncRecord's order.
     */
    private static final int TIMESTAMP_SET_BIT = 0;
    private static final int VERSION_SET_BIT = 1;

    public String value;
    public int version;
    public long timestamp;

    // A primitive field cannot be null, so these bits record whether timestamp and version are set.
    private final BitSet setBits = new BitSet(2);

    /**
     * Marks the timestamp of the change as set.
     */
    public void notifyChanged() {
        this.setBits.set(TIMESTAMP_SET_BIT);
    }

    /**
     * Marks the version as set.
     */
    public void persist() {
        this.setBits.set(VERSION_SET_BIT);
    }
}
