/*
 * Checked error for unreadable input, unskippable types and failed validation.
 */
package com.google.tracking;

/**
 * Raised when a struct cannot be written or read, or fails validation.
 */
public class SerializationException extends Exception {
    public SerializationException(String message) {
        super(message);
    }
}
