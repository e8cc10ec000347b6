package com.evveza.adreader.ui.main.rankList.newversion.pop.bean;

/**
 * An entry of the rank screening popup: its text and icon.
 */
public class PopupItem {
    private CharSequence text;
    private int iconRes;

    public CharSequence getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public PopupItem(CharSequence text, int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }
}
