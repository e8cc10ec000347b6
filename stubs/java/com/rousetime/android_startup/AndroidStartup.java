// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: a startup task run by provider.StartupProvider in its dependency order.
package com.rousetime.android_startup;

import android.content.Context;

import java.util.List;

/**
 * One startup task. StartupProvider runs {@link #create} after every task named by
 * {@link #dependenciesByName} has finished, on the main thread when {@link #callCreateOnMainThread}
 * is true and on a background thread otherwise; the main thread waits for background tasks whose
 * {@link #waitOnMainThread} is true.
 */
public abstract class AndroidStartup<T> {

    public abstract T create(Context context);

    public abstract boolean callCreateOnMainThread();

    public abstract boolean waitOnMainThread();

    /** Class names of the tasks that must finish before this one; null when there are none. */
    public List<String> dependenciesByName() {
        return null;
    }
}
