package com.evveza.data.conf;

import com.lrz.multi.f.a_2;
import com.lrz.multi.f.c_2;
import com.lrz.multi.f.d_2;

/**
 * Lazy table "ad_float_coin"; counts and times are stored as strings, and each annotation name is
 * the storage key.
 */
@d_2(lazy = true, name = "ad_float_coin")
public interface AdFloatCoin {

    @c_2(name = "receivedCoinCount")
    void setReceivedCoinCount(String count);

    @c_2(name = "lastExposedReadTime")
    void setLastExposedReadTime(String date);

    @a_2(name = "receivedCoinCount")
    String getReceivedCoinCount();

    @c_2(name = "exposedCount")
    void setExposedCount(String count);

    @a_2(name = "lastExposedReadTime")
    String getLastExposedReadTime();

    @a_2(name = "exposedCount")
    String getExposedCount();

}
