/*
 * Looks up the user's read_times entry in ReadConfig and turns it into an int.
 */
package com.evveza.data.conf;

import com.lrz.multi.MultiProcessStore;

import java.util.Map;

public final class ReadTimesUtil {

    public static int getReadTimes(String userId) {
        ReadConfig readConfig = MultiProcessStore.INSTANCE.get(ReadConfig.class);
        Map<String, String> rt = readConfig.getReadTimes();
        String rtb = rt.get(userId);
        int rta = 0;
        // A missing entry, or a value such as "3x" that fails Integer.parseInt, gives 0 instead of
        // an exception.
        try {
            if (rtb != null) {
                rta = Integer.parseInt(rtb);
            }
        } catch (Exception ignored) {
        }
        return rta;
    }
}
