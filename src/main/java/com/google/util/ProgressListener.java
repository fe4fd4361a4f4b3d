/*
 * Receives the copied and total byte counts; total is -1 when StreamUtils cannot tell the size.
 */
package com.google.util;

/**
 * Told of the progress of a stream copy; returning false stops the copy.
 */
public interface ProgressListener {
    boolean onBytesCopied(int current, int total);
}
