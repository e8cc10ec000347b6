package com.evveza.adreader.ui.record.bean;

/**
 * A VIP purchase: the days bought, the amount paid and where.
 */
public class VipRecord extends RecordBean {
    public int days;
    public String amount;
    public String source;
    public String buyTime;
}
