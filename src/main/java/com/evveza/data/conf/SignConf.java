/*
 * Declares the lazy SignConf table for sign-in state. It holds a map from user id to UserSign
 * records, a first-cycle flag, cofId, an interval, a pop count, an auto-sign flag, two dialog
 * counters and two string values for the sign screen. SignManager reads the first-cycle flag to
 * decide which dialog counter to read or bump. Several keys also have a second getter or setter
 * under another name bound to the same key, so either name reads or writes the same value.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

import java.util.Map;

@Table(lazy = true, name = "SignConf")
public interface SignConf {

    @Get(name = "userSign")
    Map<String, UserSign> getUserSign();

    @Get(name = "isInFirstCycle")
    boolean isInFirstCycle();

    @Get(name = "cofId")
    String getCofId();

    @Get(name = "interval")
    int getInterval();

    /**
     * Same value as getInterval.
     */
    @Get(name = "interval")
    int getIntervalDays();

    @Get(name = "popCount")
    int getPopCount();

    @Set(name = "cofId")
    void setCofId(String cofId);

    @Set(name = "isInFirstCycle")
    void setInFirstCycle(boolean inFirstCycle);

    @Set(name = "popCount")
    void setPopCount(int popCount);

    @Set(name = "interval")
    void setInterval(int interval);

    @Set(name = "userSign")
    void setUserSign(Map<String, UserSign> userSign);

    /**
     * Counts dialog shows while isInFirstCycle is true. SignManager bumps either this counter or
     * showSignDlgCount, never both in one call.
     */
    @Set(name = "showCycleSignDlgCount")
    void setShowCycleSignDlgCount(int count);

    @Get(name = "showCycleSignDlgCount",defaultInt = 0)
    int getShowCycleSignDlgCount();

    @Get(defaultInt = 0,name = "showSignDlgCount")
    int getShowSignDlgCount();

    @Set(name = "showSignDlgCount")
    void setShowSignDlgCount(int count);

    @Get(name = "IsAutoSign")
    boolean isAutoSign();

    /**
     * Same value as isAutoSign.
     */
    @Get(name = "IsAutoSign")
    boolean isAutoSignEnabled();

    /**
     * Same value as isInFirstCycle.
     */
    @Get(name = "isInFirstCycle")
    boolean isFirstCycle();

    /**
     * Same value as getCofId.
     */
    @Get(name = "cofId")
    String getConfigId();

    /**
     * Same as setCofId.
     */
    @Set(name = "cofId")
    void setCfgId(String cofId);

    @Set(name = "IsAutoSign")
    void setAutoSign(boolean autoSign);

    @Set(name = "signScreenPageExposedCount")
    void setSignScreenPageExposedCount(String signScreenPageExposedCount);

    @Get(defaultInt = 0,name = "signScreenPageExposedCount")
    String getSignScreenPageExposedCount();

    @Get(defaultInt = 0,name = "signScreenPageExposedReadTime")
    String getSignScreenPageExposedReadTime();

    @Set(name = "signScreenPageExposedReadTime")
    void setSignScreenPageExposedReadTime(String signScreenPageExposedReadTime);

    /**
     * One user's sign-in record, held in the userSign map. Strings start empty and signCount
     * starts at 0, so a fresh instance reads as never signed. SignManager compares signDate with
     * today's yyyy-MM-dd string.
     */
    class UserSign {
        public String cofId = "";
        public String exposedReadTime = "";
        public int signCount = 0;
        public String signDate = "";
        public String extra = "";

    }
}
