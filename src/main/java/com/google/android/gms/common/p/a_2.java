/*
 * Models a named, typed value with a default. Static factories pick one subclass per type
 * (Boolean, Float, Integer, Long, String), and each subclass supplies the lookup k. a() returns
 * the test value if one is set. Otherwise it calls k with the name under a StrictMode policy that
 * allows disk reads, and retries once with the calling identity cleared if the lookup throws
 * SecurityException.
 */
package com.google.android.gms.common.p;

import android.os.Binder;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.VisibleForTesting;
import com.google.errorprone.annotations.InlineMe;

@com.google.android.gms.common.annotation.KeepForSdk
public abstract class a_2<T> {
   /**
    * Class-wide lock shared by every instance; c(), a() and d() synchronize on it.
    */
   private static final Object a = new Object();
   @NonNull
   protected final String b;
   @NonNull
   protected final Object c;
   // Value set for tests; takes precedence over the looked-up value.
   @Nullable
   private Object d;

   @com.google.android.gms.common.annotation.KeepForSdk
   public static boolean c() {
      synchronized(a) {
         // Always returns false.
         return false;
      }
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public static a_2<Boolean> j(@NonNull String name, boolean defaultValue) {
      return new b_2(name, Boolean.valueOf(defaultValue));
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public static a_2<Float> f(@NonNull String name, @NonNull Float defaultValue) {
      return new e_2(name, defaultValue);
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public static a_2<Integer> g(@NonNull String name, @NonNull Integer defaultValue) {
      return new d_2(name, defaultValue);
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public static a_2<Long> h(@NonNull String name, @NonNull Long defaultValue) {
      return new c_2(name, defaultValue);
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public static a_2<String> i(@NonNull String name, @NonNull String defaultValue) {
      return new f(name, defaultValue);
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public final T a() {
      Object current = this.d;
      if (current != null) {
         // After d(x), a() returns x without calling k.
         return (T) current;
      } else {
         Object lock = a;
         // Keeps the previous policy so the outer finally can restore it even when k throws.
         StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
         synchronized(lock) {
         }
         synchronized(lock) {
         }

         try {
            try {
               return (T) this.k(this.b);
            } catch (SecurityException e) {
               // Retry the lookup with the app's own identity.
               long identity = Binder.clearCallingIdentity();

               try {
                  Object value = this.k(this.b);
                  return (T) value;
               } finally {
                  // Restoring in finally puts the caller's identity back even if the retry throws;
                  // an exception from the retry reaches the caller.
                  Binder.restoreCallingIdentity(identity);
               }
            }
         } finally {
            StrictMode.setThreadPolicy(policy);
         }

      }
   }

   @Deprecated
   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   @InlineMe(
      replacement = "this.get()"
   )
   public final T b() {
      T value = this.a();
      return value;
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   @VisibleForTesting
   public void d(@NonNull T value) {
      this.d = value;
      synchronized(a) {
      }
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   @VisibleForTesting
   public void e() {
      // After this, a() goes back to calling k.
      this.d = null;
   }

   /**
    * Subclasses return the value for the given name; a() passes field b.
    */
   @NonNull
   protected abstract Object k(@NonNull String name);

   /**
    * Field c keeps the default for subclasses to read; d starts null, so a() calls k until a test
    * value is set.
    */
   protected a_2(@NonNull String name, @NonNull Object defaultValue) {
      this.b = name;
      this.c = defaultValue;
      this.d = null;
   }
}
