/*
 * Builds a comma separated list of book ids whose stored count has reached the configured maximum,
 * once for the main group and once for the read group of the ExitBook table. Both methods walk the
 * map entries in the map's own iteration order and return an empty string when no entry qualifies.
 */
package com.evveza.data.conf;

import android.text.TextUtils;

import com.lrz.multi.MultiProcessStore;

import java.util.Map;
import java.util.Set;

/**
 * <pre>
 *     desc    : 拼接计数达到上限的书籍id，以逗号分隔
 * </pre>
 */
public final class ExitBookUtil {

    /**
     * Compares each count in main_books against main_max_count.
     */
    public static String getMainBookIdsOverLimit() {
        Map<String, String> mainBooks = MultiProcessStore.INSTANCE.get(ExitBook.class).getMainBooks();
        int limit = MultiProcessStore.INSTANCE.get(ExitBook.class).getMainMaxCount();
        StringBuilder bookIds = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = mainBooks.entrySet();
        int i = 0, lastIndex = entrySet.size() - 1;
        for (Map.Entry<String, String> entry : entrySet) {
            // Entries with a null or empty count are skipped and never listed.
            if (!TextUtils.isEmpty(entry.getValue())) {
                int temp = 0;
                // A count that is not an integer, such as "x", is logged and left at 0, so it is
                // listed only when the limit is 0 or less.
                try {
                    temp = Integer.parseInt(entry.getValue());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The test is inclusive: with limit 3, a count of "3" is listed and "2" is not.
                if (temp >= limit) {
                    // The separator is written before every matching key except the first, so
                    // with entries a=5, b=1 and limit 3, the result is "a".
                    if (bookIds.length() > 0) { // 非第一个
                        bookIds.append(",");
                    }
                    bookIds.append(entry.getKey());
                }
            }
            i++;
        }
        return bookIds.toString();
    }

    /**
     * Same walk as getMainBookIdsOverLimit, applied to read_books and read_max_count.
     */
    public static String getReadBookIdsOverLimit() {
        Map<String, String> mainBooks = MultiProcessStore.INSTANCE.get(ExitBook.class).getReadBooks();
        int limit = MultiProcessStore.INSTANCE.get(ExitBook.class).getReadMaxCount();
        StringBuilder bookIds = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = mainBooks.entrySet();
        int i = 0, lastIndex = entrySet.size() - 1;
        for (Map.Entry<String, String> entry : entrySet) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(entry.getValue());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (temp >= limit) {
                    if (bookIds.length() > 0) { // 非第一个
                        bookIds.append(",");
                    }
                    bookIds.append(entry.getKey());
                }
            }
            i++;
        }
        return bookIds.toString();
    }

}
