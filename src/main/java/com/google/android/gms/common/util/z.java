/*
 * Converts a set of Scope objects into an array of their scope URI strings, in the set's iteration
 * order.
 */
package com.google.android.gms.common.util;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

@com.google.android.gms.common.annotation.KeepForSdk
public final class z {
    @NonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    public static String[] a(@NonNull Set<Scope> set) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(set, "scopes can't be null.");
        // toArray with a presized array fills it in iteration order; an empty set gives an empty
        // result array.
        Scope[] scopes = set.toArray(new Scope[set.size()]);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(scopes, "scopes can't be null.");
        String[] result = new String[scopes.length];
        for (int i = 0; i < scopes.length; i++) {
            // Each element is assumed non-null; a null Scope in the set would throw here.
            result[i] = scopes[i].getScopeUri();
        }
        return result;
    }

    private z() {
    }
}
