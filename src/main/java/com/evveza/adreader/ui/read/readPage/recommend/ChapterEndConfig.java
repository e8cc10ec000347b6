/*
 * Carries one chapter-end page's settings: reading theme colours, book and chapter ids, flip mode,
 * ad and VIP flags, the space left on the page and the three chapter-end task configs. Each setter
 * stores its value and returns the same instance, so callers can build it in one chain.
 * RecommendProcessManager hands this one object to every processor and lowers remainHeight as each
 * block is shown, so later processors see the space the earlier ones took.
 */
package com.evveza.adreader.ui.read.readPage.recommend;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.common.database.DefaultKV;

import java.util.List;

public class ChapterEndConfig {

    //阅读背景id
    public int skin;
    //阅读背景颜色
    public int bgColor;
    //文字颜色
    public int textColor;
    public boolean night;
    public int validChapterNo;
    public int bookId;
    public int chapterId;
    public int flipMode;
    public boolean adVip;
    public boolean vipChapter;
    public boolean adConfigEmpty;
    /**
     * Space left on the page for chapter-end blocks; RecommendProcessManager.bindProcessors
     * subtracts each shown block's height and margins from it, in list order.
     */
    public int remainHeight;
    public long delayChapterAdLoadTime;
    public String trace;

    public AppBasicInfo.BookRedPacketBean bookRedPacket;
    // recommend book cache days converted to seconds
    public int recommendCacheSeconds = 0;
    public int recShowCount = 1;

    public ChapterEndTaskCfg.DataBean recommendBookCfg;
    public ChapterEndTaskCfg.DataBean readingTaskCfg;
    public ChapterEndTaskCfg.DataBean bannerCfg;

    // true while shown processors are being laid out
    public boolean dirty = false;

    public ChapterEndConfig setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ChapterEndConfig setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public ChapterEndConfig setBookId(int bookId) {
        this.bookId = bookId;
        return this;
    }

    public ChapterEndConfig setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public ChapterEndConfig setDelayAdLoadTime(long delayChapterAdLoadTime) {
        this.delayChapterAdLoadTime = delayChapterAdLoadTime;
        return this;
    }

    public ChapterEndConfig setFlipMode(int flipMode) {
        this.flipMode = flipMode;
        return this;
    }

    public ChapterEndConfig setAdConfigEmpty(boolean adConfigEmpty) {
        this.adConfigEmpty = adConfigEmpty;
        return this;
    }

    public ChapterEndConfig setAdVip(boolean adVip) {
        this.adVip = adVip;
        return this;
    }

    public ChapterEndConfig setVipChapter(boolean vipChapter) {
        this.vipChapter = vipChapter;
        return this;
    }

    public ChapterEndConfig setNight(boolean night) {
        this.night = night;
        return this;
    }

    public ChapterEndConfig setReadingTaskCfg(ChapterEndTaskCfg.DataBean readingTaskCfg) {
        this.readingTaskCfg = readingTaskCfg;
        return this;
    }

    public ChapterEndConfig setBannerCfg(ChapterEndTaskCfg.DataBean bannerCfg) {
        this.bannerCfg = bannerCfg;
        return this;
    }

    public ChapterEndConfig setRecommendBookCfg(ChapterEndTaskCfg.DataBean recommendBookCfg) {
        this.recommendBookCfg = recommendBookCfg;
        // Days become seconds at 86400 per day, e.g. a cacheDay of 3 gives 259200.
        // recommendBookCfg must be non-null, as these field reads throw on null.
        recommendCacheSeconds = recommendBookCfg.cacheDay * 86400;
        recShowCount = recommendBookCfg.recShowCount;
        goRead = recommendBookCfg.isGoRead;
        // Besides the fields above, recShowCount is also written to the app's DefaultKV store, so
        // it outlives this object.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_chapter_end_recommend_book_cache_date",recShowCount);
        return this;
    }

    public ChapterEndConfig setBookRedPacket(AppBasicInfo.BookRedPacketBean bookRedPacket) {
        this.bookRedPacket = bookRedPacket;
        return this;
    }

    public ChapterEndConfig setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
        return this;
    }

    public ChapterEndConfig setSkin(int skin) {
        this.skin = skin;
        return this;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * taskTypes.
     */
    public ChapterEndConfig setTaskTypes(List<Integer> taskTypeList) {
        this.taskTypes = taskTypeList;
        return this;
    }

    public ChapterEndConfig setTrace(String trace) {
        this.trace = trace;
        return this;
    }

    public ChapterEndConfig setValidChapterNo(int validChapterNo) {
        this.validChapterNo = validChapterNo;
        return this;
    }

    public List<Integer> taskTypes;

    /**
     * Copied from recommendBookCfg.isGoRead in setRecommendBookCfg; stays 0 until that setter is
     * called.
     */
    public int goRead;

    /**
     * Running sum of the intervals passed to addTickInterval, starting at 0; e.g. intervals 5 and
     * 5 make 10.
     */
    public int tickTotal;

    public int lastIndex = -1;

    /**
     * Adds to tickTotal rather than replacing it, so a negative interval lowers it; returns this
     * for chaining.
     */
    public ChapterEndConfig addTickInterval(int interval) {
        tickTotal = tickTotal + interval;
        return this;
    }

    /** The chapter-end task shown first (the first type configured); -1 before any. */
    public int currentType = -1;

    /** Seconds read, for the read-time task. */
    public int readTime;

    /** Chapter-end commercial blocks show again only after this time (ms); 0 means any time. */
    public long nextShowTime;

    public ChapterEndConfig setReadTime(int readTime) {
        this.readTime = readTime;
        return this;
    }
}
