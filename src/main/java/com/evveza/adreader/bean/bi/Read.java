/*
 * Carries one valid-reading report: the book id and name, the chapter id, whether it is the last
 * chapter, the word count and src, plus the device fields. Every field is private and is written
 * only through a setter.
 */
package com.evveza.adreader.bean.bi;

import com.evveza.adreader.bean.bi.base.UserBase;

/**
 * 有效阅读 payload.
 */
public class Read extends UserBase {
    private int bookId;
    private String bookName;
    private int chapterId;
    private boolean lastChapter;
    /**
     * words is an int count set by the caller; it stays 0 when unset.
     */
    private int words;
    /**
     * The flag sits in the payload itself, so the object can carry whether it was already
     * reported; nothing in this class reads or checks it.
     */
    private boolean hasReported;
    private int src;
    private String umUtdId;
    private String umId;
    private String tdDeviceId;
    private String ua;
    private String insId;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setLastChapter(boolean lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public void setHasReported(boolean hasReported) {
        this.hasReported = hasReported;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setUmUtdId(String umUtdId) {
        this.umUtdId = umUtdId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public void setTdDeviceId(String tdDeviceId) {
        this.tdDeviceId = tdDeviceId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }
}
