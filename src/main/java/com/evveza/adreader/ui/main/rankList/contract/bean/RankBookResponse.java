package com.evveza.adreader.ui.main.rankList.contract.bean;

import java.util.List;

/**
 * The books of a rank page.
 */
public class RankBookResponse {
    public List<RankBook> books;

    /**
     * A book of a rank page. The page also puts a screening header row (displayName, rankType,
     * classifyName) first.
     */
    public static class RankBook {
        public int bookId;
        public String displayName;
        public int rankType;
        public String classifyName;
        public String jumpUrl;
    }
}
