/*
 * Runs a continuation on a finished task and completes the task source with what the continuation
 * returns, unless cancellation was requested first.
 */
package com.google.task;

import java.util.concurrent.CancellationException;

/**
 * Forwards a runnable continuation result back to the TaskCompletionSource.
 */
final class ContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;

    final Continuation continuation;

    final Task task;

    final TaskCompletionSource taskSource;

    ContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource taskCompletionSource, Continuation continuation, Task task) {
        this.cancellationToken = cancellationToken;
        this.taskSource = taskCompletionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.cancellationToken != null && this.cancellationToken.isCancellationRequested()) {
            this.taskSource.cancel();
            return;
        }
        try {
            // The continuation's return value becomes the result directly, even when it is a Task.
            // ChainedContinuationRunnable, by contrast, waits for the returned task.
            this.taskSource.setResult(this.continuation.then(this.task));
        } catch (CancellationException e) {
            this.taskSource.cancel();
        } catch (Exception e) {
            this.taskSource.setException(e);
        }
    }
}
