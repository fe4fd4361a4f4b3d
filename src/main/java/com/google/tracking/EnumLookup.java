/*
 * Wraps an int id-type value; find builds a new instance on every call, so two lookups of the same
 * value give distinct objects.
 */
package com.google.tracking;

/**
 * The id type of a {@link SyncRecord}, carried as its integer value.
 */
public final class EnumLookup {
    private final int value;

    private EnumLookup(int value) {
        this.value = value;
    }

    /**
     * Returns the id type with the given integer value.
     */
    public static EnumLookup find(int value) {
        return new EnumLookup(value);
    }

    public int getValue() {
        return this.value;
    }
}
