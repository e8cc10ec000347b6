/*
 * Stores the read-time task's show count, cache time, cache-date count and a per-day completion
 * flag in shared preferences as strings. Writes go through the low-priority background executor
 * and reads run synchronously, so a read straight after a write may miss it. The completion flag
 * is tied to the day it was written: it is saved with today's date as a prefix and counts as set
 * only while the current date still matches that prefix.
 */
package com.evveza.adreader.ui.read.readPage.recommend.storage;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

public class ReadTimeTaskPrefs {
    public static final String SHOW_COUNT_KEY = "key_read_time_task_show_count";
    public static final String CACHE_TIME_KEY = "key_read_time_task_cache_time";
    public static final String CACHE_DATE_COUNT_KEY = "key_read_time_task_cache_date_count";
    /**
     * Holds a value shaped as the formatted date, an underscore, then the int state.
     */
    public static final String COMPLETED_KEY = "key_read_time_task_completed";

    /**
     * A negative value is written as text with a minus sign, which getShowCount then reports as 0
     * because the digit check fails.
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
        // A missing key yields the default "0", and empty or non-digit text also becomes 0.
        String result = YYSharedPreferences.getSPDataValue(Util.getApp(), SHOW_COUNT_KEY, "0");

        if (TextUtils.isEmpty(result))
            return 0;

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

    /**
     * The date is read inside the background task, so it is the date when the write runs, not when
     * this method was called; a nonzero state marks the task as completed.
     */
    public static void setCompletedToday(final int state) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.LOW) {
            @Override
            public void run() {
                String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
                YYSharedPreferences.setSPDataValue(EvveZaApplication.getContext(), COMPLETED_KEY, currDate + "_" + state);
            }
        });
    }

    public static boolean isCompletedToday() {
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        currDate += "_";
        // The default "0" has no date prefix, so a key that was never written returns false at the
        // contains check below.
        String status = YYSharedPreferences.getSPDataValue(Util.getApp(), COMPLETED_KEY, "0");

        if (TextUtils.isEmpty(status))
            return false;

        // A flag saved on an earlier day lacks today's prefix and counts as not completed, which
        // resets the flag every day without clearing the key.
        if (!status.contains(currDate))
            return false;

        // Strips the 11-character prefix, 10 for the yyyy-MM-dd date plus 1 for the underscore;
        // for today's date followed by _1 this leaves "1", giving true, and _0 leaves "0", giving
        // false.
        String statusStr = status.substring(currDate.length());

        if (TextUtils.isEmpty(statusStr))
            return false;

        int statusCode = Integer.parseInt(statusStr);

        return 0 != statusCode;
    }
}
