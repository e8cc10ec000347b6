/*
 * Does not extend UserBase, so it carries appId, platId, deviceId, channelId, appVersion, time,
 * userId and sex itself. Every field is private and has a setter but no getter. time is a string
 * whose format is up to the caller.
 */
package com.evveza.adreader.bean.bi;

/**
 * 听书按钮 report.
 */
public class Tts {
    private String appId;
    private int platId;
    private String deviceId;
    private String channelId;
    private String appVersion;
    private String time;
    private String userId;
    private String sex;
    /**
     * wx is an int and tmpToken a string; both are stored exactly as given.
     */
    private int wx;
    private String tmpToken;
    /**
     * bookId, bookType and site are ints and stay 0 when unset.
     */
    private int bookId;
    private int bookType;
    private int site;
    /**
     * action and values are single strings, so a caller that has several values must join them
     * into one string before calling setValues.
     */
    private String action;
    private String values;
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

    public void setWx(int wx) {
        this.wx = wx;
    }

    public void setTmpToken(String tmpToken) {
        this.tmpToken = tmpToken;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public void setTracePath(String tracePath) {
        this.tracePath = tracePath;
    }
}
