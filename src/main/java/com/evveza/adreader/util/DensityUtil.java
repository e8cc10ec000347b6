/*
 * Converts dp to pixels. Three methods forward to AppUtils.dpToPx with no context, and toPx passes
 * its context to AppUtils.dpToPxCompat.
 */
package com.evveza.adreader.util;

import android.content.Context;

/**
 * dp to px.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return AppUtils.dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return AppUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }

    public static int toPx(Context context, float dp) {
        return AppUtils.dpToPxCompat(context, dp);
    }
}
