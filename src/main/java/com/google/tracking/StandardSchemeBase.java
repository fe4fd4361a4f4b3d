package com.google.tracking;

/**
 * A scheme that tags every field with its id and type, so fields may be missing or unknown.
 */
public abstract class StandardSchemeBase implements Scheme {
}
