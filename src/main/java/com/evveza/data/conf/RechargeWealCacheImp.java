/*
 * Keeps a String-to-Integer map and a boolean under table "recharge_weal_cache". The boolean goes
 * straight to the storage from its setter. The map is held as a MultiHashMap that loadMulti
 * creates under key "showNum" and fills from the storage. setShowNum copies entries into that held
 * map instead of replacing it, so loadMulti has to run before it, because the constructor leaves
 * the map null.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;
import com.lrz.multi.MultiProcessStore;

import java.util.Map;

public final class RechargeWealCacheImp implements IMultiData, RechargeWealCache {
    /**
     * The field is named showNums, but its storage key in loadMulti and saveMulti is "showNum".
     */
    public Map<String,Integer> showNums;
    public boolean isWealDone;

    public RechargeWealCacheImp () {
        showNums = null;
        isWealDone = false;
    }

    @Override public void setWealDone (boolean arg) {
        isWealDone = arg;
        MultiProcessStore.INSTANCE.getStorage().put("recharge_weal_cache", "isWealDone", arg);
    }

    @Override public boolean isWealDone () {
        return isWealDone;
    }

    @Override public void setShowNum (Map<String,Integer> arg) {
        if (arg == showNums) {
            return;
        }
        if (arg == null) {
            arg = new MultiHashMap<>("recharge_weal_cache", "showNum");
        }
        // Clearing and refilling in place means any reference handed out by getShowNum sees the
        // new entries.
        showNums.clear();
        showNums.putAll(arg);
    }

    @Override public Map<String,Integer> getShowNum () {
        return showNums;
    }

    /**
     * A fresh MultiHashMap bound to the key "showNum" replaces any earlier map. It is then filled
     * from the storage, with an empty anonymous subclass passed as fallback.
     */
    @Override public void loadMulti (boolean force) {
        showNums = new MultiHashMap("recharge_weal_cache", "showNum");
        showNums.putAll(MultiProcessStore.INSTANCE.getStorage().get("recharge_weal_cache", "showNum", new MultiHashMap<Integer>("recharge_weal_cache", "showNum") {}));
        isWealDone = MultiProcessStore.INSTANCE.getStorage().get("recharge_weal_cache", "isWealDone", isWealDone).booleanValue();
    }

    @Override public void saveMulti () {
        MultiProcessStore.INSTANCE.getStorage().put("recharge_weal_cache", "showNum", showNums);
        MultiProcessStore.INSTANCE.getStorage().put("recharge_weal_cache", "isWealDone", isWealDone);
    }

    @Override public String tableName () {
        return "recharge_weal_cache";
    }

    @Override public boolean isLazy () {
        return true;
    }

    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}
