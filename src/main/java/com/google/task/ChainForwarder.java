/*
 * Completes the outer task source with the outcome of the task that a chained continuation
 * returned.
 */
package com.google.task;

/**
 * Used to forward the continuation result from {@link ChainedContinuationRunnable}.
 */
final class ChainForwarder implements Continuation {
    final ChainedContinuationRunnable parent;

    ChainForwarder(ChainedContinuationRunnable chainedContinuationRunnable) {
        this.parent = chainedContinuationRunnable;
    }

    @Override
    public final Object then(Task task) {
        // Checks run in order: a requested cancellation overrides the inner task's outcome, then
        // an inner cancellation, then a failure. Only a successful inner task passes its result
        // on.
        if (this.parent.cancellationToken != null && this.parent.cancellationToken.isCancellationRequested()) {
            this.parent.taskSource.cancel();
        } else if (task.isCanceled()) {
            this.parent.taskSource.cancel();
        } else if (task.isFaulted()) {
            this.parent.taskSource.setException(task.getException());
        } else {
            this.parent.taskSource.setResult(task.getResult());
        }
        // The return value is not used, because completion goes through the parent's task source.
        return null;
    }
}
