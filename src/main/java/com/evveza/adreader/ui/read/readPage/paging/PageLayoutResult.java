package com.evveza.adreader.ui.read.readPage.paging;

import java.util.List;

/**
 * The pages of a chapter laid out by TxtEngine, and the index of the page that holds the requested
 * display offset (the last page for offset -1).
 */
public class PageLayoutResult {
    public List<ChapterInfo2> pages;
    public int pageIndex;

    public PageLayoutResult(List<ChapterInfo2> pages, int pageIndex) {
        this.pages = pages;
        this.pageIndex = pageIndex;
    }
}
