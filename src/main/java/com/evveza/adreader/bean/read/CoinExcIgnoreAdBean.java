/*
 * Keeps a daily counter together with the time of its last update. getRealCount returns the
 * counter only while that time falls on today's date, so the count drops to 0 at the day boundary
 * without anything being written.
 */
package com.evveza.adreader.bean.read;

import android.text.TextUtils;

import com.evveza.adreader.util.AppUtils;

import java.text.SimpleDateFormat;

public class CoinExcIgnoreAdBean {

    /**
     * 日期不一样，不进行之前的累加，就是 0
     */
    public int count;
    public long lastTime;
    
    public int getRealCount () {
        // A lastTime of 0 means the counter was never set.
        if (lastTime == 0) {
            return 0;
        }
        
        // Both dates use the yyyy-MM-dd pattern, so a plain string comparison tells whether they
        // fall on the same day.
        String lastFormatTime = new SimpleDateFormat("yyyy-MM-dd").format(lastTime);
        if (TextUtils.isEmpty(lastFormatTime)) {
            return 0;
        }

        String currentFormatTime = AppUtils.formatCurrentTime("yyyy-MM-dd");
        if (lastFormatTime.equals(currentFormatTime)) {
            return count;
        }

        return 0;
    }

}
