package com.evveza.adreader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts: today's date and countdowns.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Formats a remaining time as hours:minutes:seconds, e.g. 3723000 ms gives "01:02:03".
     */
    public static String formatCountdown(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static final class DateFormatter {

        private DateFormatter() {
        }

        /**
         * Today's date as yyyy-MM-dd.
         */
        public static String currentDate() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        }
    }
}
