package com.evveza.adreader.bean.cloudyShelf;

/**
 * The reading position of a book stored on the cloud shelf. A chapterId of 0 means none is stored.
 */
public class CloudyBookProgress {
    private int chapterId;
    private String chapterName;
    private int offset;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getOffset() {
        return offset;
    }
}
