package com.google.android.gms.common.api.internal;

import java.util.concurrent.ExecutorService;

public final class l1 {
   // Shared executor for GoogleApiClient work, created once per process.
   private static final ExecutorService a =
      com.google.android.gms.internal.base.zat.zaa().zac(2, new com.google.android.gms.common.util.concurrent.NumberedThreadFactory("GAC_Executor"), 2);

   /**
    * Returns the same executor on every call; callers share its threads and must not shut it down.
    */
   public static ExecutorService a() {
      return a;
   }
}
