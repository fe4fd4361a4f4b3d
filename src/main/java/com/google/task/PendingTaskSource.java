package com.google.task;

/**
 * TaskCompletionSource that holds a reference to a {@link Task}.
 */
public final class PendingTaskSource extends TaskCompletionSource {
    final Task task;

    PendingTaskSource(Task task) {
        this.task = task;
    }
}
