package com.evveza.adreader.ui.main.rankList.bean;

/**
 * The arguments a rank list page is built with: the classify and navigation tab it belongs to, which list
 * to load (bookListKey, listType) and the trace (statParam).
 */
public class RankListCallback {
    public int classifyId;
    public int navId;
    public String title;
    public String tag;
    public int type;
    public int listType;
    public int tabId;
    public String sourceName;
    public String statParam;
    public String bookListKey;
}
