package com.google.task;

/**
 * Holds a task and, when collected, reports its error as an UnhandledTaskException to the
 * unobserved-exception handler.
 */
final class UnobservedErrorGuard {
    private Task<?> task;

    public UnobservedErrorGuard(Task<?> task) {
        this.task = task;
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            Task<?> task = this.task;
            // Nothing happens after clear() or when no unobserved-exception handler is set.
            if (!(task == null || Task.getUnobservedExceptionHandler() == null)) {
                Task.getUnobservedExceptionHandler().uncaughtException(Thread.currentThread(), new UnhandledTaskException(task.getException()));
            }
        } finally {
            super.finalize();
        }
    }

    public final void clear() {
        this.task = null;
    }
}
