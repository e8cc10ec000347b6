/*
 * Declares a lazily loaded store table whose getters and setters pair up on three keys: an exposed
 * count, a received coin count and a last exposed read time, all held as strings.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(lazy = true, name = "ad_float_coin")
public interface AdFloatCoin {

    @Set(name = "receivedCoinCount")
    void setReceivedCoinCount(String count);

    @Set(name = "lastExposedReadTime")
    void setLastExposedReadTime(String date);

    @Get(name = "receivedCoinCount")
    String getReceivedCoinCount();

    @Set(name = "exposedCount")
    void setExposedCount(String count);

    @Get(name = "lastExposedReadTime")
    String getLastExposedReadTime();

    @Get(name = "exposedCount")
    String getExposedCount();

}
