/*
 * Does not extend UserBase, so it carries platId, appId, channelId, deviceId, version and userId
 * itself, then the action, the book, the chapter and where it was shown. Every field is private
 * and has only a setter.
 */
package com.evveza.adreader.bean.bi;

/**
 * 书架 book and top-position report.
 */
public class Recommend {
    private int platId;
    private String appId;
    private String channelId;
    private String deviceId;
    private String version;
    private String userId;
    /**
     * action is a free string; the caller decides which action a report stands for.
     */
    private String action;
    private int bookId;
    private int chapterId;
    /**
     * source, insdt, position, resource and seq are all strings, so numeric positions or sequence
     * numbers must be turned into text by the caller.
     */
    private String source;
    private String insdt;
    private String position;
    private String resource;
    private String seq;

    public void setPlatId(int platId) {
        this.platId = platId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setInsdt(String insdt) {
        this.insdt = insdt;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
