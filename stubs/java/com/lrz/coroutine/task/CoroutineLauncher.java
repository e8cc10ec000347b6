// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: submits work to a Dispatcher and starts flows (the callers also import it from .handler and .launcher).
package com.lrz.coroutine.task;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.flow.Observable;
import com.lrz.coroutine.flow.Task;

/**
 * launch and execute run the work as soon as the dispatcher can; launchDelayed, delay and
 * executeDelay run it once after the delay in milliseconds; executeInterval runs it every interval
 * milliseconds, the first time one interval from now. MAIN work is always posted, never run inline.
 */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static CoroutineJob launch(Dispatcher dispatcher, Runnable runnable) {
        return executeDelay(dispatcher, runnable, 0);
    }

    public static CoroutineJob execute(Dispatcher dispatcher, Runnable runnable) {
        return executeDelay(dispatcher, runnable, 0);
    }

    public static CoroutineJob launchDelayed(Dispatcher dispatcher, Runnable runnable, long delay) {
        return executeDelay(dispatcher, runnable, delay);
    }

    public static CoroutineJob delay(Dispatcher dispatcher, Runnable runnable, long delay) {
        return executeDelay(dispatcher, runnable, delay);
    }

    public static CoroutineJob executeDelay(Dispatcher dispatcher, Runnable runnable, long delay) {
        CoroutineJob job = new CoroutineJob(dispatcher, runnable, 0);
        job.start(delay);
        return job;
    }

    public static CoroutineJob executeInterval(Dispatcher dispatcher, Runnable runnable, long interval) {
        CoroutineJob job = new CoroutineJob(dispatcher, runnable, interval);
        job.start(interval);
        return job;
    }

    /** A flow whose value comes from the task (or, for an Emitter, from each next call). */
    public static <T> Observable<T> create(Task<T> task) {
        return new Observable<>(task);
    }
}
