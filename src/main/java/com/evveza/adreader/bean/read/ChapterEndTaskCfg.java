package com.evveza.adreader.bean.read;

/**
 * The chapter-end tasks configured by the server, one DataBean per task type.
 */
public class ChapterEndTaskCfg {
    /**
     * One chapter-end task: its type (recommend book, reading task or banner, see AppConstants) and weight in
     * the rotation; for the book recommendation how many days a shown book is kept (cacheDay), how often
     * it may show and whether it opens the book (isGoRead); for the banner its texts, picture and link.
     */
    public static class DataBean {
        public int type;
        public int cacheDay;
        public int recShowCount;
        public int isGoRead;
        public String bannerTitle;
        public String bannerDesc;
        public String bannerImageUrl;
        public String bannerJumpUrl;
    }
}
