/*
 * Carries the same fields as Login, without type and process, plus the deeplink channel. The
 * private fields go through setters; the public ones are assigned directly.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * 登录信息 - 2 payload, with the deeplink channel.
 */
public class Login2 extends UserBase {
    private String siteId;
    private String bookId;
    private String bookName;
    private String umUtdId;
    private String umId;
    private String tdDeviceId;
    public String carrier;
    public String osv;
    public String screen;
    public String net;
    public String model;
    public String std_model;
    public String brand;
    public String std_brand;
    public int isSupportOaid;
    private String ua;
    private String insId;
    /**
     * dpChan has no setter and is assigned directly. Unlike BiDeepLink, this payload has no
     * dpBookId, so only the channel travels with it.
     */
    public String dpChan;

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setUmUtdId(String umUtdId) {
        this.umUtdId = umUtdId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public void setTdDeviceId(String tdDeviceId) {
        this.tdDeviceId = tdDeviceId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }
}
