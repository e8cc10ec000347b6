package com.evveza.adreader.util;

import android.app.Activity;

/**
 * Reader helpers.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The screen-off timer of the reader ran out: the screen may turn off again. */
    public static void closeOnTimeout(Activity activity) {
        SignUtils.clearScreenOn(activity);
    }

    /** Dates as the reader's caches name them. */
    public static final class DateFormatter {
        private DateFormatter() {
        }

        public static String today() {
            return SignUtils.DateFormatter.today();
        }
    }
}
