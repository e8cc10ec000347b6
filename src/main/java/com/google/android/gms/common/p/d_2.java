package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.p;

final class d_2 extends a_2 {
    d_2(String name, Integer defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        p.p(null);
        Integer defaultValue = (Integer) this.c;
        throw null;
    }
}
