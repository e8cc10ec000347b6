/*
 * Does not extend UserBase, so it carries appId, platId, deviceId, channelId, appVersion, userId
 * and sex itself. Every field is private and is written only through a setter. time is a string,
 * so its format is chosen by the caller.
 */
package com.evveza.adreader.bean.bi;

/**
 * 书架/历史记录按钮 report.
 */
public class CloudyBookshelf {
    private String appId;
    private int platId;
    private String deviceId;
    private String channelId;
    private String appVersion;
    private String time;
    private String userId;
    private String sex;
    /**
     * bookId is an int and stays 0 when unset; type and action are free strings chosen by the
     * caller.
     */
    private int bookId;
    private String type;
    private String action;
    private String tracePath;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatId(int platId) {
        this.platId = platId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTracePath(String tracePath) {
        this.tracePath = tracePath;
    }
}
