/*
 * Declares the lazy recharge_weal_cache table. It holds a done flag and a map from a yyyyMMdd day
 * key to a show count, which ShowNumLimiter uses to cap daily shows.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

import java.util.Map;

@Table(lazy = true, name = "recharge_weal_cache") // 充值福利缓存
public interface RechargeWealCache {
    @Get(name = "isWealDone")
    boolean isWealDone();

    @Set(name = "isWealDone")
    void setWealDone(boolean wealDone);

    @Get(name = "showNum")
    Map<String, Integer> getShowNum();

    @Set(name = "showNum")
    void setShowNum(Map<String, Integer> showNum);
}
