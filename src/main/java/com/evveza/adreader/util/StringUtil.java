package com.evveza.adreader.util;

import android.text.TextUtils;

/**
 * Text helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
