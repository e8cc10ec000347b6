// Stand-in for the lrz coroutine library (com.lrz.coroutine), not served by any registry: its logger (the callers also name it Logger and UnlockChapterProcessor).
package com.lrz.coroutine;

import android.util.Log;

public final class CoroutineLog {
    private CoroutineLog() {
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
