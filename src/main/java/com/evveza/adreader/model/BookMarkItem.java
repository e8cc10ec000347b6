/*
 * A plain bookmark record with no logic of its own: each field has its own getter and setter, and
 * the chapter index together with the display offset locates the marked spot.
 */
package com.evveza.adreader.model;

import java.util.Date;

/**
 * A bookmark: the chapter and the offset in it, the text shown for it and when it was made.
 */
public class BookMarkItem {
    private int bookId;
    private int chapterIndex;
    private String chapterName;
    private String markName;
    private int displayOffset;
    /**
     * The setter stores the caller's Date object, not a copy, so changing that Date later also
     * changes this bookmark's time; the field is null until it is set.
     */
    private Date createTime;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
