/*
 * Declares the lazy ReadSettingConf table with one integer, FontType. The value reads as 0 until
 * it is written through either setFontType or setFont.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(lazy = true, name = "ReadSettingConf")
public interface ReadSettingConf {

    @Set(name = "FontType")
    void setFontType(int fontType);

    @Get(defaultInt = 0, name = "FontType")
    int getFontType();

    /**
     * Same as setFontType.
     */
    @Set(name = "FontType")
    void setFont(int fontType);

}
