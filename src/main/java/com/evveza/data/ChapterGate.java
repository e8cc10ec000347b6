/*
 * Decides free reading for a new user on one book, using the free-chapter table that getInstance
 * fetches from MultiProcessStore. beginBook binds the first book and its chapter count, and
 * canReadChapter then allows chapters up to that count in that book only.
 */
package com.evveza.data;

import com.lrz.multi.MultiProcessStore;
import com.evveza.data.conf.FreeChapterBean;

public class ChapterGate {
    private FreeChapterBean readConfig;

    private final static ChapterGate INSTANCE = new ChapterGate();

    /**
     * Lazily fetches the free-chapter table (FreeChapterBean) on first access; the other methods
     * assume getInstance was called first, or readConfig is null.
     */
    public static ChapterGate getInstance() {
        if (INSTANCE.readConfig == null) {
            INSTANCE.readConfig = MultiProcessStore.INSTANCE.get(FreeChapterBean.class);
        }

        return INSTANCE;
    }

    public boolean canReadChapter(int bookId, int chapterId) {

        if (!readConfig.isNewUser()) {
            return false;
        }

        if(bookId != readConfig.getBookId()){
            return false;
        }

        // For example, with book 7 bound to 3 chapters, chapter 3 returns true, chapter 4 returns
        // false, and any chapter of book 8 returns false.
        return chapterId <= readConfig.getChapterCount();
    }

    public boolean beginBook(int bookId, int chapterCount) {
        if (!readConfig.isNewUser()) {
            return false;
        }

        int oldBookId = readConfig.getBookId();
        // A book id of 0 or less means no book is bound yet. The same book can be begun again to
        // reset its count.
        if (oldBookId > 0 && oldBookId != bookId)
            return false;

        readConfig.setChapterCount(chapterCount);
        readConfig.setBookId(bookId);
        return true;
    }

    public void setNewUser(boolean isNewUser){
        readConfig.setNewUser(isNewUser);
    }
}
