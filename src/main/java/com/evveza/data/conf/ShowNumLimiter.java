/*
 * Decides whether the recharge weal may be shown now and, when it may, counts that show under
 * today's yyyyMMdd key in RechargeWealCache. Once isWealDone is set, shows are refused.
 */
package com.evveza.data.conf;

import com.lrz.multi.MultiProcessStore;
import com.evveza.common.util.Util;

import java.util.Map;

public final class ShowNumLimiter {
    // 充值福利每天最多展示3次
    public static boolean tryAcquireDailyShow() {
        RechargeWealCache cache = MultiProcessStore.INSTANCE.get(RechargeWealCache.class);
        if (cache.isWealDone()) {
            return false;
        }
        Map<String, Integer> showNum = cache.getShowNum();
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        // For example, with {today: 2} the count becomes 3 and true is returned. The next call
        // sees 3 and returns false, and a new day starts again at 1.
        if (showNum.containsKey(today)) {
            Integer num = showNum.get(today);
            if (num >= 3) return false;
            showNum.put(today, num+1);
        } else {
            showNum.put(today, 1);
        }
        return true;
    }
}
