package com.evveza.adreader.model;

/**
 * The VIP end time ("yyyy-MM-dd HH:mm:ss") saved for a user.
 */
public class UserVipInfo {
    private String userId;
    private String vipEndTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
