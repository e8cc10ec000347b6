/*
 * Reads and updates sign-in state in SignConf. It keeps a dialog counter chosen by the first-cycle
 * flag, and per-user UserSign records keyed by user id, where today's yyyy-MM-dd date marks a
 * sign-in. A read for an unknown user gets a fresh blank record, and writes put a record into the
 * map returned by getUserSign.
 */
package com.evveza.data.conf;

import com.lrz.multi.MultiProcessStore;
import com.evveza.common.util.Util;

import java.util.Map;

public final class SignManager {

    /**
     * Touches only the current cycle's counter. For example, in the first cycle with a count of 2
     * it stores 3 and leaves showSignDlgCount unchanged.
     */
    public static void incrementSignDlgCount() {
        SignConf signConf = MultiProcessStore.INSTANCE.get(SignConf.class);
        boolean isInFirstCycle = signConf.isInFirstCycle();
        if (isInFirstCycle) {
            signConf.setShowCycleSignDlgCount(signConf.getShowCycleSignDlgCount() + 1);
        } else {
            signConf.setShowSignDlgCount(signConf.getShowSignDlgCount() + 1);
        }
    }


    public static int getSignDlgCount() {
        SignConf signConf = MultiProcessStore.INSTANCE.get(SignConf.class);
        boolean isInFirstCycle = signConf.isInFirstCycle();
        if (isInFirstCycle) {
            return signConf.getShowCycleSignDlgCount();
        } else {
            return signConf.getShowSignDlgCount();
        }
    }

    // 获取uid 对应的签到状态
    public static SignConf.UserSign getUserSign(String userId) {
        SignConf signConf = MultiProcessStore.INSTANCE.get(SignConf.class);
        Map<String, SignConf.UserSign> userSigns = signConf.getUserSign();
        SignConf.UserSign userSign = userSigns.get(userId);
        // The blank record is not added to the map here, so a caller that changes it must pass it
        // to putUserSign to keep the change.
        if (userSign == null) {
            userSign = new SignConf.UserSign();
        }
        return userSign;
    }


    public static boolean isSignedToday(String uid) {
        SignConf.UserSign userSign = getUserSign(uid);
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // Both sides use the yyyy-MM-dd pattern of markSignedToday, and a blank record's "" never
        // matches.
        return today.equals(userSign.signDate);
    }

    public static void markSignedToday(String uid) {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        SignConf.UserSign userSign = getUserSign(uid);
        // Only signDate changes, and other fields such as signCount keep their values. A newly
        // created record is stored by putUserSign.
        userSign.signDate = today;
        putUserSign(uid, userSign);
    }

    /**
     * Same as getSignDlgCount: how often the sign dialog was shown in the current cycle.
     */
    public static int getPopShownCount() {
        return getSignDlgCount();
    }

    /**
     * Same as isSignedToday.
     */
    public static boolean isSigned(String uid) {
        return isSignedToday(uid);
    }

    /**
     * Starts the user's record for today's sign-in: same as markSignedToday.
     */
    public static void initUserSign(String uid) {
        markSignedToday(uid);
    }

    /**
     * Same as putUserSign.
     */
    public static void saveUserSign(String userId, SignConf.UserSign sign) {
        putUserSign(userId, sign);
    }

    public static void putUserSign(String userId, SignConf.UserSign sign) {
        SignConf signConf = MultiProcessStore.INSTANCE.get(SignConf.class);
        Map<String, SignConf.UserSign> userSigns = signConf.getUserSign();
        userSigns.put(userId, sign);
    }
}
