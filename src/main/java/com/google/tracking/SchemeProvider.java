/*
 * Supplies the Scheme that serializes one struct type.
 */
package com.google.tracking;

/**
 * Creates the scheme for one struct type.
 */
public interface SchemeProvider {
    Scheme getScheme();
}
