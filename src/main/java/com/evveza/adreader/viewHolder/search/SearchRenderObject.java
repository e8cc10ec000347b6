package com.evveza.adreader.viewHolder.search;

import com.evveza.adreader.ui.search.history.SearchResultBean;

import java.util.List;

/**
 * One row of the search results: type says which (a result book, the recommended books, the end
 * tip or the load error, as the result page numbers them). A result row carries its book
 * (listBean), a recommend row the recommended books; both carry the searched word, the trace,
 * the result's position, the sort and where the search came from.
 */
public class SearchRenderObject {
    public int type;
    public String associateWord;
    public String trace = "";
    public List<SearchResultBean.ResultItem> recommendList;
    public SearchResultBean.ResultItem listBean;
    public int resultIndex;
    public String sortValue = "";
    public int source;
    public String preCfgId = "";
    public String preId = "";

    public SearchRenderObject() {
    }
}
