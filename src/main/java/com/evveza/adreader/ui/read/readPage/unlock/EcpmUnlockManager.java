/*
 * Decides whether a chapter should show the unlock style under the ECPM template, and starts
 * preloads of locked chapters ahead of the reader. The caller sets the book, neighbouring chapters
 * and config through the setters, calls initForUser to load the per-user daily failure record,
 * then calls shouldShowUnlock on page turns. Ad failures go through recordFailure; once three are
 * reached on one day they are persisted under a per-user key, so the limit holds until the day
 * ends. Chapter state (unlocked, preloaded, unlocked this round, free count) comes from the shared
 * ChapterUnlockManager singleton.
 */
package com.evveza.adreader.ui.read.readPage.unlock;

import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.readtime.ReadTimeHolder;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;
import com.evveza.adreader.ui.read.readPage.unlock2.UnlockChapterConfig;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;

import java.util.HashMap;

public class EcpmUnlockManager {
    private static final String TAG = "chapter_unlock";

    private String userId;
    private BookShelfItem book;
    private ChapterItem nextChapter;
    private ChapterItem prevChapter;
    private ChapterItem currentChapter;
    private UnlockChapterBean config;

    /**
     * 当日失败次数，达到3次后当天不再展示解锁样式
     */
    int failCount = 0;
    /**
     * Epoch millis at which failCount next resets; it starts at 0, so a limit check made before
     * initForUser clears the count and moves this to today's end.
     */
    long failResetTime = 0;

    /**
     * 判断当前章节是否需要预加载
     */
    private void checkPreload(ChapterItem txtChapter) {
        // The current chapter never triggers a preload; only its neighbours do.
        if (txtChapter == currentChapter) {
            return;
        }
        YYLog.logE(TAG, "【ecpm模板】判断是否需要预加载。。。。。。");
        if (!ChapterUnlockManager.getInstance().hasUnlockedThisRound()) {
            YYLog.logD(TAG, "【ecpm模板】当前轮次没有解锁成功，不预加载");
            return;
        }
        int chapterId;
        // For the next chapter the target is the one after it, so next id 105 preloads 106; any
        // other chapter, such as the previous one, is preloaded itself.
        if (txtChapter == nextChapter) {
            chapterId = txtChapter.getChapterId() + 1;
        } else {
            chapterId = txtChapter.getChapterId();
        }
        int chapterIndex = chapterId - book.getBookId();
        int unlockLimit = ChapterUnlockManager.getInstance().getFreeChapterCount();
        // The index is the chapter id minus the book id; a chapter counts as locked only when the
        // free count is positive and below that index, e.g. limit 10 locks index 11 upward.
        if (unlockLimit > 0 && unlockLimit < chapterIndex) {
            if (ChapterUnlockManager.getInstance().isChapterUnlocked(book.getBookId(), chapterId)) {
                YYLog.logD(TAG, "【ecpm模板】第 " + chapterIndex + " 章已解锁，不预加载");
                return;
            }
            if (ChapterUnlockManager.getInstance().isChapterPreloaded(book.getBookId(), chapterId)) {
                YYLog.logD(TAG, "【ecpm模板】第 " + chapterIndex + " 章已预加载过，不预加载");
                return;
            }
            YYLog.logD(TAG, "mBook.getBookId() = " + book.getBookId() + "  txtChapter.getChapterId() = " + chapterId);
            ChapterUnlockManager.getInstance().preloadChapter(book.getBookId(), chapterId);
            YYLog.logE(TAG, "【ecpm模板】翻到第 " + (chapterIndex - 1) + " 章,满足预加载条件，开始预加载。。。。。。");
        } else {
            YYLog.logD(TAG, "【ecpm模板】第 " + chapterIndex + " 章节是免费章节，不预加载");
        }
    }

    public EcpmUnlockManager setBook(BookShelfItem mBook) {
        this.book = mBook;
        return this;
    }

    public EcpmUnlockManager setNextChapter(ChapterItem nextChapter) {
        this.nextChapter = nextChapter;
        return this;
    }

    public EcpmUnlockManager setPrevChapter(ChapterItem prevChapter) {
        this.prevChapter = prevChapter;
        return this;
    }

    public EcpmUnlockManager setCurrentChapter(ChapterItem currentChapter) {
        this.currentChapter = currentChapter;
        return this;
    }

    public void setConfig(UnlockChapterBean unlockChapterCfg) {
        if (unlockChapterCfg != null) {
            YYLog.logE(TAG, "【ecpm模板】解锁配置 ：" + unlockChapterCfg.toString());
        } else {
            YYLog.logE(TAG, "【ecpm模板】解锁配置 ：" + "null");
        }
        this.config = unlockChapterCfg;
    }

    /**
     * 记录一次广告请求失败，每天设置上限
     */
    public void recordFailure() {
        // The in-memory count keeps rising past 3, and every call at or above 3 rewrites the same
        // record with today's date.
        failCount++;
        YYLog.logD(TAG, "【ecpm模板】增加失败次数记录，当前失败次数：" + failCount);
        if (failCount >= 3) {
            persistFailCount();
        }
    }

    private void persistFailCount() {
        YYLog.logD(TAG, "【ecpm模板】失败次数大于等于3次，保存到用户");
        String d = AppUtils.formatCurrentTime("yyyy-MM-dd");
        // The stored value is today's date plus "_3"; initForUser only checks that it contains
        // today's date, so any entry written today restores the count at the limit.
        YYKv.putStringValueWithID("p_read_data", failCountKey(), d + "_3");
    }

    /**
     * 执行成功展示后才可以调用该方法，重置failCount
     */
    public void resetFailCount() {
        YYLog.logD(TAG, "【ecpm模板】成功展示，失败次数重置为0");
        failCount = 0;
    }

    /**
     * 创建解锁参数
     */
    public UnlockChapterConfig createUnlockParams() {
        // config must be set and non-null before this call, as its fields are read directly.
        return new UnlockChapterConfig(UnlockModeFlags.MODE_FIRST, config.unLockCount, config.showAd);
    }

    /**
     * 当日失败次数是否达到上限，跨天后重置
     */
    public boolean isTodayFailLimitReached() {
        // Once the current time passes failResetTime the day has rolled over: the count is cleared
        // and the deadline moves to the end of the new day.
        final long l = System.currentTimeMillis() - failResetTime;
        if (l > 0) {
            failCount = 0;
            failResetTime = YYUtils.getTodayEndTime();
        }

        return failCount >= 3;
    }

    public String failCountKey() {
        // The key is per user, so initForUser must set userId first; otherwise the concatenation
        // starts the key with "null".
        return userId + "_unlock_fail_count";
    }

    /**
     * 按用户读取当日保存的失败记录
     */
    public void initForUser(String userId) {
        this.userId = userId;
        failResetTime = YYUtils.getTodayEndTime();

        final String s = YYKv.getStringValueWithID("p_read_data", failCountKey(), "");
        final String d = AppUtils.formatCurrentTime("yyyy-MM-dd");
        // Only a record dated today restores the limit; an entry from an earlier day leaves the
        // count at 0.
        if (s.contains(d)) {
            failCount = 3;
        } else {
            failCount = 0;
        }
    }

    /**
     * 检查是否需要展示解锁样式
     */
    public boolean shouldShowUnlock(ChapterItem txtChapter, boolean isPageAnimFinish) {
        // Total reading time adds the stored duration to the live session duration from
        // ReadTimeHolder.
        int readTime = ReadSettingManager.getInstance().getReadDuration() + ReadTimeHolder.getInstance().getReadDuration();

        // A total of exactly 0 skips the time gate: with a configured 300, a total of 120 returns
        // false, but 0 carries on.
        if (config == null || config.getReadTime() == 0
                || (readTime > 0 && readTime < config.getReadTime())) {
            YYLog.logD(TAG, "【ecpm模板】解锁章节配置不存在或者阅读时长是0或者阅读时间小于配置时间，不处理章节解锁信息");
            return false;
        }
        if (isTodayFailLimitReached()) {
            YYLog.logD(TAG, "【ecpm模板】当天失败次数大于3次，不展示解锁样式");
            return false;
        }
        // The preload check runs only while the page animation is still in progress.
        if (!isPageAnimFinish) {
            checkPreload(txtChapter);
        }
        int chapterIndex = txtChapter.getChapterId() - book.getBookId();
        int unlockLimit = ChapterUnlockManager.getInstance().getFreeChapterCount();
        YYLog.logD(TAG, String.format("【ecpm模板】%s 章前免费，第 %s 章应该展示解锁样式", unlockLimit + 1, unlockLimit + 1));
        if (ChapterUnlockManager.getInstance().isChapterUnlocked(book.getBookId(), txtChapter.getChapterId())) {
            YYLog.logD(TAG, "【ecpm模板】第 " + chapterIndex + " 章已解锁，不展示解锁样式");
            return false;
        }
        if (unlockLimit > 0 && unlockLimit < chapterIndex) {
            // With no unlock this round the style is shown at once, without reporting the event,
            // resetting failures or flagging the chapter.
            if (!ChapterUnlockManager.getInstance().hasUnlockedThisRound()) {
                YYLog.logD("chapter_unlock_low", "【ecpm模板】当前轮次没有解锁成功，仍需展示解锁样式");
                return true;
            }
        } else {
            YYLog.logD(TAG, "【ecpm模板】第 " + chapterIndex + " 章是免费章，不展示解锁样式");
            return false;
        }
        YYLog.logE(TAG, "【ecpm模板】满足章节展示条件，第 " + chapterIndex + " 章需要展示解锁样式");
        //展示成功，将failCount置0
        resetFailCount();
        StatisticsManager.getInstance().reportEvent("12-11-13", "show", new HashMap<>());
        txtChapter.setShowUnlockStyle(true);
        return true;
    }

}
