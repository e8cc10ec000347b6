package com.evveza.adreader.ui.main.rankList.bean;

import com.evveza.adreader.ui.main.rankList.contract.bean.RankLabel;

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
         * A rank list of a tab; selected 1 opens first. Its page screens by channel (type 1) or, type 2, by
         * its labels too: the rank itself, then labelList (tag filters).
         */
        public static class RankListItem {
            public int id;
            public String name;
            public int selected;
            public int type;
            public List<RankLabel> labelList;
        }
    }

    /**
     * A book of the rank screen config.
     */
    public static class BookItem {
    }
}
