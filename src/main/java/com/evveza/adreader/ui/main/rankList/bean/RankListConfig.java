package com.evveza.adreader.ui.main.rankList.bean;

import java.util.List;

/**
 * The rank screen config: the top navigation tabs and the books of the screen.
 */
public class RankListConfig {
    public List<NavTab> topNavList;
    public List<BookItem> bookList;

    /**
     * A top navigation tab with its rank lists.
     */
    public static class NavTab {
        public int navId;
        public String title;
        public String tag;
        public int type;
        public List<RankListItem> bookList;

        /**
         * A rank list of a tab; selected 1 opens first.
         */
        public static class RankListItem {
            public int id;
            public String name;
            public int selected;
        }
    }

    /**
     * A book of the rank screen config.
     */
    public static class BookItem {
    }
}
