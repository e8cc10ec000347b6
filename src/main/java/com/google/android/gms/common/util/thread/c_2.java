/*
 * Thread factory that creates threads through the platform default factory with the runnable
 * wrapped in d_2. It numbers them from a per-factory counter starting at 0, naming each one
 * prefix[n].
 */
package com.google.android.gms.common.util.thread;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@com.google.android.gms.common.annotation.KeepForSdk
public class c_2 implements ThreadFactory {

    private final ThreadFactory c;
    private final String a;
    /**
     * The counter is atomic, so concurrent newThread calls still get distinct numbers.
     */
    private final AtomicInteger b;

    @com.google.android.gms.common.annotation.KeepForSdk
    public c_2(@NonNull String name) {
        AtomicInteger atomicInteger = new AtomicInteger();
        this.b = atomicInteger;
        this.c = Executors.defaultThreadFactory();
        Preconditions.checkNotNull(name, "Name must not be null");
        this.a = name;
    }

    @Override // java.util.concurrent.ThreadFactory
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        Thread thread = this.c.newThread(new d_2(runnable, 0));
        String prefix = this.a;
        // getAndIncrement returns the old value, so a factory named pool yields pool[0] first,
        // then pool[1].
        int number = this.b.getAndIncrement();
        // The extra 13 covers the two brackets plus up to eleven characters of an int, including a
        // minus sign once the counter overflows.
        StringBuilder sb = new StringBuilder(prefix.length() + 13);
        sb.append(prefix);
        sb.append("[");
        sb.append(number);
        sb.append("]");
        thread.setName(sb.toString());
        return thread;
    }
}
