package com.evveza.adreader.ui.record.bean;

/**
 * A cash withdrawal; amount is in hundredths.
 */
public class WithdrawRecord extends RecordBean {
    public String title;
    public String time;
    public int amount;
}
