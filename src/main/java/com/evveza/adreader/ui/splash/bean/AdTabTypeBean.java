package com.evveza.adreader.ui.splash.bean;

/**
 * The ad tab config: the floating treasure chest entry and the floating icons of the rank and classify
 * pages.
 */
public class AdTabTypeBean {
    public ChestConfig chestConfig;
    public FloatingBean rankFloating;
    public FloatingBean floatingIcon;

    /**
     * The floating chest: its icon (iconUrl; imageUrl on the store tab) and link. A type of 1 (jumpType on
     * the shelf, openType on the personal page, actionType on the store tab) opens the read time task
     * sheet instead of the link.
     */
    public static class ChestConfig {
        public String iconUrl;
        public String imageUrl;
        public String jumpUrl;
        public int jumpType;
        public int openType;
        public int actionType;
    }

    /**
     * A floating icon and the link it opens.
     */
    public static class FloatingBean {
        public String imageUrl;
        public String jumpUrl;
    }
}
