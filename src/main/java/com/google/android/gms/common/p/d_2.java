/*
 * Integer variant of the named-value base, created by the g factory; its k reads the default back
 * from c as an Integer.
 */
package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.Preconditions;

final class d_2 extends a_2 {
    d_2(String name, Integer defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        Preconditions.checkNotNull(null);
        Integer defaultValue = (Integer) this.c;
        throw null;
    }
}
