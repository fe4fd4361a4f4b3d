/*
 * Tracks one keyed value that subclasses supply through fetchValue. update normalizes the fetched
 * text, and on a real change it bumps a version, persists the state and appends to a bounded
 * change history. restoreFrom reloads the current state and this key's history from a snapshot.
 */
package com.google.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ValueTracker {
    private ValueState current;
    private List<ValueChange> history;
    private final int MAX_HISTORY;
    private final String key;
    private final int STABLE_THRESHOLD;

    public ValueTracker(String key) {
        super();
        // History is cut to 10 entries on each update, and a version above 20 makes isStable
        // false.
        this.MAX_HISTORY = 10;
        this.STABLE_THRESHOLD = 20;
        this.key = key;
    }

    public final boolean update() {
        String result;
        String newValue = null;
        int version = 0;
        ValueState state = this.current;
        String oldValue = state == null ? null : state.value;
        if (state != null) {
            version = state.version;
        }
        String fetched = this.fetchValue();
        // Blank, "0" and "unknown" values count as missing.
        if (fetched != null) {
            newValue = fetched.trim();
            if (newValue.length() == 0) {
                newValue = null;
            }
            else if ("0".equals(newValue)) {
                newValue = null;
            }
            else if ("unknown".equals(newValue.toLowerCase(Locale.US))) {
                newValue = null;
            }
        }

        // A change needs a non-null value different from the old one. With no prior state oldValue
        // is null, so the first valid fetch counts as a change.
        if (newValue != null && !newValue.equals(oldValue)) {
            if (state == null) {
                state = new ValueState();
            }

            // An existing state object is mutated in place, so a reference returned earlier by
            // getCurrent sees the new value too.
            state.value = newValue;
            state.timestamp = System.currentTimeMillis();
            state.notifyChanged();
            // The version goes from the old count, say 3, to 4, after notifyChanged and before
            // persist.
            state.version = version + 1;
            state.persist();
            ValueChange change = new ValueChange();
            change.key = this.key;
            change.newValue = newValue;
            change.oldValue = oldValue;
            change.timestamp = state.timestamp;
            change.prepare();
            if (this.history == null) {
                this.history = new ArrayList<>(2);
            }

            this.history.add(change);
            // Only the oldest entry is removed per change, so a longer list left by restoreFrom
            // shrinks by one entry per update.
            if (this.history.size() > this.MAX_HISTORY) {
                this.history.remove(0);
            }

            this.current = state;
            result = "true";
        }
        else {
            result = "false";
        }

        return Boolean.valueOf(result).booleanValue();
    }

    public abstract String fetchValue();

    public final String getKey() {
        return this.key;
    }

    public final boolean isStable() {
        // Returns true when nothing is tracked yet or the version is 20 or less, so the 21st
        // change makes it false.
        boolean stable = this.current == null || this.current.version <= this.STABLE_THRESHOLD ? true : false;
        return stable;
    }

    public final ValueState getCurrent() {
        return this.current;
    }

    public final List<ValueChange> getHistory() {
        return this.history;
    }

    public final void clearHistory() {
        // The list is set to null rather than emptied, so getHistory returns null until the next
        // change creates a new list.
        this.history = null;
    }

    public final void restoreFrom(StateSnapshot snapshot) {
        // current is replaced even when the snapshot has no entry for this key, which leaves it
        // null.
        this.current = snapshot.states.get(this.key);
        List<ValueChange> changes = snapshot.history;
        if (changes != null && changes.size() > 0) {
            if (this.history == null) {
                this.history = new ArrayList<>();
            }

            for (ValueChange change : changes) {
                // Only changes carrying this tracker's key are appended, after any existing
                // entries and with no cap.
                if (!this.key.equals(change.key)) {
                    continue;
                }

                this.history.add(change);
            }
        }
    }
}
