package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.o0;

import com.google.android.gms.common.util.d0;

@com.google.android.gms.common.annotation.a_2
public class b_2 {
    private static final b_2 a = new b_2();

    @o0
    private PackageManagerWrapper b = null;

    @NonNull
    @com.google.android.gms.common.annotation.a_2
    public static PackageManagerWrapper a(@NonNull Context context) {
        // All callers share one instance, so the wrapper is built once per process.
        return a.b(context);
    }

    @NonNull
    @d0
    public final synchronized PackageManagerWrapper b(@NonNull Context context) {
        if (this.b == null) {
            // Prefers the application context so the cached wrapper does not hold a short-lived
            // context; the first caller's context is kept for good.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.b = new PackageManagerWrapper(context);
        }
        return this.b;
    }
}
