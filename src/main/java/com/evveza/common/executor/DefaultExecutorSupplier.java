/*
 * Lazily builds one process-wide background pool. Its daemon threads lower their own priority
 * before running work, and waiting tasks are ordered by Priority through
 * PriorityThreadPoolExecutor.
 */
package com.evveza.common.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executors of the app.
 */
public class DefaultExecutorSupplier {

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DefaultExecutorSupplier instance;

    private final ThreadPoolExecutor backgroundTasks;

    private DefaultExecutorSupplier() {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(() -> {
                try {
                    // Done inside the new thread because setThreadPriority changes the priority of
                    // the calling thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignored) {
                    // Not all runtimes allow changing the thread priority.
                }
                runnable.run();
            }, "yy-background-" + count.incrementAndGet());
            // Daemon threads do not keep the process's VM alive on their own.
            thread.setDaemon(true);
            return thread;
        };
        // Twice the core count, at least 2; e.g. 4 cores give 8 threads, 1 core gives 2.
        backgroundTasks = new PriorityThreadPoolExecutor(Math.max(2, NUMBER_OF_CORES * 2), factory);
    }

    public static DefaultExecutorSupplier getInstance() {
        if (instance == null) {
            synchronized (DefaultExecutorSupplier.class) {
                if (instance == null) {
                    instance = new DefaultExecutorSupplier();
                }
            }
        }
        return instance;
    }

    /**
     * Pool for work off the main thread; waiting PriorityRunnables run highest priority first.
     */
    public ThreadPoolExecutor forBackgroundTasks() {
        return backgroundTasks;
    }
}
