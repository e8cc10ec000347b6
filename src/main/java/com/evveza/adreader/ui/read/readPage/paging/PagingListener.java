package com.evveza.adreader.ui.read.readPage.paging;

import com.evveza.adreader.bean.chapter.ChapterInfo;

import java.util.List;

/**
 * What the paging controller asks of the reading screen that hosts it (ReadActivity).
 */
public interface PagingListener {
    /** Checks whether the read-award dialog is due after a page turn. */
    void CheckReadAwardDlg();

    void closeCopyMode();

    ChapterInfo getChapterInfoFromList(int bookId, int chapterId);

    List<ChapterInfo> getChapterList();

    /** Opens the end-of-book recommendation. */
    void goRecommend();

    /** False when the chapter may not be opened (offline reading of a paid book without VIP). */
    boolean isCanFlipChapter(int bookId, int chapterId, int feeState);

    boolean isLocalBook();

    void onPageAnimationFinish();

    void onScrollAnimFinish();

    void refreshChapterCount();

    void showReadMenuForDetail();

    void showRechargeWealDlg();
}
