package com.google.task;

/**
 * Wraps the error of a task that failed without being observed.
 */
public final class UnhandledTaskException extends RuntimeException {
    public UnhandledTaskException(Throwable cause) {
        super(cause);
    }
}
