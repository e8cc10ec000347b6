/*
 * Implements SignConf as an in-memory copy of the SignConf store table: each field mirrors one
 * stored key, getters return the field, and each setter updates the field and writes the key at
 * once. loadMulti fills every field from storage, using the current field value as the default,
 * and saveMulti writes every field back. String setters turn null into "" and return early when
 * handed the reference already held. The userSign map is created in loadMulti, so that call must
 * come before setUserSign.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;
import com.lrz.multi.MultiProcessStore;

import java.util.Map;

/**
 * <pre>
 *     desc    : 签到数据
 * </pre>
 */
public final class SignConfImp implements IMultiData, SignConf {

    /**
     * Assigning one of these public fields directly skips the store write that the matching setter
     * performs.
     */
    public String signScreenPageExposedCount = "";
    public boolean inFirstCycle = false;
    public String cofId = "";
    public int popCount = 0;
    public int showSignDlgCount = 0;
    /**
     * Stays null until loadMulti builds it as a map bound to the SignConf table and userSign key.
     */
    public Map<String, SignConf.UserSign> userSign = null;
    public String signScreenPageExposedReadTime = "";
    public int interval = 0;
    public int showCycleSignDlgCount = 0;
    public boolean autoSign = false;

    @Override
    public void setSignScreenPageExposedReadTime(String date) {
        // Reference comparison: passing the very string already held returns without writing,
        // while an equal but distinct string is still written.
        if (date == signScreenPageExposedReadTime) return;
        if (date == null) date = "";
        signScreenPageExposedReadTime = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "signScreenPageExposedReadTime", date);
    }

    @Override
    public String getSignScreenPageExposedReadTime() {
        return signScreenPageExposedReadTime;
    }

    @Override
    public String getSignScreenPageExposedCount() {
        return signScreenPageExposedCount;
    }

    /**
     * This and the next three methods delegate to getInterval, isAutoSign, isInFirstCycle and
     * getCofId, so each pair reads the same field.
     */
    @Override
    public int getIntervalDays() {
        return getInterval();
    }

    @Override
    public boolean isAutoSignEnabled() {
        return isAutoSign();
    }

    @Override
    public boolean isFirstCycle() {
        return isInFirstCycle();
    }

    @Override
    public String getConfigId() {
        return getCofId();
    }

    /**
     * Delegates to setCofId, so it gets the same null and same reference handling and writes the
     * cofId key.
     */
    @Override
    public void setCfgId(String cofId) {
        setCofId(cofId);
    }

    @Override
    public boolean isAutoSign() {
        return autoSign;
    }

    @Override
    public int getShowSignDlgCount() {
        return showSignDlgCount;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public int getPopCount() {
        return popCount;
    }

    @Override
    public void setAutoSign(boolean value) {
        autoSign = value;
        // Stored under IsAutoSign with a capital I; loadMulti and saveMulti use the same spelling,
        // and all three must change together.
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "IsAutoSign", value);
    }

    @Override
    public void setInFirstCycle(boolean value) {
        inFirstCycle = value;
        // The key is isInFirstCycle although the field is inFirstCycle.
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "isInFirstCycle", value);
    }

    @Override
    public void setShowCycleSignDlgCount(int date) {
        showCycleSignDlgCount = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "showCycleSignDlgCount", date);
    }

    @Override
    public void setSignScreenPageExposedCount(String date) {
        if (date == signScreenPageExposedCount) return;
        if (date == null) date = "";
        signScreenPageExposedCount = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "signScreenPageExposedCount", date);
    }

    @Override
    public Map<String, SignConf.UserSign> getUserSign() {
        return userSign;
    }

    @Override
    public void loadMulti(boolean subProcess) {
        // Each read passes the field's current value as the default, so a key absent from storage
        // leaves the field unchanged; a null string is turned into "" first.
        signScreenPageExposedCount = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "signScreenPageExposedCount", signScreenPageExposedCount == null ? "" : signScreenPageExposedCount);
        inFirstCycle = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "isInFirstCycle", inFirstCycle);
        cofId = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "cofId", cofId == null ? "" : cofId);
        popCount = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "popCount", popCount);
        showSignDlgCount = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "showSignDlgCount", showSignDlgCount);
        // A fresh map is built on every load and then filled from the stored copy; when nothing is
        // stored, the default is an empty map of the same kind, so userSign is non-null from here
        // on.
        userSign = new MultiHashMap<>("SignConf", "userSign");
        userSign.putAll(MultiProcessStore.INSTANCE.getStorage().get("SignConf", "userSign", new MultiHashMap<SignConf.UserSign>("SignConf", "userSign"){}));
        signScreenPageExposedReadTime = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "signScreenPageExposedReadTime", signScreenPageExposedReadTime == null ? "" : signScreenPageExposedReadTime);
        interval = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "interval", interval);
        showCycleSignDlgCount = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
        autoSign = MultiProcessStore.INSTANCE.getStorage().get("SignConf", "IsAutoSign", autoSign);
    }

    @Override
    public void setPopCount(int date) {
        popCount = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "popCount", date);
    }

    @Override
    public void setCofId(String date) {
        if (date == cofId) return;
        if (date == null) date = "";
        cofId = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "cofId", date);
    }

    @Override
    public void setInterval(int date) {
        interval = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "interval", date);
    }

    @Override
    public void setShowSignDlgCount(int date) {
        showSignDlgCount = date;
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "showSignDlgCount", date);
    }

    @Override
    public boolean isInFirstCycle() {
        return inFirstCycle;
    }

    @Override
    public String getCofId() {
        return cofId;
    }

    @Override
    public int getShowCycleSignDlgCount() {
        return showCycleSignDlgCount;
    }

    @Override
    public void saveMulti() {
        // Writes all ten fields, including the whole userSign map, whether or not they changed.
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "signScreenPageExposedCount", signScreenPageExposedCount);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "isInFirstCycle", inFirstCycle);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "cofId", cofId);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "popCount", popCount);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "showSignDlgCount", showSignDlgCount);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "userSign", userSign);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "signScreenPageExposedReadTime", signScreenPageExposedReadTime);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "interval", interval);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "showCycleSignDlgCount", showCycleSignDlgCount);
        MultiProcessStore.INSTANCE.getStorage().put("SignConf", "IsAutoSign", autoSign);
    }

    @Override
    public void setUserSign(Map<String, SignConf.UserSign> date) {
        // Input that is the same reference returns at once; null becomes an empty map, so the held
        // map ends up cleared.
        if (date == userSign) return;
        if (date == null) date = new MultiHashMap<>("SignConf", "userSign");
        // The held map is cleared and refilled rather than replaced, so a map returned earlier by
        // getUserSign sees the new entries; this requires loadMulti to have run, since userSign
        // starts null.
        userSign.clear();
        userSign.putAll(date);
    }

    @Override
    public String toString() {
        // Serialises the public fields with the shared Gson instance.
        return MultiProcessStore.GSON.toJson(this);
    }

    @Override
    public boolean isLazy() {
        // Reports this table as lazy, under tableName SignConf, which is also the table name in
        // every get and put above.
        return true;
    }

    @Override
    public String tableName() {
        return "SignConf";
    }
}
