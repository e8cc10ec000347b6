/*
 * Implements VipConf as a cached VipConf table with one string key and two string maps,
 * googlePayData and googlePaySucData. loadMulti builds both maps fresh and fills them from
 * storage, and saveMulti writes all three values. The string setter writes through at once, while
 * the map setters replace the contents of the existing maps.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;
import com.lrz.multi.MultiProcessStore;

import java.util.Map;

/**
 * <pre>
 *     desc    : VIP配置
 * </pre>
 */
public final class VipConfImp implements IMultiData, VipConf {

    public String vipExpireMsgKey = "";
    /**
     * Both maps stay null until loadMulti runs, so the map setters, and any use of what the
     * getters return, depend on that call coming first.
     */
    public Map<String, String> googlePayData = null;
    public Map<String, String >googlePaySucData= null;

    @Override
    public void setGooglePayData(Map<String, String> date) {
        // The same reference returns at once; null becomes an empty map, which clears the held
        // map.
        if (date == googlePayData) return;
        if (date == null) date = new MultiHashMap<>("VipConf", "googlePayData");
        // Cleared and refilled in place, so a map obtained earlier from getGooglePayData sees the
        // new entries.
        googlePayData.clear();
        googlePayData.putAll(date);
    }

    @Override
    public void setGooglePaySucData(Map<String, String> date) {
        if (date == googlePaySucData) return;
        if (date == null) date = new MultiHashMap<>("VipConf", "googlePaySucData");
        googlePaySucData.clear();
        googlePaySucData.putAll(date);
    }

    @Override
    public String getVipExpireMsgKey() {
        return vipExpireMsgKey;
    }

    @Override
    public Map<String, String> getGooglePayData() {
        return googlePayData;
    }

    @Override
    public Map<String, String> getGooglePaySucData() {
        return googlePaySucData;
    }

    @Override
    public void setVipExpireMsgKey(String date) {
        // Reference check: the same string object skips the write; null is stored as "".
        if (date == this.vipExpireMsgKey) return;
        if (date == null) date = "";
        this.vipExpireMsgKey = date;
        MultiProcessStore.INSTANCE.getStorage().put("VipConf", "vipExpireMsgKey", date);
    }

    @Override
    public void loadMulti(boolean subProcess) {
        vipExpireMsgKey = MultiProcessStore.INSTANCE.getStorage().get("VipConf", "vipExpireMsgKey", vipExpireMsgKey == null ? "" : vipExpireMsgKey);
        googlePayData = new MultiHashMap<>("VipConf", "googlePayData");
        // When the key is absent, the default is an empty map bound to the same table and key,
        // leaving googlePayData empty but non-null.
        googlePayData.putAll(MultiProcessStore.INSTANCE.getStorage().get("VipConf", "googlePayData", new MultiHashMap<String>("VipConf", "googlePayData"){}));
        googlePaySucData = new MultiHashMap<>("VipConf", "googlePaySucData");
        googlePaySucData.putAll(MultiProcessStore.INSTANCE.getStorage().get("VipConf", "googlePaySucData", new MultiHashMap<String>("VipConf", "googlePaySucData"){}));
    }

    @Override
    public void saveMulti() {
        MultiProcessStore.INSTANCE.getStorage().put("VipConf", "vipExpireMsgKey", vipExpireMsgKey);
        MultiProcessStore.INSTANCE.getStorage().put("VipConf", "googlePayData", googlePayData);
        MultiProcessStore.INSTANCE.getStorage().put("VipConf", "googlePaySucData", googlePaySucData);
    }

    @Override
    public String toString() {
        return MultiProcessStore.GSON.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "VipConf";
    }
}
