/*
 * Carries a struct type's name, as SyncRecord's STRUCT_DESC uses it.
 */
package com.google.tracking;

/**
 * Names a struct type.
 */
public final class StructDescriptor {
    public final String name;

    public StructDescriptor(String name) {
        this.name = name;
    }
}
