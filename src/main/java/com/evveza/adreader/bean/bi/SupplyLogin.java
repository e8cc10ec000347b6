/*
 * Carries the same book and device fields as Login, without type and process, and adds the public
 * int scene. The private fields go through setters; the public ones are assigned directly.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * 补充登录信息 payload.
 */
public class SupplyLogin extends UserBase {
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
    /**
     * scene is public with no setter; it stays 0 unless the caller assigns it.
     */
    public int scene;
    private String ua;
    private String insId;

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
