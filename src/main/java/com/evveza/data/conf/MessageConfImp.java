/*
 * Keeps one int under table "message_conf" and key "lastMsgId". The setter and saveMulti write it
 * to the storage, and loadMulti reads it back with the current value as fallback.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

public final class MessageConfImp implements IMultiData, MessageConf {
    public int lastMsgId;

    public MessageConfImp () {
        lastMsgId = 0;
    }

    @Override public void setLastMsgId (int arg) {
        lastMsgId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("message_conf", "lastMsgId", arg);
    }

    /**
     * Delegates to getLastMsgId, so both getters return the same field and no separate key exists
     * for this name.
     */
    @Override public int getMsgId () {
        return getLastMsgId();
    }

    @Override public int getLastMsgId () {
        return lastMsgId;
    }

    @Override public void loadMulti (boolean force) {
        lastMsgId = MultiProcessStore.INSTANCE.getStorage().get("message_conf", "lastMsgId", lastMsgId).intValue();
    }

    @Override public void saveMulti () {
        MultiProcessStore.INSTANCE.getStorage().put("message_conf", "lastMsgId", lastMsgId);
    }

    @Override public String tableName () {
        return "message_conf";
    }

    @Override public boolean isLazy () {
        return false;
    }

    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}
