/*
 * Builds log messages for a fixed tag. The constructor joins optional names into a prefix such as
 * "[a,b] " and caches the lowest Android log level enabled for the tag. Message methods format
 * their arguments with Locale.US through d, which prepends the prefix, and some run only when g
 * allows the level against that cached value. Methods k and l send output to Log.wtf under the
 * tag.
 */
package com.google.android.gms.common.q;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

@com.google.android.gms.common.annotation.KeepForSdk
public class a_2 {
   private final GmsLogger c;
   private final String a;
   /**
    * Prefix put before every message, or empty when no names were given.
    */
   private final String b;
   /**
    * Cached minimum loggable level, computed once here, so later changes to the tag's loggable
    * setting are not picked up.
    */
   private final int d;

   @com.google.android.gms.common.annotation.KeepForSdk
   public a_2(@NonNull String tag, @NonNull String... names) {
      int count = names.length;
      String prefix = "";
      if (count != 0) {
         StringBuilder builder = new StringBuilder();
         builder.append('[');
         int index = 0;

         int limit;
         for(limit = count; index < limit; ++index) {
            String name = names[index];
            // A length above 1 means a name was already appended after '[', so commas go only
            // between names: {"a","b"} gives "[a,b] ". An empty first name adds nothing, so {"",
            // "b"} gives "[b] ".
            if (builder.length() > 1) {
               builder.append(",");
            }

            builder.append(name);
         }

         builder.append("] ");
         prefix = builder.toString();
      }

      this.b = prefix;
      this.a = tag;
      this.c = new GmsLogger(this.a);
      // Lowest level loggable for the tag; ends at 8 when none is.
      int level = 2;

      // Levels 2 to 7 are Log.VERBOSE through Log.ASSERT. For example, if only INFO (4) and higher
      // are loggable for the tag, the loop stops at 4.
      while(true) {
         if (level > 7) {
            break;
         } else if (!Log.isLoggable(this.a, level)) {
            ++level;
         } else {
            break;
         }
      }

      this.d = level;
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void a(@NonNull String format, @NonNull Object... args) {
      // 3 is Log.DEBUG, so the body runs only when the cached level is 3 or lower.
      if (this.g(3)) {
         this.d(format, args);
      }

   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void b(@NonNull String format, @NonNull Throwable throwable, @NonNull Object... args) {
      this.d(format, args);
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void c(@NonNull String format, @NonNull Object... args) {
      this.d(format, args);
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   protected String d(@NonNull String format, @NonNull Object... args) {
      // When no arguments are given, String.format is skipped, so a literal '%' in the format is
      // left as it is instead of being parsed.
      if (args != null && args.length > 0) {
         format = String.format(Locale.US, format, args);
      }

      // With no names the prefix is empty and the message is returned unchanged.
      return this.b.concat(format);
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void f(@NonNull String format, @NonNull Object... args) {
      this.d(format, args);
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void h(@NonNull String format, @NonNull Throwable throwable, @NonNull Object... args) {
      // 2 is Log.VERBOSE, so this is true only when the tag is loggable at every level.
      if (this.g(2)) {
         this.d(format, args);
      }

   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void i(@NonNull String format, @NonNull Object... args) {
      if (this.g(2)) {
         this.d(format, args);
      }

   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void j(@NonNull String format, @NonNull Object... args) {
      this.d(format, args);
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void k(@NonNull String format, @NonNull Throwable throwable, @NonNull Object... args) {
      // Passes the tag, the prefixed and formatted message, and the throwable to Log.wtf.
      Log.wtf(this.a, this.d(format, args), throwable);
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public void l(@NonNull Throwable throwable) {
      Log.wtf(this.a, throwable);
   }

   @NonNull
   @com.google.android.gms.common.annotation.KeepForSdk
   public String e() {
      return this.a;
   }

   @com.google.android.gms.common.annotation.KeepForSdk
   public boolean g(int level) {
      boolean loggable;
      // True when the requested level is at or above the cached one. For example, with a cached 4,
      // g(3) is false and g(5) is true; with a cached 8, every level up to 7 is false.
      if (this.d <= level) {
         loggable = true;
      } else {
         loggable = false;
      }

      return loggable;
   }
}
