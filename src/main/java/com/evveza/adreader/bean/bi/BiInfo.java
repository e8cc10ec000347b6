/*
 * Carries ordinary events: tid names the report and list holds one string per event. This is a
 * different class from bean.BiInfo, which holds a single book exposure.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;
import java.util.List;

/**
 * 普通事件 payload: the event strings of one report, keyed by tid.
 */
public class BiInfo extends UserBase {
    private String umUtdId;
    private String umId;
    private String tdDeviceId;
    private String tid;
    private List<String> list;
    private String insId;

    public void setUmUtdId(String umUtdId) {
        this.umUtdId = umUtdId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public void setTdDeviceId(String tdDeviceId) {
        this.tdDeviceId = tdDeviceId;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show in this
     * payload.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }
}
