/*
 * The reader settings are held as a plain mutable object. Callers change fields through the
 * setters and then call save(), which hands this whole object to AppPrefs.setReadSetting. The
 * setters only assign their field and call nothing else, so a change made without save() stays in
 * this instance alone. No setter changes any other field: skin, the colors, night mode and
 * brightness are all stored independently of one another.
 */
package com.evveza.adreader.bean.app;

import com.evveza.adreader.stat.AppPrefs;

/**
 * The reader's settings: night mode, skin (1 green, 2 parchment, 3 gray, 4 pink, 5 brown,
 * 7 angle, 8 plum blossom) and its colors, brightness, font size, line space, page flip mode,
 * screen-off time and eye shield. version is the app version that last migrated the settings.
 * save() stores them.
 */
public class ReadSettingInfo {
    private int version;
    /**
     * setNight changes only this flag; skin and the three colors keep their values, so callers
     * that switch to night mode must set those themselves if they should change too.
     */
    private boolean night;
    private int skin;
    /**
     * The three colors are stored apart from skin: setSkin does not update them, so picking a skin
     * means setting bgColor, textColor and barBgColor as well.
     */
    private int bgColor;
    private int textColor;
    private int barBgColor;
    /**
     * This flag is kept separately from brightness, so turning it on or off leaves the stored
     * brightness value as it was.
     */
    private boolean systemBrightness;
    private int brightness;
    private int fontSize;
    private int newFontSize;
    private int lineSpace;
    private int flipPageMode;
    private int closeScreenTime;
    private boolean openEye;

    /**
     * Writes every field at once, not just the ones changed, so one call after a batch of setters
     * stores them all.
     */
    public void save() {
        AppPrefs.setReadSetting(this);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public int getSkin() {
        return skin;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBarBgColor() {
        return barBgColor;
    }

    public void setBarBgColor(int barBgColor) {
        this.barBgColor = barBgColor;
    }

    public boolean isSystemBrightness() {
        return systemBrightness;
    }

    public void setSystemBrightness(boolean systemBrightness) {
        this.systemBrightness = systemBrightness;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getNewFontSize() {
        return newFontSize;
    }

    public void setNewFontSize(int newFontSize) {
        this.newFontSize = newFontSize;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getFlipPageMode() {
        return flipPageMode;
    }

    public void setFlipPageMode(int flipPageMode) {
        this.flipPageMode = flipPageMode;
    }

    public int getCloseScreenTime() {
        return closeScreenTime;
    }

    public void setCloseScreenTime(int closeScreenTime) {
        this.closeScreenTime = closeScreenTime;
    }

    public boolean isOpenEye() {
        return openEye;
    }

    public void setOpenEye(boolean openEye) {
        this.openEye = openEye;
    }
}
