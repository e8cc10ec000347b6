package com.evveza.adreader.bean.bi.base;

/**
 * A BI payload that also names the user, the running mode and the enter mode.
 */
public class UserBase extends Base {
    private String userId;
    public int mode;
    private int eMode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEMode(int eMode) {
        this.eMode = eMode;
    }
}
