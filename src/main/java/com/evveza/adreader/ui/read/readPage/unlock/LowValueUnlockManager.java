/*
 * Decides the unlock style for chapters under the low-value template, driven by consecutive ad
 * request failures rather than reading time. recordAdLoadFailure counts failures; when they reach
 * the configured noAdCount, the chapter after the next one is added to unlockStyleChapterIds and a
 * preload starts. shouldShowUnlockStyle later shows the style for a locked paid chapter, either
 * when no unlock succeeded this round or when its id was marked. The caller sets the book,
 * neighbours and config; chapter state comes from the ChapterUnlockManager singleton.
 */
package com.evveza.adreader.ui.read.readPage.unlock;

import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockChapterConfig;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.HashSet;

public class LowValueUnlockManager {

    private static final String TAG = "chapter_unlock_low";

    //低价值用户相关
    private final HashSet<Integer> unlockStyleChapterIds = new HashSet<>();

    private BookShelfItem book;
    private ChapterItem lastChapter;
    private ChapterItem prevChapter;
    private ChapterItem nextChapter;

    private LowValueUnlockChapterBean config;

    /**
     * 用于记录666广告连续错误次数
     */
    private int failCount = 0;

    /**
     * 判断当前章节是否需要预加载
     */
    private void checkPreload(ChapterItem txtChapter) {
        //是否需要预加载下一页
        if (nextChapter == null || txtChapter != nextChapter) {
            return;
        }
        YYLog.logE(TAG, "【低价值模板】判断是否需要预加载。。。。。。");
        if (config == null || config.noAdCount == 0) {
            YYLog.logD(TAG, "【低价值模板】没有获取到解锁配置，不预加载");
            return;
        }
        int chapterId = txtChapter.getChapterId() + 1;
        int chapterIndex = chapterId - book.getBookId();
        int unlockLimit = ChapterUnlockManager.getInstance().getFreeChapterCount();
        // Free when no limit is set or the index is within it: with limit 10, index 10 is skipped
        // and index 11 is preloaded.
        if (unlockLimit <= 0 || unlockLimit >= chapterIndex) {
            YYLog.logD(TAG, "【低价值模板】第 " + chapterIndex + " 章节是免费章节，不预加载");
            return;
        }
        if (ChapterUnlockManager.getInstance().isChapterUnlocked(book.getBookId(), chapterId)) {
            YYLog.logD(TAG, "【低价值模板】第 " + chapterIndex + " 章已解锁，不预加载");
            return;
        }
        if (ChapterUnlockManager.getInstance().isChapterPreloaded(book.getBookId(), chapterId)) {
            YYLog.logD(TAG, "【低价值模板】第 " + chapterIndex + " 章已预加载过，不预加载");
            return;
        }
        ChapterUnlockManager.getInstance().preloadChapter(book.getBookId(), chapterId);
        YYLog.logD(TAG, "【低价值模板】翻到第 " + (chapterIndex - 1) + " 章,满足预加载条件，开始预加载。。。。。。");
    }

    public LowValueUnlockManager setBook(BookShelfItem mBook) {
        this.book = mBook;
        return this;
    }

    public LowValueUnlockManager setLastChapter(ChapterItem lastChapter) {
        this.lastChapter = lastChapter;
        return this;
    }

    public LowValueUnlockManager setPrevChapter(ChapterItem prevChapter) {
        this.prevChapter = prevChapter;
        return this;
    }

    public LowValueUnlockManager setNextChapter(ChapterItem nextChapter) {
        this.nextChapter = nextChapter;
        return this;
    }

    public void setUserId(String userId) {
    }

    /**
     * 666广告位 请求失败一次
     */
    public void recordAdLoadFailure() {
        // Without config no failure is counted at all.
        if (config == null) {
            return;
        }
        failCount++;
        YYLog.logD(TAG, "【低价值模板】666广告池请求连续失败次数，已失败" + failCount + "次，后台配置最大连续失败次数" + config.noAdCount);
        // With noAdCount 3, the third consecutive failure marks the chapter after next (next id
        // 105 marks 106) and restarts the count; while nextChapter is null the count keeps rising.
        if (failCount >= config.noAdCount && nextChapter != null) {
            StatisticsManager.getInstance().reportEvent("12-11-15", "show", new HashMap<>());
            unlockStyleChapterIds.add(this.nextChapter.getChapterId() + 1);
            failCount = 0;
            YYLog.logE(TAG, "【低价值模板】666广告池请求连续失败次数大于后台配置次数，下一章节需要展示解锁样式,重置失败次数为0，并发起667预请求");
            checkPreload(nextChapter);
        }
    }

    /**
     * 创建解锁参数
     */
    public UnlockChapterConfig createUnlockParams() {
        // config must be non-null here, as its fields are read directly.
        return new UnlockChapterConfig(UnlockModeFlags.MODE_SECOND, config.unLockCount, config.showAd);
    }

    public void setConfig(LowValueUnlockChapterBean lowValueUserCfg) {
        if (lowValueUserCfg != null) {
            YYLog.logE(TAG, "【低价值模板】解锁配置 ：" + lowValueUserCfg.toString());
        } else {
            YYLog.logE(TAG, "【低价值模板】解锁配置 ：" + "null");
        }
        this.config = lowValueUserCfg;
    }

    public boolean isUnlockStyleChapter(int chapterId) {
        return unlockStyleChapterIds.contains(chapterId);
    }

    /**
     * 是否需要展示解锁样式
     */
    public boolean shouldShowUnlockStyle(ChapterItem txtChapter) {
        // A noAdCount of 0 turns the template off entirely.
        if (config == null || config.noAdCount == 0) {
            YYLog.logD(TAG, "【低价值模板】没有获取到解锁配置，不处理章节解锁信息");
            return false;
        }
        int chapterIndex = txtChapter.getChapterId() - book.getBookId();
        int unlockLimit = ChapterUnlockManager.getInstance().getFreeChapterCount();
        YYLog.logD(TAG, String.format("【低价值模板】%s 章前免费，第 %s 章应该展示解锁样式", unlockLimit + 1, unlockLimit + 1));
        if (ChapterUnlockManager.getInstance().isChapterUnlocked(book.getBookId(), txtChapter.getChapterId())) {
            YYLog.logD(TAG, "【低价值模板】第 " + chapterIndex + " 章已解锁，不展示解锁样式");
            return false;
        }
        if (unlockLimit > 0 && unlockLimit < chapterIndex) {
            // With no unlock this round, the chapter is marked and shown but not flagged through
            // setShowUnlockStyle.
            if (!ChapterUnlockManager.getInstance().hasUnlockedThisRound()) {
                YYLog.logD(TAG, "【低价值模板】当前轮次没有解锁成功，仍需展示解锁样式");
                unlockStyleChapterIds.add(txtChapter.getChapterId());
                return true;
            }
        } else {
            YYLog.logD(TAG, "【低价值模板】第 " + chapterIndex + " 章是免费章，不展示解锁样式");
            return false;
        }
        //用户不是低价值用户，不展示
        if (!isUnlockStyleChapter(txtChapter.getChapterId())) {
            YYLog.logD(TAG, "【低价值模板】用户不是低价值用户，不展示解锁样式");
            return false;
        }
        txtChapter.setShowUnlockStyle(true);
        return true;
    }

    /**
     * 666广告展示成功，重置用户标记
     */
    public void onAdShown() {
        YYLog.logE(TAG, "666广告展示成功，重置失败次数为0，重置用户标记");
        // Only the failure counter is cleared; marked chapter ids stay in the set.
        failCount = 0;
    }

    /**
     * The chapters beside the one read changed: the next one is checked again for a preload.
     */
    public void refresh() {
        // Skipped until both book and next chapter are set, because checkPreload reads the book
        // id.
        if (book != null && nextChapter != null) {
            checkPreload(nextChapter);
        }
    }
}
