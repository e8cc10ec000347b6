/*
 * Holds the app, channel, platform, version and device identifiers that each BI payload inherits.
 * Most fields are private and written through setters, while three are public and assigned
 * directly. The class has no getter, so none of these values is read back here.
 */
package com.evveza.adreader.bean.bi.base;

/**
 * Device and app fields shared by every BI payload; BiReporter fills them before sending.
 */
public class Base {
    private String appId;
    private String channelId;
    private int platId;
    private String version;
    private String mac;
    private String deviceId;
    private String imei;
    private String aId;
    private String oaid;
    private String uuid;
    /**
     * insTs, srcChannelId and udid have no setters, so callers assign them directly; until then
     * they hold 0 or null.
     */
    public long insTs;
    public String srcChannelId;
    public String udid;
    private int verCode;
    private String oaid2;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPlatId(int platId) {
        this.platId = platId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setOaid2(String oaid2) {
        this.oaid2 = oaid2;
    }
}
