/*
 * Reports whether the app runs as an instant app and caches the answer with the application
 * context it was computed for, all under the class lock. From API 26 it asks PackageManager;
 * earlier it checks whether the instant-apps runtime class loads.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.v;

@com.google.android.gms.common.annotation.KeepForSdk
public class a_2 {

    private static Context a;

    @Nullable
    private static Boolean b;

    @com.google.android.gms.common.annotation.KeepForSdk
    public static synchronized boolean a(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = a;
        if (cachedContext != null) {
            Boolean cached = b;
            // The cached answer is reused only when the very same application context object is
            // passed; any other context forces a fresh check.
            if (cached != null && cachedContext == applicationContext) {
                return cached;
            }
        }
        // Clearing b first keeps an old answer from being returned for the new context if the
        // check below throws.
        b = null;
        if (v.n()) {
            b = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                b = Boolean.TRUE;
            } catch (ClassNotFoundException unused) {
                b = Boolean.FALSE;
            }
        }
        // The context is recorded only after b is set, so the cached pair always matches.
        a = applicationContext;
        return b;
    }
}
