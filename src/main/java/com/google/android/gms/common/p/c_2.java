package com.google.android.gms.common.p;

import com.google.android.gms.common.internal.p;

final class c_2 extends a_2 {
    c_2(String name, Long defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Object k(String name) {
        p.p(null);
        Long defaultValue = (Long) this.c;
        throw null;
    }
}
