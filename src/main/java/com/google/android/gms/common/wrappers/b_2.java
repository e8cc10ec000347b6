/*
 * Hands out a single PackageManagerWrapper through a static singleton, creating it lazily on the
 * first request and returning the same one afterwards.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.VisibleForTesting;

@com.google.android.gms.common.annotation.KeepForSdk
public class b_2 {
    private static final b_2 a = new b_2();

    @Nullable
    private PackageManagerWrapper b = null;

    @NonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    public static PackageManagerWrapper a(@NonNull Context context) {
        return a.b(context);
    }

    @NonNull
    @VisibleForTesting
    public final synchronized PackageManagerWrapper b(@NonNull Context context) {
        // Only the first call's context is used; later contexts are ignored. The application
        // context replaces the given one whenever it is non-null.
        if (this.b == null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.b = new PackageManagerWrapper(context);
        }
        return this.b;
    }
}
