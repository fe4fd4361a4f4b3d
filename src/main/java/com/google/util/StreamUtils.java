/*
 * Copies one stream into another with optional progress callbacks, and closes streams while
 * swallowing errors.
 */
package com.google.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for the disk caches.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Copies in to out in chunks of bufferSize bytes, reporting progress to listener (may be null)
     * after each chunk. Returns false if the listener stopped the copy, true when all was copied.
     * The streams are left open.
     */
    public static boolean copy(InputStream in, OutputStream out, ProgressListener listener, int bufferSize)
            throws IOException {
        // available() only estimates how much can be read without blocking, so zero or less is
        // reported as an unknown total of -1 rather than as an empty stream.
        int total = in.available();
        if (total <= 0) {
            total = -1;
        }
        byte[] buffer = new byte[bufferSize];
        int current = 0;
        int count;
        // The listener first sees (0, total) before any byte moves, and it can cancel the copy at
        // that point.
        if (listener != null && !listener.onBytesCopied(current, total)) {
            return false;
        }
        while ((count = in.read(buffer, 0, bufferSize)) != -1) {
            out.write(buffer, 0, count);
            current += count;
            if (listener != null && !listener.onBytesCopied(current, total)) {
                return false;
            }
        }
        // The flush runs only on a full copy; a cancelled copy returns without flushing.
        out.flush();
        return true;
    }

    /** Closes the stream, ignoring null and any error. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
