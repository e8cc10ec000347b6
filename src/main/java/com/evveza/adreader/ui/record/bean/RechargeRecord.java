package com.evveza.adreader.ui.record.bean;

/**
 * A coin recharge: the coins bought, the money paid and where.
 */
public class RechargeRecord extends RecordBean {
    public int coins;
    public String money;
    public String source;
    public String rechargeTime;
}
