/*
 * Immutable pair returned by LogMessageFormatter.format; the message is null for a null pattern,
 * and the throwable is null unless a Throwable argument went unused.
 */
package com.google.logsupport;

/**
 * A formatted message and the throwable, if any, that goes with it.
 */
public final class FormattingResult {
    private final String message;
    private final Throwable throwable;

    public FormattingResult(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }
}
