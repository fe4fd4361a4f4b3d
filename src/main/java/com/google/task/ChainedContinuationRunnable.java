/*
 * Runs a continuation that returns another task and completes the task source only when that inner
 * task finishes, by attaching a ChainForwarder to it. A cancellation request found before running,
 * or a CancellationException from the continuation, cancels the source. Any other exception
 * becomes the source's error.
 */
package com.google.task;

import java.util.concurrent.CancellationException;

/**
 * Forwards a continuation result back to the TaskCompletionSource.
 */
final class ChainedContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;

    final Continuation continuation;

    final Task task;

    final TaskCompletionSource taskSource;

    ChainedContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource taskCompletionSource, Continuation continuation, Task task) {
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
            Task nextTask = (Task) this.continuation.then(this.task);
            // A null task counts as success with a null result, not as a failure.
            if (nextTask == null) {
                this.taskSource.setResult(null);
            } else {
                // Completion is deferred here, and the source stays open until the inner task
                // finishes.
                nextTask.continueWith(new ChainForwarder(this));
            }
        } catch (CancellationException e) {
            this.taskSource.cancel();
        } catch (Exception e) {
            this.taskSource.setException(e);
        }
    }
}
