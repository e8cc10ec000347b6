package com.evveza.adreader.bean.chapter;

/**
 * One entry of a book's chapter list: its id, name, the id of the next chapter and the chapter count of the
 * book.
 */
public class ChapterInfo {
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
}
