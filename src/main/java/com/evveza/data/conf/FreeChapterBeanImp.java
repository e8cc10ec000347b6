/*
 * Holds one boolean and two ints under table "free_chapter_bean", one storage key per field, named
 * after the field. Each setter writes its field and passes the value to the storage's put at once,
 * and saveByObj copies a whole FreeChapterBean through those setters. loadMulti reads every key
 * back with the field's current value as fallback, and saveMulti writes all three again in the
 * same key order.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

public final class FreeChapterBeanImp extends FreeChapterBean implements IMultiData, IMultiClassData<FreeChapterBean> {
    /**
     * These defaults are the fallbacks of the first loadMulti, so a key that was never stored
     * reads back as false or 0.
     */
    public FreeChapterBeanImp () {
        newUser = false;
        chapterCount = 0;
        bookId = 0;
    }

    @Override public void setNewUser (boolean arg) {
        newUser = arg;
        MultiProcessStore.INSTANCE.getStorage().put("free_chapter_bean", "newUser", arg);
    }

    @Override public boolean isNewUser () {
        return newUser;
    }

    @Override public void setChapterCount (int arg) {
        chapterCount = arg;
        MultiProcessStore.INSTANCE.getStorage().put("free_chapter_bean", "chapterCount", arg);
    }

    @Override public int getChapterCount () {
        return chapterCount;
    }

    @Override public void setBookId (int arg) {
        bookId = arg;
        MultiProcessStore.INSTANCE.getStorage().put("free_chapter_bean", "bookId", arg);
    }

    @Override public int getBookId () {
        return bookId;
    }

    /**
     * Goes through the setters, so all three values also reach the storage. The order is newUser,
     * chapterCount, then bookId.
     */
    @Override public void saveByObj (FreeChapterBean arg) {
        setNewUser(arg.isNewUser());
        setChapterCount(arg.getChapterCount());
        setBookId(arg.getBookId());
    }

    /**
     * force is not read. The boxed result of each get is unboxed, and each field's current value
     * is the fallback.
     */
    @Override public void loadMulti (boolean force) {
        newUser = MultiProcessStore.INSTANCE.getStorage().get("free_chapter_bean", "newUser", newUser).booleanValue();
        chapterCount = MultiProcessStore.INSTANCE.getStorage().get("free_chapter_bean", "chapterCount", chapterCount).intValue();
        bookId = MultiProcessStore.INSTANCE.getStorage().get("free_chapter_bean", "bookId", bookId).intValue();
    }

    @Override public void saveMulti () {
        MultiProcessStore.INSTANCE.getStorage().put("free_chapter_bean", "newUser", newUser);
        MultiProcessStore.INSTANCE.getStorage().put("free_chapter_bean", "chapterCount", chapterCount);
        MultiProcessStore.INSTANCE.getStorage().put("free_chapter_bean", "bookId", bookId);
    }

    /**
     * Must match the table literal used in every get and put above, or reads and writes land in
     * different tables.
     */
    @Override public String tableName () {
        return "free_chapter_bean";
    }

    @Override public boolean isLazy () {
        return false;
    }

    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}
