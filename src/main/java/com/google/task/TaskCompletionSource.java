/*
 * Owns one Task and lets its holder complete it as cancelled, succeeded or failed. Each setter
 * throws IllegalStateException when the task's trySet call reports that the task was already
 * completed.
 */
package com.google.task;

/**
 * Creates a Task and completes it with a result, an error or a cancellation.
 */
public class TaskCompletionSource<TResult> {
    /**
     * Created together with the source, so getTask returns the same task before and after
     * completion.
     */
    private final Task<TResult> task = new Task<>();

    public final Task<TResult> getTask() {
        return this.task;
    }

    public final void cancel() {
        if (!this.task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public final void setResult(TResult result) {
        if (!this.task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public final void setException(Exception error) {
        if (!this.task.trySetException(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }
}
