/*
 * then receives the finished task itself, so it can read its result, its error or whether it was
 * cancelled.
 */
package com.google.task;

/**
 * Work that runs on a completed task and turns its outcome into a new result.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
