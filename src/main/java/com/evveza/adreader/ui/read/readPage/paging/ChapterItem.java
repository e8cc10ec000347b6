package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.core.book.ChapterStatTracker;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockChapterConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * One chapter of the book being read, loaded from the chapter file ChapterApi keeps
 * (files/chapters/&lt;bookId&gt;/&lt;chapterId&gt;.json, the data of the download reply, also
 * written by TxtEngine for local TXT books). A chapter the server keeps locked carries its pay
 * info and no text; the reader then shows the paying page. A chapter built only from pay info
 * handed in, with no file yet, is "preloaded": it is reloaded once the real chapter arrives.
 */
public class ChapterItem {
    /** The ad unlock of a free book's chapter (set by ChapterUnlockManager), null when none. */
    public UnlockChapterConfig unlockConfig;

    private int bookId;
    private int chapterId;
    private String chapterName = "";
    private String content;
    private int wordCount;
    private int prevChapterId;
    private int nextChapterId;
    private int chapterCount;
    private boolean fee;
    private int price;
    private DLChapterPayInfo payInfo;
    private boolean preloaded;
    private boolean prepared;
    private boolean showUnlockStyle;
    private int pageCount;

    /** The stored chapter reply. */
    static class ChapterData {
        int bookId;
        int chapterId;
        String chapterName;
        String name;
        String content;
        int wordCount;
        int prevChapterId;
        int nextChapterId;
        int chapterCount;
        int isFee;
        int price;
        int isBuy;
        int isLocked;
        DLChapterPayInfo payInfo;
    }

    /** Reads the stored reply of a chapter, or null when there is none. */
    static ChapterData read(Context context, int bookId, int chapterId) {
        File file = ChapterApi.chapterFile(context, bookId, chapterId);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ChapterData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when the chapter is stored and the server sent it locked (pay info, no text). */
    public static boolean isStoredLocked(Context context, int bookId, int chapterId) {
        ChapterData data = read(context, bookId, chapterId);
        return data != null && (data.isLocked == 1 || data.payInfo != null) && (data.content == null || data.content.isEmpty());
    }

    /**
     * Loads the chapter. Without a stored file the chapter can only be built from the pay info
     * given (a locked chapter shown as its paying page). Returns false when neither is there.
     */
    public boolean load(Context context, int bookId, int chapterId, DLChapterPayInfo payInfo, SuperUnlockCfg superUnlockCfg, ChapterStatTracker statTracker) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        ChapterData data = read(context, bookId, chapterId);
        if (data == null) {
            if (payInfo == null) {
                return false;
            }
            this.payInfo = payInfo;
            this.fee = true;
            this.price = payInfo.getPrice();
            this.preloaded = true;
            this.content = "";
            this.prevChapterId = chapterId - 1;
            return true;
        }
        chapterName = data.chapterName != null ? data.chapterName : (data.name != null ? data.name : "");
        content = data.content == null ? "" : data.content;
        wordCount = data.wordCount > 0 ? data.wordCount : content.length();
        prevChapterId = data.prevChapterId;
        nextChapterId = data.nextChapterId;
        chapterCount = data.chapterCount;
        fee = data.isFee == 1;
        price = data.price;
        boolean locked = (data.isLocked == 1 || data.payInfo != null) && content.isEmpty();
        if (locked) {
            this.payInfo = data.payInfo != null ? data.payInfo : payInfo;
        }
        if (statTracker != null) {
            statTracker.trackChapterCount(chapterId, chapterCount);
        }
        return true;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    /** The title drawn at the top of the chapter's first page. */
    public String getTitle() {
        return chapterName;
    }

    public String getContent() {
        return content;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getPrevChapterId() {
        return prevChapterId;
    }

    public int getNextChapterId() {
        return nextChapterId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    /**
     * Keeps the next id from the chapter list when the stored chapter did not know one; 0 means
     * there is none.
     */
    public int resolveNextChapterId(Context context, int listNextChapterId) {
        if (listNextChapterId > 0) {
            nextChapterId = listNextChapterId;
        }
        return nextChapterId;
    }

    public DLChapterPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(DLChapterPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public boolean isFreeChapter() {
        return !fee;
    }

    public boolean isPaid() {
        return fee;
    }

    public int getPrice() {
        return price;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    /** True once the chapter's text is there. */
    public boolean isReady() {
        return content != null && !content.isEmpty();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isShowUnlockStyle() {
        return showUnlockStyle;
    }

    public void setShowUnlockStyle(boolean showUnlockStyle) {
        this.showUnlockStyle = showUnlockStyle;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

}
