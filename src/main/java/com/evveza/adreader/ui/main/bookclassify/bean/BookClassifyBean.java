package com.evveza.adreader.ui.main.bookclassify.bean;

import java.util.List;

/**
 * A classify channel (e.g. 图书); type 1 marks the one opened first. The nested beans are the parts of a
 * channel's classify page.
 */
public class BookClassifyBean {
    public int id;
    public String title;
    public int type;

    /**
     * A tab of the classify page.
     */
    public static class BookClassifyLabel {
        public int id;
        public String name;
        public boolean selected;
    }

    /**
     * A classify (theme) with the tabs of its book list.
     */
    public static class ClassifyBean {
        public int id;
        public String name;
        public List<BookClassifyLabel> secondTabConfigs;
    }

    /**
     * The second-level classifies of a channel.
     */
    public static class SecondClassifyBean {
        public int id;
        public String name;
        public List<ClassifyBean> classifyList;
    }

    /**
     * A tag module with its tags.
     */
    public static class ModuleBean {
        public int id;
        public String name;
        public List<ModuleTagBean> tagList;

        /**
         * A tag with its style and the tabs of its book list.
         */
        public static class ModuleTagBean {
            public int id;
            public String name;
            public int style;
            public List<BookClassifyLabel> secondTabConfigs;
        }
    }

    /**
     * The banner ads of a channel.
     */
    public static class AdsBean {
        public List<AdsItem> adList;

        /**
         * A banner ad: its picture and link.
         */
        public static class AdsItem {
            public String title;
            public String imageUrl;
            public String jumpUrl;
        }
    }

    /**
     * The header of a channel's classify page.
     */
    public static class ClassifyHeaderBean {
    }
}
