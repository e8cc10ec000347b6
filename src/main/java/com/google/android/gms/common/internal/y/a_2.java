/*
 * Holds three shared constants: two strings shaped as an intent action and an extras key, and the
 * int 2.
 */
package com.google.android.gms.common.internal.y;

import androidx.annotation.NonNull;

@com.google.android.gms.common.annotation.KeepForSdk
public interface a_2 {
    @NonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    String a = "com.google.android.gms.plus.action.MANAGE_APPS";

    @NonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    String b = "com.google.android.gms.extras.PRESELECTED_FILTER";

    @com.google.android.gms.common.annotation.KeepForSdk
    int c = 2;
}
