// Stand-in for the Runnable wrapper of play-services-basement's thread factories (package-private in the served jar as util.concurrent.zza), used by the decompiled util/thread/b_2 and c_2: runs the task at the given thread priority.
package com.google.android.gms.common.util.thread;

import android.os.Process;

final class d_2 implements Runnable {
    private final Runnable runnable;
    private final int priority;

    d_2(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
