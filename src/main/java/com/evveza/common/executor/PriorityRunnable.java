package com.evveza.common.executor;

/**
 * A task with a priority, for the background executor of DefaultExecutorSupplier.
 */
public abstract class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
