package com.evveza.adreader.bean.active;

/**
 * Pages turned since activation (activeTime, millis) and whether the activation turn report was sent.
 */
public class ActivePagingData {
    public long activeTime;
    public int recordPageNum;
    public boolean isReported;
}
