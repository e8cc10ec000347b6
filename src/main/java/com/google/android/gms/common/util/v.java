/*
 * Answers whether the device runs at least a given Android API level, with one static boolean
 * method per level. Each method reads Build.VERSION.SDK_INT, except that the three lowest return
 * true outright and u adds a BuildCompat check on top of t.
 */
package com.google.android.gms.common.util;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

@com.google.android.gms.common.annotation.KeepForSdk
public final class v {
    /**
     * u is true only when t holds and BuildCompat.isAtLeastU also reports true.
     */
    @ChecksSdkIntAtLeast(api = 33, codename = "UpsideDownCake")
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean u() {
        // Calling t first means BuildCompat is consulted only on level 33 or newer.
        if (!t()) {
            return false;
        }
        return androidx.core.os.BuildCompat.isAtLeastU();
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private v() {
    }

    /**
     * a, b and c return true without reading SDK_INT, so they report true whatever level the
     * device has.
     */
    @ChecksSdkIntAtLeast(api = 11)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean a() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 12)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean b() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 14)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean c() {
        return true;
    }

    /**
     * From d upward each method compares SDK_INT directly. The letters rise with the level, but
     * levels 13, 25 and 27 have no method of their own.
     */
    @ChecksSdkIntAtLeast(api = 15)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean d() {
        return Build.VERSION.SDK_INT >= 15;
    }

    @ChecksSdkIntAtLeast(api = 16)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean e() {
        return Build.VERSION.SDK_INT >= 16;
    }

    @ChecksSdkIntAtLeast(api = 17)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean f() {
        return Build.VERSION.SDK_INT >= 17;
    }

    @ChecksSdkIntAtLeast(api = 18)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean g() {
        return Build.VERSION.SDK_INT >= 18;
    }

    @ChecksSdkIntAtLeast(api = 19)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean h() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @ChecksSdkIntAtLeast(api = 20)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean i() {
        return Build.VERSION.SDK_INT >= 20;
    }

    @ChecksSdkIntAtLeast(api = 21)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean j() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @ChecksSdkIntAtLeast(api = 22)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean k() {
        return Build.VERSION.SDK_INT >= 22;
    }

    @ChecksSdkIntAtLeast(api = 23)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean l() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @ChecksSdkIntAtLeast(api = 24)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean m() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * n is the level 26 check that wrappers.a_2 uses to choose PackageManager.isInstantApp over
     * loading a runtime class.
     */
    @ChecksSdkIntAtLeast(api = 26)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean n() {
        return Build.VERSION.SDK_INT >= 26;
    }

    @ChecksSdkIntAtLeast(api = 28)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean o() {
        return Build.VERSION.SDK_INT >= 28;
    }

    @ChecksSdkIntAtLeast(api = 29)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean p() {
        return Build.VERSION.SDK_INT >= 29;
    }

    @ChecksSdkIntAtLeast(api = 30)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean q() {
        return Build.VERSION.SDK_INT >= 30;
    }

    @ChecksSdkIntAtLeast(api = 31)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean r() {
        return Build.VERSION.SDK_INT >= 31;
    }

    @ChecksSdkIntAtLeast(api = 32)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean s() {
        return Build.VERSION.SDK_INT >= 32;
    }

    /**
     * t is the highest plain SDK_INT check here, and u depends on it.
     */
    @ChecksSdkIntAtLeast(api = 33)
    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean t() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
