/*
 * Gathers one reading and listening report on top of the inherited user and device fields. Callers
 * fill it through setters only; the class has no getters, and any field left unset keeps 0 or
 * null.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.ValidDurationDetailBean;
import com.evveza.adreader.bean.bi.base.UserBase;
import java.util.List;

/**
 * 阅读，听书有效性 payload.
 */
public class Valid extends UserBase {
    /**
     * Both start at 0, so a time that is never set is sent as zero.
     */
    private int readSeconds;
    private int listenSeconds;
    private String umUtdId;
    private String umId;
    private String tdDeviceId;
    private List<ValidDurationDetailBean> durations;
    private String insId;
    private int adStatus;

    public void setReadSeconds(int readSeconds) {
        this.readSeconds = readSeconds;
    }

    public void setListenSeconds(int listenSeconds) {
        this.listenSeconds = listenSeconds;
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

    public void setDurations(List<ValidDurationDetailBean> durations) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.durations = durations;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }
}
