// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: a flow made by CoroutineLauncher.create, passing each value of its task or emitter to its observers in order.
package com.lrz.coroutine.flow;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineJob;
import com.lrz.coroutine.task.CoroutineLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers get each value in the order they subscribed, each on its own dispatcher, else on the
 * one given by thread(), else on the thread that produced the value. A task that throws, or an
 * observer that throws, stops that value and goes to the error observer; with none set it is
 * rethrown. After cancel nothing more is run or delivered.
 */
public class Observable<T> {
    private final Task<T> task;
    private final List<Dispatcher> dispatchers = new ArrayList<>();
    private final List<Observer<T>> observers = new ArrayList<>();
    private Dispatcher thread;
    private Dispatcher errorDispatcher;
    private Observer<Throwable> errorObserver;
    private long interval;
    private CoroutineJob job;
    private volatile boolean cancelled;

    @SuppressWarnings("unchecked")
    public Observable(Task<T> task) {
        this.task = task;
        if (task instanceof Emitter) {
            ((Emitter<T>) task).observable = this;
        }
    }

    /** The dispatcher for the task and for observers subscribed without one. */
    public Observable<T> thread(Dispatcher dispatcher) {
        thread = dispatcher;
        return this;
    }

    public Observable<T> subscribe(Observer<T> observer) {
        return subscribe(null, observer);
    }

    public Observable<T> subscribe(Dispatcher dispatcher, Observer<T> observer) {
        dispatchers.add(dispatcher);
        observers.add(observer);
        return this;
    }

    public Observable<T> error(Dispatcher dispatcher, Observer<Throwable> observer) {
        errorDispatcher = dispatcher;
        errorObserver = observer;
        return this;
    }

    /** Makes execute run the task again every interval milliseconds, the first run one interval from now. */
    public Observable<T> interval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Runs the task on the thread() dispatcher, IO when none was given. */
    public Observable<T> execute() {
        return executeDelay(thread != null ? thread : Dispatcher.IO, 0);
    }

    public Observable<T> execute(Dispatcher dispatcher) {
        return executeDelay(dispatcher, 0);
    }

    public Observable<T> executeDelay(Dispatcher dispatcher, long delay) {
        Runnable run = () -> {
            T value;
            try {
                value = task.submit();
            } catch (RuntimeException e) {
                fail(e, dispatcher);
                return;
            }
            emit(value, dispatcher);
        };
        synchronized (this) {
            if (cancelled) {
                return this;
            }
            if (interval > 0) {
                job = CoroutineLauncher.executeInterval(dispatcher, run, interval);
            } else {
                job = CoroutineLauncher.executeDelay(dispatcher, run, delay);
            }
        }
        return this;
    }

    public void cancel() {
        cancelled = true;
        synchronized (this) {
            if (job != null) {
                job.cancel();
            }
        }
    }

    /** Delivers value from observer 0 on; current is the dispatcher of the calling thread, null if unknown. */
    void emit(T value, Dispatcher current) {
        deliver(value, 0, current);
    }

    private void deliver(T value, int from, Dispatcher current) {
        for (int i = from; i < observers.size(); i++) {
            if (cancelled) {
                return;
            }
            Dispatcher dispatcher = dispatchers.get(i) != null ? dispatchers.get(i) : thread;
            if (dispatcher != null && dispatcher != current) {
                final int index = i;
                CoroutineLauncher.execute(dispatcher, () -> deliver(value, index, dispatcher));
                return;
            }
            try {
                observers.get(i).onNext(value);
            } catch (RuntimeException e) {
                fail(e, current);
                return;
            }
        }
    }

    void fail(Throwable throwable, Dispatcher current) {
        if (cancelled) {
            return;
        }
        Observer<Throwable> observer = errorObserver;
        if (observer == null) {
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            throw new CoroutineFlowException(throwable.getMessage(), throwable);
        }
        if (errorDispatcher != null && errorDispatcher != current) {
            CoroutineLauncher.execute(errorDispatcher, () -> {
                if (!cancelled) {
                    observer.onNext(throwable);
                }
            });
        } else {
            observer.onNext(throwable);
        }
    }
}
