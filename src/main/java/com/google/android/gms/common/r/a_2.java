/*
 * Lazily creates one process-wide provider of scheduled executors; because a() is synchronized,
 * concurrent first calls create only one b_2.
 */
package com.google.android.gms.common.r;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

@Deprecated
@com.google.android.gms.common.annotation.KeepForSdk
public class a_2 {
   private static a_3 a;

   /**
    * Private constructor, so the class is used only through the static a().
    */
   private a_2() {
   }

   @Deprecated
   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public static synchronized a_3 a() {
      if (a == null) {
         a = new b_2();
      }

      return a;
   }

   public interface a_3 {
      @Deprecated
      @NonNull
      @com.google.android.gms.common.annotation.KeepForSdk
      ScheduledExecutorService a();
   }
}
