package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.c_2;
import com.lrz.multi.d_2;

/**
 * The field is fontType, but its key is "FontType" with a capital F. Setter, load and save must
 * all use that same key.
 */
public final class ReadSettingConfImp implements IMultiData, ReadSettingConf {
    public int fontType;

    public ReadSettingConfImp () {
        fontType = 0;
    }

    @Override public void setFontType (int arg) {
        fontType = arg;
        c_2.a.b().b("ReadSettingConf", "FontType", arg);
    }

    @Override public int getFontType () {
        return fontType;
    }

    /**
     * The key "FontType" must match the one used by setFontType and saveMulti.
     */
    @Override public void loadMulti (boolean force) {
        fontType = c_2.a.b().a("ReadSettingConf", "FontType", fontType).intValue();
    }

    @Override public void saveMulti () {
        c_2.a.b().b("ReadSettingConf", "FontType", fontType);
    }

    @Override public String tableName () {
        return "ReadSettingConf";
    }

    @Override public boolean isLazy () {
        return true;
    }

    @Override public String toString () {
        return d_2.b.toJson(this);
    }
}
