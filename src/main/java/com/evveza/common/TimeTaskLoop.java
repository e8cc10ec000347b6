/*
 * Keeps one listener and one self-reposting Runnable on a main-looper Handler.
 * setAdolescentListener starts the loop when a listener arrives and none is running. Each second,
 * tick reads whatever listener is current, calls it and posts itself again. Replacing one listener
 * with another keeps the same loop, so the new listener simply gets the next tick.
 */
package com.evveza.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-second loop on the UI thread that calls the current teen-mode listener each tick while one
 * is set; setting null stops the loop.
 */
public class TimeTaskLoop {

    private static final long INTERVAL = 1000L;

    private static volatile TimeTaskLoop instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TaskListener adolescentListener;
    /**
     * Guards against posting tick a second time, which would call the listener twice per second.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            TaskListener listener = adolescentListener;
            // If the listener was cleared between ticks, tick stops itself and resets running, so
            // a later set restarts the loop.
            if (listener == null) {
                running = false;
                return;
            }
            listener.onTask();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static TimeTaskLoop getInstance() {
        if (instance == null) {
            synchronized (TimeTaskLoop.class) {
                if (instance == null) {
                    instance = new TimeTaskLoop();
                }
            }
        }
        return instance;
    }

    public void setAdolescentListener(TaskListener listener) {
        this.adolescentListener = listener;
        if (listener == null) {
            handler.removeCallbacks(tick);
            running = false;
        } else if (!running) {
            running = true;
            handler.postDelayed(tick, INTERVAL);
        }
    }

    public interface TaskListener {
        void onTask();
    }
}
