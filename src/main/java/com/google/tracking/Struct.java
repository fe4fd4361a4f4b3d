package com.google.tracking;

/**
 * A record whose fields a {@link Scheme} writes to and reads from a {@link Protocol}.
 */
public interface Struct {
}
