/*
 * String variant of the named-value base, created by the i factory; its k reads the default back
 * from c as a String.
 */
package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.Preconditions;

final class f extends a_2 {
    f(String name, String defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        Preconditions.checkNotNull(null);
        String defaultValue = (String) this.c;
        throw null;
    }
}
