/*
 * Carries the data for a login event, extending UserBase with book, site, device and id fields.
 * Some fields are private behind getters and setters, while the device fields from brand to
 * std_model are public with no accessors and are set by direct assignment. insId, isSupportOaid
 * and ua are public and also have accessors, so both routes reach the same field.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

public class LoginAf extends UserBase {
    private String siteId;
    private String bookId;
    private String bookName;
    public String insId;
    public int isSupportOaid;
    /**
     * umId, umUtdId and tdDeviceId are private and change only through their setters; nothing here
     * checks their format or gives them a default.
     */
    private String umId;
    private String umUtdId;
    private String tdDeviceId;
    public String brand;
    public  String model ;
    public  String osv;
    public  String carrier;
    public  String net;
    public  String screen;
    public  String ua;
    /**
     * type and process have no accessors, so they stay 0 and null unless a caller assigns them.
     */
    public int type;
    public String process;

    /**
     * These sit beside brand and model as separate values; nothing in this class derives one pair
     * from the other.
     */
    public String std_brand;
    public String std_model;

    public String getInsId() {
        return insId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUmId() {
        return umId;
    }

    public String getUmUtdId() {
        return umUtdId;
    }

    public String getTdDeviceId() {
        return tdDeviceId;
    }

    public void setTdDeviceId(String tdDeviceId) {
        this.tdDeviceId = tdDeviceId;
    }

    public void setUmUtdId(String umUtdId) {
        this.umUtdId = umUtdId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public void setIsSupportOaid(int isSupportOaid) {
        this.isSupportOaid = isSupportOaid;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getIsSupportOaid() {
        return isSupportOaid;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
