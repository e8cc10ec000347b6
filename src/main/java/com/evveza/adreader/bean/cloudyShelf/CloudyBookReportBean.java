package com.evveza.adreader.bean.cloudyShelf;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.util.Util;

/**
 * A cloud shelf update (book, chapter, position, time "yyyy-MM-dd HH:mm:ss", source) kept until the server
 * has taken it, so a failed update can be sent again.
 */
public class CloudyBookReportBean {
    private int bookId;
    private int chapterIndex;
    private int displayOffset;
    private String updateTime;
    private String source;

    public int getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSource() {
        return source;
    }

    public CloudyBookReportBean() {
    }

    /**
     * The shelf book at its current position, stamped now.
     */
    public CloudyBookReportBean(BookShelfItem book) {
        this.bookId = book.getBookId();
        this.chapterIndex = book.getChapterIndex();
        this.displayOffset = book.getDisplayOffset();
        this.updateTime = Util.Time.millis2String(System.currentTimeMillis());
        this.source = book.getSource();
    }

    /**
     * A book not read yet: its first chapter (book id + 1) at offset 0, stamped now.
     */
    public CloudyBookReportBean(BookInfo book) {
        this.bookId = book.getSiteBookID();
        this.chapterIndex = book.getSiteBookID() + 1;
        this.displayOffset = 0;
        this.updateTime = Util.Time.millis2String(System.currentTimeMillis());
        this.source = book.getSource();
    }
}
