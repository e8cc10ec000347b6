/*
 * Stores a first book id in UserSetting and keeps it from being overwritten later. A value counts
 * as present when TextUtils.isEmpty says it is neither null nor "".
 */
package com.evveza.data.conf;

import android.text.TextUtils;

import com.lrz.multi.MultiProcessStore;

public final class FirstBookUtil {

    public static boolean hasFirstBookId() {
        String firstBookId = MultiProcessStore.INSTANCE.get(UserSetting.class).getFirstBookId();
        return !TextUtils.isEmpty(firstBookId);
    }


    public static void saveFirstBookId(String bookId) {
        // Only a stored empty or null id lets a later call write, so storing "" leaves the slot
        // open.
        boolean b = hasFirstBookId();
        if (b) {
            return;
        }
        MultiProcessStore.INSTANCE.get(UserSetting.class).setFirstBookId(bookId);
    }

    /**
     * Same as saveFirstBookId.
     */
    public static void save(String bookId) {
        saveFirstBookId(bookId);
    }
}
