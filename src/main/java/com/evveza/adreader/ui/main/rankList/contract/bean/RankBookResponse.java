package com.evveza.adreader.ui.main.rankList.contract.bean;

import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rank screen: its navigation tabs (a channel each, listing its ranks) and the books of the
 * first rank; a page of rank books is a plain list of RankBook.
 */
public class RankBookResponse {
    public List<RankListConfig.NavTab> topNavList;
    @SerializedName("bookList")
    public List<RankBook> books;

    /**
     * A book of a rank page. The page also puts a screening header row (displayName, rankType,
     * classifyName) first; that row has no bookId.
     */
    public static class RankBook {
        public Integer bookId;
        public String bookName;
        public String author;
        public String intro;
        public String cover;
        public String displayName;
        public int rankType;
        public String classifyName;
        public String jumpUrl;
    }
}
