/*
 * Maps each key string to its ValueState and keeps one shared list of ValueChange records.
 */
package com.google.tracking;

import java.util.List;
import java.util.Map;

/**
 * Saved tracker data: the state of each key and the changes recorded for all keys.
 */
public class StateSnapshot {
    public Map<String, ValueState> states;
    public List<ValueChange> history;
}
