package com.evveza.adreader.bean.chapter;

/**
 * One entry of a book's chapter list: its id, name, the id of the next chapter and the chapter count of the
 * book.
 */
public class ChapterInfo {
    @com.google.gson.annotations.SerializedName(value = "chapterID", alternate = {"chapterId"})
    private int chapterID;
    private String chapterName;
    private int nextChapterId;
    private int chapterCount;

    public int getChapterID() {
        return chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getNextChapterId() {
        return nextChapterId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    /** 1: a paid chapter; isBuy 1: the user bought it (catalog reply). */
    private int isFee;
    private int isBuy;

    public ChapterInfo() {
    }

    public ChapterInfo(int chapterID, String chapterName, int nextChapterId, int chapterCount) {
        this.chapterID = chapterID;
        this.chapterName = chapterName;
        this.nextChapterId = nextChapterId;
        this.chapterCount = chapterCount;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getIsBuy() {
        return isBuy;
    }
}
