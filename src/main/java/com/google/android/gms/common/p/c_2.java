/*
 * Long variant of the named-value base, created by the h factory; its k reads the default back
 * from c as a Long.
 */
package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.Preconditions;

final class c_2 extends a_2 {
    c_2(String name, Long defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        Preconditions.checkNotNull(null);
        Long defaultValue = (Long) this.c;
        throw null;
    }
}
