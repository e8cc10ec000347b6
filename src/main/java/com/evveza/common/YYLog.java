/*
 * Thin wrappers over android.util.Log; each passes the message through String.valueOf, so a null
 * msg is logged as the text "null" instead of being passed on as null.
 */
package com.evveza.common;

import android.util.Log;

/**
 * Logging through android.util.Log under the given tag.
 */
public class YYLog {

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
