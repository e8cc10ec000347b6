// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: the time one startup task took.
package com.rousetime.android_startup.model;

public class CostTimesModel {
    private final String name;
    private final boolean callOnMainThread;
    private final boolean waitOnMainThread;
    private final long startTime;
    private final long endTime;

    public CostTimesModel(String name, boolean callOnMainThread, boolean waitOnMainThread, long startTime, long endTime) {
        this.name = name;
        this.callOnMainThread = callOnMainThread;
        this.waitOnMainThread = waitOnMainThread;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public boolean getCallOnMainThread() {
        return callOnMainThread;
    }

    public boolean getWaitOnMainThread() {
        return waitOnMainThread;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return name + " cost " + (endTime - startTime) + " ms, main thread " + callOnMainThread
                + ", wait on main thread " + waitOnMainThread;
    }
}
