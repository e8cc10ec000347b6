/*
 * Each call to a() builds a new single-thread scheduled pool, wrapped so callers cannot cast it
 * back to reconfigure the pool.
 */
package com.google.android.gms.common.r;

import com.google.android.gms.internal.common.zzh;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class b_2 implements a_2.a_3 {
    @Override
    public final ScheduledExecutorService a() {
        zzh.zza();
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
    }
}
