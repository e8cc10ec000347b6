package com.evveza.adreader.ui.search.history;

import java.util.List;

/**
 * A page of search results (action 70) and the books recommended with the first page.
 */
public class SearchResultBean {
    public List<ResultItem> resultList;
    public List<ResultItem> recommendList;
    public int total;
    public int page;

    /**
     * A book found. status / fullFlag 1: finished. ori is the original text the match came from.
     */
    public static class ResultItem {
        public int bookId;
        public String bookName;
        public String bookPic;
        public String authorName;
        public String bookDes;
        public String classifyName;
        public String wordsNum;
        public int status;
        public int fullFlag;
        public int tipsStyle;
        public String tips;
        public int source;
        public String ori;

        public String getOri() {
            return ori;
        }
    }
}
