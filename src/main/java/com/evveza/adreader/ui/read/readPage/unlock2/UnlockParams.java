/*
 * Chainable holder for the data an unlock panel binds: each with-method sets one field and returns
 * the same instance. The chapter and the list are public, while autoBuy is package-private and
 * read by NormalPayingUnlockView.
 */
package com.evveza.adreader.ui.read.readPage.unlock2;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.ui.read.readPage.paging.ChapterItem;

import java.util.List;

public class UnlockParams {
    public ChapterItem chapter;
    public List<ChapterInfo> chapters;
    boolean autoBuy;

    public UnlockParams withChapters(List<ChapterInfo> chapters) {
        this.chapters = chapters;
        return this;
    }

    public UnlockParams withAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
        return this;
    }

    public UnlockParams withChapter(ChapterItem chapter) {
        this.chapter = chapter;
        return this;
    }
}
