package com.google.tracking;

/**
 * A scheme that writes fields untagged in a fixed order, for use with a {@link TupleProtocol}.
 */
public abstract class TupleSchemeBase implements Scheme {
}
