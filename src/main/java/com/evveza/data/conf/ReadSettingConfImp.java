/*
 * Keeps one int, fontType, under table "ReadSettingConf". Both setters end in the same storage
 * put, and loadMulti and saveMulti use the same key.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

public final class ReadSettingConfImp implements IMultiData, ReadSettingConf {
    public int fontType;

    public ReadSettingConfImp () {
        fontType = 0;
    }

    @Override public void setFontType (int arg) {
        fontType = arg;
        // The storage key is "FontType" with a capital F, not the field name. loadMulti and
        // saveMulti use the same spelling, so all three must change together.
        MultiProcessStore.INSTANCE.getStorage().put("ReadSettingConf", "FontType", arg);
    }

    @Override public void setFont (int arg) {
        // Only forwards, so setFont and setFontType share one field and one key.
        setFontType(arg);
    }

    @Override public int getFontType () {
        return fontType;
    }

    @Override public void loadMulti (boolean force) {
        fontType = MultiProcessStore.INSTANCE.getStorage().get("ReadSettingConf", "FontType", fontType).intValue();
    }

    @Override public void saveMulti () {
        MultiProcessStore.INSTANCE.getStorage().put("ReadSettingConf", "FontType", fontType);
    }

    @Override public String tableName () {
        return "ReadSettingConf";
    }

    @Override public boolean isLazy () {
        return true;
    }

    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}
