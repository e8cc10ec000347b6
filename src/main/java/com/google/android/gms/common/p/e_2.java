/*
 * Float variant of the named-value base, created by the f factory; its k reads the default back
 * from c as a Float.
 */
package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.Preconditions;

final class e_2 extends a_2 {
    e_2(String name, Float defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        Preconditions.checkNotNull(null);
        Float defaultValue = (Float) this.c;
        throw null;
    }
}
