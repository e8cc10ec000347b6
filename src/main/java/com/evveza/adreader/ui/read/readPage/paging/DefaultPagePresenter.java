package com.evveza.adreader.ui.read.readPage.paging;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

/**
 * The paging controller of the reading screen. Chapters are read from the chapter files
 * ChapterApi keeps; a chapter not stored yet (or stored locked, which may have been bought or
 * unlocked since) is downloaded in the background before it is opened, and the chapters beside
 * the one on screen are downloaded ahead so pages can be turned into them. Local TXT books are
 * never downloaded.
 */
public class DefaultPagePresenter extends PagingController {
    private BookShelfItem pendingBook;
    private String pendingSource;
    private boolean pendingSkipCover;

    DefaultPagePresenter(BookShelfItem book, boolean isAutoOpen, BookReadWordsEngine readWordsEngine, PageViewBundle views) {
        super(book, isAutoOpen, readWordsEngine, views);
    }

    @Override
    public boolean isChapterLocal(int chapterId) {
        return chapterId > 0 && book != null && ChapterApi.chapterFile(context, book.getBookId(), chapterId).exists();
    }

    private boolean isLocalBook() {
        return book != null && book.isLocal();
    }

    /** A chapter to fetch before it is opened: not stored, or stored locked. */
    private boolean needsDownload(int bookId, int chapterId) {
        if (isLocalBook() || chapterId <= 0 || !Util.Network.isConnected()) {
            return false;
        }
        return !ChapterApi.chapterFile(context, bookId, chapterId).exists() || ChapterItem.isStoredLocked(context, bookId, chapterId);
    }

    private void runInBackground(Runnable work, Runnable onUi) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                try {
                    work.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                YYHandler.getInstance().runOnUi(onUi);
            }
        });
    }

    /** The first chapter of the book: bookId + 1 for a local book, 1 for the server's books. */
    private int firstChapterId(BookShelfItem book) {
        return book.isLocal() ? book.getBookId() + 1 : 1;
    }

    @Override
    void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        if (pendingBook != null && pageView != null && pageView.isLayoutReady()) {
            BookShelfItem openBook = pendingBook;
            pendingBook = null;
            super.loadBook(openBook, pendingSource, pendingSkipCover);
        }
    }

    /**
     * Downloads the chapter to open (the reading or, from speech, the listening position) when
     * needed, then lays the book out; before the page view has its size the book waits for it.
     * The reader opens a book both ways: openBook, and loadBook once the book's details arrived.
     */
    @Override
    public void loadBook(BookShelfItem book, String source, boolean isNeedSkipCover) {
        this.book = book;
        if (book.getChapterIndex() <= 0) {
            book.setChapterIndex(firstChapterId(book));
        }
        if (book.getListenChapterIndex() <= 0) {
            book.setListenChapterIndex(book.getChapterIndex());
        }
        boolean fromSpeech = book.getOffsetType() == 2 || "speech".equals(source);
        int chapterId = fromSpeech ? book.getListenChapterIndex() : book.getChapterIndex();
        int bookId = book.getBookId();
        Runnable open = () -> {
            if (pageView == null || DefaultPagePresenter.this.book != book) {
                return;
            }
            if (!pageView.isLayoutReady()) {
                pendingBook = book;
                pendingSource = source;
                pendingSkipCover = isNeedSkipCover;
                return;
            }
            super.loadBook(book, source, isNeedSkipCover);
        };
        if (needsDownload(bookId, chapterId)) {
            runInBackground(() -> ChapterApi.instance().downloadChapter(context, bookId, trace, chapterId, false, true), open);
        } else {
            open.run();
        }
    }

    @Override
    protected void jumpToChapter(int chapterId, int displayOffset, int naturalOffset, DLChapterPayInfo payInfo, boolean isFirstOpen, boolean isSeekBar) {
        if (book == null) {
            return;
        }
        int bookId = book.getBookId();
        if (payInfo == null && needsDownload(bookId, chapterId)) {
            runInBackground(() -> ChapterApi.instance().downloadChapter(context, bookId, trace, chapterId, false, true), () -> {
                if (pageView != null && book != null && book.getBookId() == bookId) {
                    super.jumpToChapter(chapterId, displayOffset, naturalOffset, null, isFirstOpen, isSeekBar);
                }
            });
            return;
        }
        super.jumpToChapter(chapterId, displayOffset, naturalOffset, payInfo, isFirstOpen, isSeekBar);
    }

    /**
     * Before the next chapter is laid out ahead, it is downloaded when not stored yet or stored
     * locked (auto-subscribe may buy it now), and the previous one when not stored yet.
     */
    @Override
    protected void preloadChapter(DLChapterPayInfo payInfo) {
        if (payInfo != null || curChapter == null || book == null || isLocalBook()) {
            super.preloadChapter(payInfo);
            return;
        }
        int bookId = book.getBookId();
        int nextId = nextChapterIdOf(curChapter);
        int prevId = curChapter.getPrevChapterId();
        boolean fetchNext = nextId > 0 && needsDownload(bookId, nextId);
        boolean fetchPrev = prevId > 0 && !isChapterLocal(prevId);
        if (!Util.Network.isConnected() || (!fetchNext && !fetchPrev)) {
            super.preloadChapter(null);
            return;
        }
        ChapterItem chapter = curChapter;
        runInBackground(() -> {
            if (fetchNext) {
                ChapterApi.instance().downloadChapter(context, bookId, trace, nextId, true, true);
            }
            if (fetchPrev) {
                ChapterApi.instance().downloadChapter(context, bookId, trace, prevId, true, true);
            }
        }, () -> {
            if (pageView != null && curChapter == chapter) {
                super.preloadChapter(null);
            }
        });
    }

    /** Auto-buy was switched on: a paying page on screen is opened again, now bought. */
    public void refreshAutoBuy() {
        ChapterInfo2 page = getCurPage();
        if (page != null && page.type == PAGE_TYPE_4) {
            reloadChapter();
        }
    }
}
