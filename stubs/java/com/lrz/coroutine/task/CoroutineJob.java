// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: one piece of work submitted to a Dispatcher, run once or at an interval until cancelled.
package com.lrz.coroutine.task;

import android.os.Handler;
import android.os.Looper;

import com.lrz.coroutine.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MAIN work is posted to a Handler on the main looper; IO work runs on a growing pool and
 * BACKGROUND work on a small fixed pool, delays being timed by one scheduler thread.
 */
public class CoroutineJob {
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(threads("coroutine-io"));
    private static final ExecutorService BACKGROUND_POOL = Executors.newFixedThreadPool(2, threads("coroutine-background"));
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(threads("coroutine-timer"));

    private final Dispatcher dispatcher;
    private final Runnable runnable;
    private final long interval;
    private final Runnable step = this::step;
    private Handler handler;
    private Future<?> timer;
    private volatile boolean cancelled;

    CoroutineJob(Dispatcher dispatcher, Runnable runnable, long interval) {
        this.dispatcher = dispatcher;
        this.runnable = runnable;
        this.interval = interval;
    }

    /** Stops the work if it has not run yet, and any later interval runs. */
    public void cancel() {
        cancelled = true;
        synchronized (this) {
            if (handler != null) {
                handler.removeCallbacks(step);
            }
            if (timer != null) {
                timer.cancel(false);
            }
        }
    }

    synchronized void start(long delay) {
        if (cancelled) {
            return;
        }
        if (dispatcher == Dispatcher.MAIN) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(step, Math.max(0, delay));
        } else if (delay <= 0) {
            pool().execute(step);
        } else {
            timer = TIMER.schedule(() -> pool().execute(step), delay, TimeUnit.MILLISECONDS);
        }
    }

    private void step() {
        if (cancelled) {
            return;
        }
        runnable.run();
        if (interval > 0) {
            start(interval);
        }
    }

    private ExecutorService pool() {
        return dispatcher == Dispatcher.BACKGROUND ? BACKGROUND_POOL : IO_POOL;
    }

    private static ThreadFactory threads(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
