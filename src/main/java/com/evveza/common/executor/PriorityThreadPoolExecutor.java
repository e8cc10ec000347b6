/*
 * Orders waiting tasks in a PriorityBlockingQueue by wrapping every task in a comparable
 * PriorityFutureTask. submit goes through newTaskFor, and execute wraps anything not yet wrapped,
 * so the queue only ever compares these wrappers. The queue is unbounded, so once all threads are
 * busy new tasks wait rather than adding threads. Ordering applies only to waiting tasks; a
 * running task is never preempted.
 */
package com.evveza.common.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread pool whose queue hands out waiting tasks by priority (higher first), and in submission
 * order among equal priorities. Plain Runnables count as MEDIUM.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public PriorityThreadPoolExecutor(int threads, ThreadFactory threadFactory) {
        // Core size equals the maximum, and with allowCoreThreadTimeOut idle threads end after 60
        // seconds.
        super(threads, threads, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), threadFactory);
        allowCoreThreadTimeOut(true);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask<>(runnable, value, priorityOf(runnable));
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Callables carry no priority, so they always queue as MEDIUM.
        return new PriorityFutureTask<>(callable, Priority.MEDIUM);
    }

    @Override
    public void execute(Runnable command) {
        // Tasks from submit are already wrapped and pass through; any other Runnable is wrapped,
        // or the queue could not compare it.
        super.execute(command instanceof PriorityFutureTask ? command
                : new PriorityFutureTask<Void>(command, null, priorityOf(command)));
    }

    private static Priority priorityOf(Runnable runnable) {
        return runnable instanceof PriorityRunnable ? ((PriorityRunnable) runnable).getPriority() : Priority.MEDIUM;
    }

    private static final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<?>> {
        private final Priority priority;
        /**
         * Numbered at creation from one counter shared by all pools, so among equal priorities the
         * earlier task runs first.
         */
        private final long sequence = SEQUENCE.getAndIncrement();

        PriorityFutureTask(Runnable runnable, T result, Priority priority) {
            super(runnable, result);
            this.priority = priority;
        }

        PriorityFutureTask(Callable<T> callable, Priority priority) {
            super(callable);
            this.priority = priority;
        }

        @Override
        public int compareTo(PriorityFutureTask<?> other) {
            // A higher ordinal sorts first. For this task at IMMEDIATE (3) against one at LOW (0),
            // 0 - 3 = -3, so this one comes first; ties fall back to the lower sequence.
            int byPriority = other.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }
}
