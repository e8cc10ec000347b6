/*
 * Persists three integer counters for the chapter-end banner in shared preferences, storing each
 * one as a decimal string under its own key. Each setter hands its write to the background
 * executor at low priority, while each getter reads on the calling thread. A get issued right
 * after a set can therefore still see the old value.
 */
package com.evveza.adreader.ui.read.readPage.recommend.storage;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

public class ChapterEndBannerPrefs {
    /**
     * The key names start with the chapter-end-banner prefix, so they stay apart from the
     * read-time-task keys, which use the same three field names.
     */
    public static final String SHOW_COUNT_KEY = "key_chapter_end_banner_show_count";
    public static final String CACHE_TIME_KEY = "key_chapter_end_banner_cache_time";
    public static final String CACHE_DATE_COUNT_KEY = "key_chapter_end_banner_cache_date_count";

    /**
     * Returns at once; the value is captured as a final int and written later on a background
     * thread, so callers must not rely on the write having landed when this returns.
     */
    public static void setShowCount(final int count) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), SHOW_COUNT_KEY, "" + count);
            }
        });
    }

    public static int getShowCount() {
        // When the key was never written the default text "0" is returned, and the checks below
        // turn it into the number 0.
        String result = YYSharedPreferences.getSPDataValue(Util.getApp(), SHOW_COUNT_KEY, "0");

        if (TextUtils.isEmpty(result))
            return 0;

        // isDigitsOnly rejects a leading minus sign, so a count of -1 saved through setShowCount
        // is stored as "-1" and read back here as 0.
        if (!TextUtils.isDigitsOnly(result))
            return 0;

        return Integer.parseInt(result);
    }

    public static void setCacheTime(final int time) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), CACHE_TIME_KEY, "" + time);
            }
        });
    }

    public static int getCacheTime() {
        // Uses the same parse rules as getShowCount: empty or non-digit text yields 0.
        String time = YYSharedPreferences.getSPDataValue(Util.getApp(), CACHE_TIME_KEY, "0");

        if (TextUtils.isEmpty(time))
            return 0;

        if (!TextUtils.isDigitsOnly(time))
            return 0;

        return Integer.parseInt(time);
    }

    public static void setCacheDateCount(final int count) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), CACHE_DATE_COUNT_KEY, "" + count);
            }
        });
    }

    public static int getCacheDateCount() {
        String dateCount = YYSharedPreferences.getSPDataValue(Util.getApp(), CACHE_DATE_COUNT_KEY, "0");

        if (TextUtils.isEmpty(dateCount))
            return 0;

        if (!TextUtils.isDigitsOnly(dateCount))
            return 0;

        return Integer.parseInt(dateCount);
    }
}
