/*
 * Keeps, for the book being read, which chapters the user has unlocked, and decides whether a
 * chapter page gets an unlock prompt. One shared instance holds the open book and its neighbouring
 * chapters, set through chained setters. init(bookId) loads the book's unlock records from YYKv
 * under a key built from the user id and book id, and recordUnlockChapters adds records and writes
 * them back, dropping any older than a day. bindChapter checks its guards, asks EcpmUnlockManager
 * and LowValueUnlockManager, and fills the chapter's unlockConfig from the first that agrees.
 * Preload and record markers are kept only in memory, as bookId_chapterId strings.
 */
package com.evveza.adreader.ui.read.readPage.unlock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.unlock.model.UnlockInfo;
import com.evveza.common.YYLog;
import com.evveza.common.database.YYKv;
import com.evveza.data.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ChapterUnlockManager {
    private static final ChapterUnlockManager instance = new ChapterUnlockManager();

    private ChapterUnlockManager() {
    }

    public static ChapterUnlockManager getInstance() {
        return instance;
    }

    private BookShelfItem book;
    private ChapterItem nextChapter;
    private ChapterItem prevChapter;
    private ChapterItem currentChapter;

    EcpmUnlockManager ecpmManager = new EcpmUnlockManager();
    LowValueUnlockManager lowValueManager = new LowValueUnlockManager();
    String userId;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; records older than this count as locked and
     * are not saved.
     */
    long expireMillis = 24 * 60 * 60 * 1000;

    HashMap<String, UnlockInfo> unlockInfos = new HashMap<>();
    private int unlockCount = 0;
    /** An unlock was recorded since the book was opened. */
    private boolean unlockedThisRound;

    boolean preLoad = true;

    HashSet<String> pendingKeys = new HashSet<>();
    HashSet<String> doneKeys = new HashSet<>();

    {
        // Read once at construction; init reloads it, and isChapterUnlocked calls init when the
        // signed-in user has changed.
        userId = AppPrefs.getUserId();
    }

    private String buildPrefKey(int bookId) {
        return userId + bookId;
    }

    private void saveUnlockInfos(int bookId, HashMap<String, UnlockInfo> unlockInfos) {
        HashMap<String, UnlockInfo> unlockInfosTemp = new HashMap<>();
        for (Map.Entry<String, UnlockInfo> item : unlockInfos.entrySet()) {
            long unlockTime = item.getValue().unlockTime;
            // Only the saved copy is pruned; expired entries stay in the in-memory unlockInfos
            // until the next init.
            if (System.currentTimeMillis() - unlockTime < expireMillis) {
                unlockInfosTemp.put(item.getKey(), item.getValue());
            }
        }

        String unlockInfoString = new Gson().toJson(unlockInfosTemp);
        YYKv.putStringValueWithID("p_read_data", buildPrefKey(bookId), unlockInfoString);
    }

    public ChapterUnlockManager setBook(BookShelfItem book) {
        this.book = book;
        return this;
    }

    public ChapterUnlockManager setNextChapter(ChapterItem nextChapter) {
        this.nextChapter = nextChapter;
        return this;
    }

    public void setNeedPreload(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public ChapterUnlockManager setPrevChapter(ChapterItem prevChapter) {
        this.prevChapter = prevChapter;
        return this;
    }

    public ChapterUnlockManager setCurrentChapter(ChapterItem currentChapter) {
        this.currentChapter = currentChapter;
        return this;
    }

    public void setLowValueUnlockChapter(LowValueUnlockChapterBean lowValueUserSettingConfig) {
        lowValueManager.setConfig(lowValueUserSettingConfig);
    }

    public void setUnlockChapterCfg(UnlockChapterBean unlockChapterConfig) {
        ecpmManager.setConfig(unlockChapterConfig);
    }

    public void refreshManagers() {
        // Only the low-value manager is given the chapter context and refreshed here; the ecpm
        // manager gets its context in bindChapter.
        lowValueManager.setLastChapter(currentChapter).setNextChapter(nextChapter).setPrevChapter(prevChapter).setBook(book);
        lowValueManager.refresh();
    }

    /**
     * Sorts a copy by chapter id and assumes ids rise by one per chapter, so startChapterId minus
     * the smallest id is its list index. From there it records up to unlockChapterNum chapters,
     * skipping without counting those already present. Example: ids 100 to 110, start 105, count
     * 3, with 106 already recorded, records 105, 107 and 108. A count of 0 or less still records
     * one chapter. An empty list or a start outside the list returns without saving.
     */
    public void recordUnlockChapters(List<ChapterInfo> chapterInfos, int bookId, int startChapterId, int unlockChapterNum, boolean CallerIsShowAd) {
        if (chapterInfos == null || chapterInfos.size() <= 0) {
            return;
        }

        List<ChapterInfo> chapterInfos1 = new ArrayList<>(chapterInfos);
        Collections.sort(chapterInfos1, (o1, o2) -> Long.compare(o1.getChapterID(), o2.getChapterID()));
        int startIndex = startChapterId - chapterInfos1.get(0).getChapterID();

        if (startIndex < 0 || startIndex >= chapterInfos1.size()) {
            return;
        }

        for (int i = startIndex; i < chapterInfos1.size(); i++) {
            ChapterInfo chapterInfo = chapterInfos1.get(i);
            String chapterIdString = String.valueOf(chapterInfo.getChapterID());
            if (!unlockInfos.containsKey(chapterIdString)) {
                unlockInfos.put(chapterIdString, new UnlockInfo(System.currentTimeMillis(), CallerIsShowAd));
                if (--unlockChapterNum <= 0) {
                    break;
                }
            }
        }

        // Set even when every chapter in range was already recorded; the whole map is saved, not
        // just the new entries.
        unlockedThisRound = true;
        saveUnlockInfos(bookId, unlockInfos);
    }

    /**
     * The chapters of the book read free before the unlock styles apply (0: no limit known).
     */
    public int getFreeChapterCount() {
        return unlockCount;
    }

    /**
     * Writes to YYKv only when the count changes; the key holds no user id, so one stored count
     * per book serves every user on the device.
     */
    public void setFreeChapterCount(int bookId, int unlockCount) {
        if (this.unlockCount != unlockCount)
            YYKv.putIntValueWithID("p_read_data", "bookId_" + bookId, unlockCount);
        this.unlockCount = unlockCount;
    }


    /**
     * Loads state for bookId: resets the round flag, replaces the in-memory records with the
     * stored ones and reloads the free chapter count, which is 0 when none is stored. If the
     * stored text is missing or fails to parse, the records end up empty instead of throwing.
     */
    public void init(int bookId) {
        userId = AppPrefs.getUserId();
        unlockedThisRound = false;

        String unlockInfoString = YYKv.getStringValueWithID("p_read_data", buildPrefKey(bookId), "");
        HashMap<String, UnlockInfo> unlockInfos;
        try {
            unlockInfos = new Gson().fromJson(unlockInfoString, new TypeToken<HashMap<String, UnlockInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            unlockInfos = null;
        }

        this.unlockInfos.clear();
        if (unlockInfos != null) {
            this.unlockInfos.putAll(unlockInfos);
        }

        unlockCount = YYKv.getIntValueWithID("p_read_data", "bookId_" + bookId, 0);
        ecpmManager.initForUser(userId);
        lowValueManager.setUserId(userId);
    }

    /**
     * A different signed-in user triggers init for this book first. A record counts while its age
     * is at most expireMillis, so a chapter unlocked exactly a day ago still counts and one a
     * millisecond older does not.
     */
    public boolean isChapterUnlocked(int bookId, int chapterId) {
        if (!AppPrefs.getUserId().equals(userId)) {
            init(bookId);
        }

        String chapterIdString = String.valueOf(chapterId);
        if (!unlockInfos.containsKey(chapterIdString)) {
            return false;
        }
        UnlockInfo unlockInfo = unlockInfos.get(chapterIdString);
        if (unlockInfo == null) {
            return false;
        }
        long unlockTime = unlockInfo.unlockTime;

        return System.currentTimeMillis() - unlockTime <= expireMillis;
    }

    public boolean isChapterPreloaded(int bookId, int chapterId) {
        // Keys are bookId_chapterId, e.g. book 12 chapter 305 gives "12_305"; the set lives only
        // in memory and init does not clear it.
        return pendingKeys != null && pendingKeys.contains(bookId + "_" + chapterId);
    }

    public boolean isNeedPreload() {
        return preLoad;
    }

    public boolean isChapterRecorded(int bookId, int chapterId) {
        return doneKeys != null && doneKeys.contains(bookId + "_" + chapterId);
    }

    public void recordChapter(int bookId, int chapterId) {
        if (doneKeys != null) {
            doneKeys.add(bookId + "_" + chapterId);
        }
    }

    public void preloadChapter(int bookId, int chapterId) {
        if (pendingKeys != null) {
            pendingKeys.add(bookId + "_" + chapterId);
        }
    }

    /**
     * No record means true; a record's showAd flag is returned even after the record has expired.
     */
    public boolean isShowAd( int chapterId) {
        if (unlockInfos == null) {
            return true;
        }
        UnlockInfo unlockInfo = unlockInfos.get(String.valueOf(chapterId));
        if (unlockInfo == null) {
            return true;
        }
        return unlockInfo.showAd;
    }

    /**
     * Sets chapterItem.unlockConfig only when every guard passes and at least one template allows
     * it; otherwise the field is left as it was.
     */
    public void bindChapter(ChapterItem chapterItem, boolean isNextChapterSwitch) {
        // The guards run in this order, and each returns early with the field unchanged: null
        // item, running mode 4, disabled feature, no book or a pay or downloaded book, then
        // running mode 2.
        if (chapterItem == null) {
            return;
        }
        // running mode 4 skips unlock handling entirely
        if (AppState.instance.getRunningMode() == 4) {
            return;
        }
        if (AppPrefs.isFeatureDisabled()) {
            YYLog.logD("chapter_unlock", "\u7528\u6237\u662fVIP");
            return;
        }
        if (book == null || book.isPayBook() || AppPrefs.hasDownloadedBook(book.getBookId())) {
            YYLog.logD("chapter_unlock", "\u5c55\u793a\u89e3\u9501\u6837\u5f0f\u6761\u4ef6\u4e0d\u6ee1\u8db3\uff0c\u4ed8\u8d39\u4e66\u4e0d\u5c55\u793a\u514d\u8d39\u89e3\u9501\u6837\u5f0f");
            return;
        }
        // running mode 2 is the basic mode
        if (AppState.instance.getRunningMode() == 2) {
            YYLog.logD("chapter_unlock", "\u57fa\u7840\u6a21\u5f0f\uff0c\u4e0d\u5904\u7406\u7ae0\u8282\u89e3\u9501\u4fe1\u606f");
            return;
        }

        // Both managers receive the current neighbours, and both conditions are evaluated every
        // time, even when the first already passes.
        ecpmManager.setCurrentChapter(currentChapter).setNextChapter(nextChapter).setPrevChapter(prevChapter).setBook(book);
        boolean ecpmCondition = ecpmManager.shouldShowUnlock(chapterItem, isNextChapterSwitch);

        lowValueManager.setLastChapter(currentChapter).setNextChapter(nextChapter).setPrevChapter(prevChapter).setBook(book);
        boolean lowValueCondition = lowValueManager.shouldShowUnlockStyle(chapterItem);
        
        if (!ecpmCondition && !lowValueCondition) {
            YYLog.logD("chapter_unlock", "\u4e24\u4e2a\u89e3\u9501\u6a21\u677f\u90fd\u4e0d\u6ee1\u8db3\u5c55\u793a\u89e3\u9501\u6761\u4ef6\uff0c\u4e0d\u5904\u7406\u7ae0\u8282\u89e3\u9501\u4fe1\u606f");
            return;
        }

        // When both templates agree, the ecpm template's params win.
        if (ecpmCondition) {
            chapterItem.unlockConfig = ecpmManager.createUnlockParams();
        } else {
            chapterItem.unlockConfig = lowValueManager.createUnlockParams();
        }

    }

    public void onAdShown() {
        lowValueManager.onAdShown();
    }


    public boolean hasUnlockedThisRound() {
        return unlockedThisRound;
    }

    /**
     * The book's chapter list as the reader opened it; chapterCount chapters are read free before
     * the unlock styles apply.
     */
    public void setChapterList(List<ChapterInfo> chapters, int bookId, int openChapterId, int chapterCount, boolean showAd) {
        setFreeChapterCount(bookId, chapterCount);
    }
}
