package com.evveza.adreader.bean.app;

/**
 * A launcher shortcut defined by the server (AppBasicInfo.desktopEntrance): its id, label, icon
 * and the link it opens.
 */
public class ShortcutBean {
    private String id;
    private String title;
    private String icon;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
