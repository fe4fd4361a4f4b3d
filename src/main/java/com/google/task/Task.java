/*
 * Completion goes through the package-private trySet methods; the first call wins under the lock
 * and then runs the queued continuations. continueWith either queues a ContinuationRunnable or, if
 * the task is already complete, runs it at once on the calling thread. All state sits behind one
 * lock object, and the continuation list is taken exactly once.
 */
package com.google.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an operation. It completes once, with a result, an error or a cancellation,
 * and then runs every continuation registered on it.
 */
public class Task<TResult> {
    private static volatile Thread.UncaughtExceptionHandler unobservedExceptionHandler;

    private final Object lock = new Object();
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    /**
     * Package-private, so tasks are created inside this package, for example by
     * TaskCompletionSource.
     */
    Task() {
        super();
    }

    /**
     * Returns null while no handler is set, and then unobserved errors are not reported.
     */
    public static Thread.UncaughtExceptionHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    public final boolean isCanceled() {
        synchronized (this.lock) {
            return this.cancelled;
        }
    }

    public final boolean isFaulted() {
        synchronized (this.lock) {
            // trySetException(null) completes the task but leaves this false.
            return this.error != null;
        }
    }

    public final TResult getResult() {
        synchronized (this.lock) {
            // Null until a result is set, and it stays null for a cancelled or faulted task.
            return this.result;
        }
    }

    public final Exception getException() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    /**
     * Runs the continuation on this task's outcome: at once if the task is already complete,
     * otherwise on the thread that completes it. The returned task completes with the
     * continuation's return value, its exception, or a cancellation.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        Runnable runnable = new ContinuationRunnable(null, source, continuation, this);
        // Checking complete and queueing under the same lock means no completion can slip between
        // the two: the runnable either lands in the list that runContinuations takes or runs right
        // here.
        synchronized (this.lock) {
            if (!this.complete) {
                this.continuations.add(runnable);
                return source.getTask();
            }
        }
        runnable.run();
        return source.getTask();
    }

    final boolean trySetCancelled() {
        synchronized (this.lock) {
            // Only the first trySet call completes the task; later calls change nothing and return
            // false.
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.cancelled = true;
        }
        // Called after the lock is released, so continuations don't run while holding this task's
        // lock.
        runContinuations();
        return true;
    }

    final boolean trySetResult(TResult value) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = value;
        }
        runContinuations();
        return true;
    }

    final boolean trySetException(Exception exception) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.error = exception;
        }
        runContinuations();
        return true;
    }

    /**
     * Runs the waiting continuations outside the lock, in the order they were added.
     */
    private void runContinuations() {
        List<Runnable> pending;
        synchronized (this.lock) {
            pending = this.continuations;
            // null marks the list as taken; continueWith never reaches it again because complete
            // is already true.
            this.continuations = null;
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }
}
