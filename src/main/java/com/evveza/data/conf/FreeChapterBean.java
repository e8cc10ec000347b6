/*
 * Holds a book id, a chapter count and a new-user flag for the free_chapter_bean table. Each field
 * is read and written through a getter and setter bound to a key of the same name.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(name = "free_chapter_bean")
public class FreeChapterBean {
    protected int bookId;
    /**
     * Unset values keep Java defaults: 0 for bookId and chapterCount, and false for newUser.
     */
    protected int chapterCount;
    protected boolean newUser;

    @Get(name = "bookId")
    public int getBookId() {
        return this.bookId;
    }

    @Get(name = "chapterCount")
    public int getChapterCount() {
        return this.chapterCount;
    }

    @Get(name = "newUser")
    public boolean isNewUser() {
        return this.newUser;
    }

    @Set(name = "bookId")
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    @Set(name = "chapterCount")
    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    @Set(name = "newUser")
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
