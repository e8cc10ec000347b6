/*
 * Boolean variant of the named-value base, created by the j factory; its k reads the default back
 * from c as a Boolean.
 */
package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.Preconditions;

final class b_2 extends a_2 {
    b_2(String name, Boolean defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        Preconditions.checkNotNull(null);
        Boolean defaultValue = (Boolean) this.c;
        throw null;
    }
}
