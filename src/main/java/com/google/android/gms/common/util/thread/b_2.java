/*
 * Thread factory that creates each thread through the platform default factory. It wraps every
 * runnable in d_2 first and gives every thread the same fixed name from the constructor.
 */
package com.google.android.gms.common.util.thread;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@com.google.android.gms.common.annotation.KeepForSdk
public class b_2 implements ThreadFactory {

    private final ThreadFactory b = Executors.defaultThreadFactory();
    private final String a;

    @com.google.android.gms.common.annotation.KeepForSdk
    public b_2(@NonNull String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.a = name;
    }

    @Override // java.util.concurrent.ThreadFactory
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        // The default factory receives the wrapped runnable, so the new thread runs the wrapper
        // rather than the caller's object.
        Thread thread = this.b.newThread(new d_2(runnable, 0));
        // setName replaces the default generated name, so all threads from one factory share it.
        thread.setName(this.a);
        return thread;
    }
}
