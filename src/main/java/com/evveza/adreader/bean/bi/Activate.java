/*
 * Carries the fields of this event. Callers fill the private fields through the setters and assign
 * the public device fields directly. The class has no getters of its own.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * 激活 payload; also sent for reader page turns.
 */
public class Activate extends UserBase {
    /**
     * siteId and bookId are strings here, unlike the int book ids in LastRead and Read, so callers
     * turn numbers into text first.
     */
    private String siteId;
    private String bookId;
    private String bookName;
    private String androidVersion;
    private String apnType;
    private String phoneBrand;
    private String phoneModel;
    private String umUtdId;
    private String umId;
    private String tdDeviceId;
    /**
     * These public fields have no setters and are assigned directly by whoever builds the payload.
     */
    public String carrier;
    public String osv;
    public String screen;
    public String net;
    public String model;
    public String std_model;
    public String brand;
    public String std_brand;
    /**
     * This is an int rather than a boolean, so the value stored is numeric and is 0 until
     * assigned.
     */
    public int isSupportOaid;

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setApnType(String apnType) {
        this.apnType = apnType;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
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
}
