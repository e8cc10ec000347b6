/*
 * Drives page turning for a book reader on top of a PageView, keeping a window of three chapters
 * (previous, current, next), each with its laid-out page list and a map of ad pages that are shown
 * after the page whose index they are keyed by. Chapters are laid out by TxtEngine, and each flip
 * moves curPage inside that window or rotates the window. Pages are drawn into a ring of
 * PageBitmaps, and the cover, detail, paying and recommendation pages are shown by overlay views
 * that are brought to the front once a turn settles. Chapters are loaded on the caller's thread or
 * on a background executor, and results are applied on the UI thread through YYHandler. Subclasses
 * decide through isChapterLocal which chapters can be opened without pay data or the network.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.core.bi.ReadReporter;
import com.evveza.adreader.core.book.ChapterStatTracker;
import com.evveza.adreader.core.mark.MarkEngine;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookReadWords;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.font.FontFileManager;
import com.evveza.adreader.ui.read.nextpage.NextPageContentBean;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.PageBitmap;
import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;
import com.evveza.adreader.ui.read.readPage.unlock.ChapterUnlockManager;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.adreader.util.LRUCache;
import com.evveza.adreader.view.dlg.CloudyProgressDialog;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PagingController {
    /**
     * loadState value set once a chapter is laid out with pages; in-chapter flips in goNextPage
     * and goPrevPage, and relayout after a font, size or spacing change, only happen in this
     * state.
     */
    public static final int STATE_LOADED = 2;
    /**
     * Page types, as the code uses them: 1 is drawn on pageView; 3, 7, 4 and 5 are mapped in
     * pageViewMap to the cover, detail, paying and recommendation views; 2 is what isAdPage
     * reports, lives in the ad maps, and is stepped over once its consumed flag is set; 6 is only
     * stored as reloadReason.
     */
    static final int PAGE_TYPE_1 = 1;
    static final int PAGE_TYPE_2 = 2;
    static final int PAGE_TYPE_3 = 3;
    static final int PAGE_TYPE_4 = 4;
    static final int PAGE_TYPE_5 = 5;
    static final int PAGE_TYPE_6 = 6;
    static final int PAGE_TYPE_7 = 7;
    /**
     * Initial loadState, and the one set again when a chapter load returns no page list.
     */
    static final int STATE_NONE = 1;

    /**
     * Shared by all controller instances and keyed "bookId:chapterId" with a capacity of 1000;
     * reportChapterRead passes whether the key was already present, so a chapter read again, even
     * in a new reader, is reported as cached.
     */
    static final LRUCache<String, Boolean> SHOWN_CHAPTER_CACHE = new LRUCache<>(1000);

    /**
     * Static, so every controller sees the same value; initFromBook reloads it from AppPrefs,
     * setSuperUnlockCfg replaces and persists it, and it is passed into every ChapterItem.load.
     */
    private static SuperUnlockCfg superUnlockCfg;

    protected PageView pageView;
    private ViewGroup container;
    private CoverView coverView;
    private BookDetailView bookDetailView;
    /**
     * The header and tail images are visible only in flip mode 4, where drawBitmap renders
     * separate header and tail bitmaps and sets them here.
     */
    ImageView headerImage;
    ImageView tailImage;
    PayingView payingView;
    RecomView recomView;
    View bottomView;
    ViewGroup statusLayout;

    protected Context context;
    /**
     * The three-slot chapter window. Each slot has a chapter, a page list and an ad map that are
     * always moved together by the swap and switch methods; a null previous or next slot means
     * that neighbour is not loaded and is loaded on demand.
     */
    private ChapterItem prevChapter;
    protected ChapterItem curChapter;
    protected ChapterItem nextChapter;
    /**
     * Ad maps are keyed by the index of the page an ad page follows: getNextPage returns the entry
     * for the current index before the next list page, and getPrevPage returns the entry for the
     * page it steps back to.
     */
    private List<ChapterInfo2> prevPages;
    private HashMap<Integer, ChapterInfo2> prevAdPages;
    private volatile List<ChapterInfo2> curPages;
    private HashMap<Integer, ChapterInfo2> curAdPages;
    private List<ChapterInfo2> nextPages;
    private HashMap<Integer, ChapterInfo2> nextAdPages;

    /**
     * The page on screen; lastPage keeps the page before the latest flip, so that
     * restoreLastPosition can return to it when a turn is dragged back, and so onPageSettled can
     * tell which page was just left.
     */
    private ChapterInfo2 curPage;
    private ChapterInfo2 lastPage;
    /**
     * Chooses which placeholder page loadCurrentPage inserts (type 3 when set, type 7 otherwise)
     * and the flip type 2 or 1 sent by reportChapterRead.
     */
    public boolean flipReverse;
    public int chapterCount;
    /**
     * Taken from the first page ever drawn and never reset; onPageSettled shows the read menu for
     * the detail page only when the book was opened on that page.
     */
    private int firstPageType;
    protected boolean pendingReload;
    boolean pendingSelectRefresh;
    protected int reloadReason;
    /**
     * Set by loadChapters and each time a paying page is drawn; reloadIfEmptyPage and
     * reloadCurrentChapter reopen this chapter.
     */
    protected int displayChapterId;
    protected boolean offsetFromEnd;
    private boolean hasOpened;
    /**
     * Updated by loadChapter for chapters that carry pay info: a current-chapter load stores its
     * own id, while background loads make this lag one load behind. Example: background loads of
     * paid chapters 10 then 11 leave prevLoadedChapterId 11 and cachedChapterId 10.
     */
    int cachedChapterId;
    private int prevLoadedChapterId;

    /**
     * countedChapters makes countReadChapter add to the book's read count once per chapter id;
     * reportedChapters makes recordChapterShown add a read record once per chapter id.
     */
    LRUCache<Integer, Boolean> countedChapters = new LRUCache<>(100);
    LRUCache<Integer, Boolean> reportedChapters = new LRUCache<>(100);
    /**
     * Holds the chapter id from before the latest chapter switch (each switch exchanges it with
     * the book's chapter index), so restoreLastPosition can compare the two and know which way to
     * rotate back.
     */
    protected int chapterIndex = 0;
    protected boolean hasLoaded;
    private boolean isReady = true;
    /**
     * Besides the two named states, 3 is set when loading throws, 4 when a chapter lays out to no
     * pages, and canFlipPage refuses flips in states 6 and 7.
     */
    protected int loadState = STATE_NONE;

    /**
     * Set by restoreLastPosition and cleared by the next flip; while set, onPageSettled only shows
     * the view of the restored page and skips its reports.
     */
    private boolean isRestoring = false;
    private boolean isFlipping = false;
    private int flipDuration = 600;
    /**
     * Cleared by each draw and set by onPageSettled, so the settle work runs once per drawn page
     * even if the view calls back more than once.
     */
    boolean scrollFinished;
    boolean needsCleanup = false;
    /**
     * Each draw takes the next number and stamps it on the bitmaps it touches; drawPageWithAds
     * uses it to tell whether neighbour bitmaps must be drawn again.
     */
    AtomicInteger bitmapSequence = new AtomicInteger(0);

    /**
     * Page type to the view that shows it; types without an entry (2 and 6) have no view, so
     * translatePage and setPageViewVisibility do nothing for them.
     */
    HashMap<Integer, View> pageViewMap = new HashMap<>();

    private long lastPageTime = 0;
    private int lastReportedChapterId;
    /**
     * Counts pages turned within the session: forward text flips add one, backward flips subtract
     * one, landing on a type-2 page sets 0, and resetPageState and jumps set 1; lastPageIndex
     * holds the value before the latest flip so a canceled turn can restore it.
     */
    private int pageIndex;
    private int lastPageIndex;
    private int lastReportedRead = 0;
    private ChapterStatTracker statTracker;
    /**
     * The latest spoken range from onSpeechProgress, passed to renderAdPage for every text, paying
     * and recommendation page.
     */
    private int speechChapterId;
    private int speechEndOffset;
    private int speechNaturalOffset;
    /**
     * 2 means the page follows speech progress; any manual navigation sets it back to 1, so a user
     * flip stops the page from being pulled to the spoken position.
     */
    private int speechState;
    private int flipMode;
    private boolean hasShownGuide = false;
    private MarkEngine markEngine;
    protected BookShelfItem book;
    private volatile TxtEngine txtEngine;
    public String trace;
    BookReadWordsEngine readWordsEngine;
    PagingListener listener;
    boolean isAutoOpen;

    /**
     * A page together with the chapter it belongs to, since a neighbour page can come from the
     * previous or next chapter and drawBitmap needs that chapter's word count and data.
     */
    static class PagePair {
        ChapterInfo2 page;
        ChapterItem chapter;

        PagePair(ChapterInfo2 page, ChapterItem chapter) {
            this.page = page;
            this.chapter = chapter;
        }
    }

    /**
     * Result of loadChapter: the chapter, its pages and the index of the page holding the
     * requested display offset; all null and 0 when loading fails.
     */
    static class LoadResult {
        ChapterItem chapter;
        List<ChapterInfo2> pageList;
        int curPageIndex;

        LoadResult(ChapterItem chapter, List<ChapterInfo2> pageList, int curPageIndex) {
            this.chapter = chapter;
            this.pageList = pageList;
            this.curPageIndex = curPageIndex;
        }
    }

    /**
     * Success means a current page list exists after the switch; chapterId is the target, reported
     * even on failure.
     */
    static class SwitchResult {
        boolean success;
        int chapterId;

        SwitchResult(boolean success, int chapterId) {
            this.success = success;
            this.chapterId = chapterId;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    PagingController(BookShelfItem book, boolean isAutoOpen, BookReadWordsEngine readWordsEngine, PageViewBundle views) {
        this.isAutoOpen = isAutoOpen;
        this.pageView = views.pageView;
        this.container = views.container;
        this.coverView = (CoverView) views.coverView;
        this.bookDetailView = (BookDetailView) views.bookDetailView;
        this.headerImage = views.headerBg;
        this.tailImage = views.tailBg;
        this.payingView = (PayingView) views.payingView;
        this.recomView = (RecomView) views.recomView;
        this.bottomView = views.bottomView;
        this.statusLayout = views.statusLayout;

        this.context = pageView.getContext();
        this.readWordsEngine = readWordsEngine;
        this.listener = (PagingListener) context;
        this.book = book;
        this.txtEngine = new TxtEngine(context);

        coverView.setOnTouchListener(pageView);
        bookDetailView.setOnTouchListener(pageView);
        payingView.setOnTouchListener(pageView);
        recomView.setOnTouchListener(pageView);

        pageViewMap.put(PAGE_TYPE_1, pageView);
        pageViewMap.put(PAGE_TYPE_3, coverView);
        pageViewMap.put(PAGE_TYPE_7, bookDetailView);
        pageViewMap.put(PAGE_TYPE_4, payingView);
        pageViewMap.put(PAGE_TYPE_5, recomView);

        // Runs before any flip mode is set, so the views are stacked for the default mode 0 until
        // setFlipModeAndSkin is called.
        initPageViews();
        initFromBook();
    }

    private void initFromBook() {
        // The controller starts with the book's saved chapter as the previous chapter id, so
        // restoreLastPosition finds no direction before the first switch.
        chapterIndex = book.getChapterIndex();
        superUnlockCfg = AppPrefs.getSuperUnlockCfg();
        statTracker = new ChapterStatTracker(book.getBookId());
    }

    /**
     * Applies a next-chapter load from preloadNextChapter on the UI thread. processPages runs
     * before markLastPage because a paying chapter is cut to a single page there, and markLastPage
     * leaves lists of one page alone, so the paying page is not turned into a recommendation page.
     */
    private void onNextChapterLoaded(LoadResult result) {
        nextPages = result.pageList;
        nextChapter = result.chapter;
        nextAdPages = new HashMap<>();
        if (nextPages != null) {
            processPages(nextChapter, nextPages, false);
            markLastPage(nextChapter, nextPages);
            nextChapter.setPageCount(nextPages.size());
        } else if (nextChapter != null) {
            nextChapter.setPageCount(0);
        }
    }

    /**
     * True only when a next chapter id can be found, either on the chapter itself or in the
     * listener's chapter list.
     */
    private boolean hasNextChapter() {
        return nextChapterIdOf(curChapter) > 0;
    }

    /**
     * Returns 0 for no next chapter. The chapter's own next id wins; otherwise the listener's
     * chapter list is consulted, and its next id is passed through the chapter's
     * resolveNextChapterId.
     */
    public int nextChapterIdOf(ChapterItem chapter) {
        if (chapter == null) {
            return 0;
        }
        if (chapter.getNextChapterId() > 0) {
            return chapter.getNextChapterId();
        }
        ChapterInfo info = listener.getChapterInfoFromList(chapter.getBookId(), chapter.getChapterId());
        if (info == null) {
            return 0;
        }
        return chapter.resolveNextChapterId(context, info.getNextChapterId());
    }

    /**
     * Unlike nextChapterIdOf, this only looks at the chapter's own previous id, so a chapter
     * without one counts as the first chapter.
     */
    private boolean hasPrevChapter(ChapterItem chapter) {
        return chapter != null && chapter.getPrevChapterId() > 0;
    }

    /**
     * Synchronized on the controller, as are drawBitmap and release, so a background load cannot
     * run while the text engine is released. A chapter that is not local can only be loaded when
     * pay info comes with it; every failure returns a result with null chapter and pages.
     */
    private synchronized LoadResult loadChapter(int chapterId, int displayOffset, DLChapterPayInfo payInfo, boolean isCurrentChapter) {
        if (txtEngine == null) {
            return new LoadResult(null, null, 0);
        }
        if (!isChapterLocal(chapterId) && payInfo == null) {
            return new LoadResult(null, null, 0);
        }
        ChapterItem chapter = new ChapterItem();
        if (!chapter.load(context, book.getBookId(), chapterId, payInfo, superUnlockCfg, statTracker)) {
            return new LoadResult(null, null, 0);
        }
        // Only chapters that carry pay info touch the cached ids: a current load records its own
        // id, while other loads shift the previous background id into cachedChapterId before
        // recording themselves.
        if (chapter.getPayInfo() != null) {
            if (isCurrentChapter) {
                cachedChapterId = chapter.getChapterId();
            } else {
                if (prevLoadedChapterId > 0) {
                    cachedChapterId = prevLoadedChapterId;
                }
                prevLoadedChapterId = chapter.getChapterId();
            }
        }

        // Callers pass -1 to ask for the chapter's end; the page index returned here is clamped to
        // the list in loadCurrentPage.
        PageLayoutResult layoutResult = txtEngine.layoutChapter(chapter, displayOffset);
        return new LoadResult(chapter, layoutResult.pages, layoutResult.pageIndex);
    }

    private void bindUnlockChapter(ChapterItem chapter, boolean isPageAnimFinish) {
        // The unlock manager is a singleton, so the whole window and the book are set on it before
        // the chapter is bound; binding without them would use the window of the previous call.
        ChapterUnlockManager.getInstance().setPrevChapter(prevChapter).setCurrentChapter(curChapter).setNextChapter(nextChapter).setBook(book);
        ChapterUnlockManager.getInstance().bindChapter(chapter, isPageAnimFinish);
    }

    /**
     * False for free chapters and for chapters loaded with pay info; otherwise true when the
     * manager has not unlocked the chapter or reports it as preloaded.
     */
    private boolean needsUnlock(ChapterItem chapter) {
        if (chapter == null) {
            return false;
        }
        if (chapter.isFreeChapter()) {
            return false;
        }

        if (chapter.getPayInfo() != null) {
            return false;
        }

        return !ChapterUnlockManager.getInstance().isChapterUnlocked(book.getBookId(), chapter.getChapterId())
                || ChapterUnlockManager.getInstance().isChapterPreloaded(book.getBookId(), chapter.getChapterId());
    }

    private ChapterInfo2 getFirstPage(List<ChapterInfo2> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * No bounds check: callers either clamp the index or know the list is non-empty.
     */
    private ChapterInfo2 getPageAt(int index) {
        return curPages.get(index);
    }

    /**
     * A text page shows its ad, if the map has one under its index, before the next list page;
     * from an ad page the list continues at index + 1, since an ad carries the index of the page
     * it follows. Example: on page 3 with an ad keyed 3, the ad comes next, then page 4.
     */
    private ChapterInfo2 getNextPage(List<ChapterInfo2> list, HashMap<Integer, ChapterInfo2> adPages, ChapterInfo2 curPage) {
        if (curPage == null || list == null) {
            return null;
        }
        if (curPage.type != PAGE_TYPE_2) {
            ChapterInfo2 ad = adPages.get(curPage.index);
            if (ad != null) {
                return ad;
            }
        }
        int nextIdx = curPage.index + 1;
        if (nextIdx < 0 || nextIdx >= list.size()) {
            return null;
        }
        return list.get(nextIdx);
    }

    /**
     * Mirror of getNextPage. Example: from page 4 the step goes to page 3, but an ad keyed 3 is
     * shown first; from that ad (index 3) the step returns page 3 itself. Null is returned at the
     * list's start so callers can fall back to the previous chapter.
     */
    private ChapterInfo2 getPrevPage(List<ChapterInfo2> list, HashMap<Integer, ChapterInfo2> adPages, ChapterInfo2 curPage) {
        if (curPage == null || list == null) {
            return null;
        }
        if (curPage.type == PAGE_TYPE_2) {
            return (curPage.index < 0 || curPage.index >= list.size()) ? null : list.get(curPage.index);
        }
        int prevIdx = curPage.index - 1;
        if (prevIdx < 0 || prevIdx >= list.size()) {
            return null;
        }
        ChapterInfo2 page = list.get(prevIdx);
        ChapterInfo2 ad = adPages.get(page.index);
        return ad != null ? ad : page;
    }

    /**
     * Finds the page after the current one across the chapter boundary: when the current chapter
     * has none, the next chapter's first page is taken with that chapter's list and ads. One
     * consumed type-2 page is stepped over. Used to pre-render the next bitmap.
     */
    private PagePair findNextPage() {
        ChapterInfo2 page = getNextPage(curPages, curAdPages, curPage);
        ChapterItem chapter = curChapter;
        List<ChapterInfo2> list = curPages;
        HashMap<Integer, ChapterInfo2> adPages = curAdPages;
        if (page == null && nextPages != null && nextPages.size() > 0) {
            page = getFirstPage(nextPages);
            chapter = nextChapter;
            list = nextPages;
            adPages = nextAdPages;
        }
        if (page != null && page.type == PAGE_TYPE_2 && page.consumed) {
            page.consumed = true;
            page = getNextPage(list, adPages, page);
        }
        return new PagePair(page, chapter);
    }

    /**
     * Same as findNextPage toward the previous chapter, whose entry point is its last page or the
     * ad that follows it.
     */
    private PagePair findPrevPage() {
        ChapterInfo2 page = getPrevPage(curPages, curAdPages, curPage);
        ChapterItem chapter = curChapter;
        List<ChapterInfo2> list = curPages;
        HashMap<Integer, ChapterInfo2> adPages = curAdPages;
        if (page == null && prevPages != null && prevPages.size() > 0) {
            page = getLastPage(prevPages, prevAdPages);
            chapter = prevChapter;
            list = prevPages;
            adPages = prevAdPages;
        }
        if (page != null && page.type == PAGE_TYPE_2 && page.consumed) {
            page.consumed = true;
            page = getPrevPage(list, adPages, page);
        }
        return new PagePair(page, chapter);
    }

    /**
     * An ad keyed by the last page's index comes after it, so it is the true last page of the
     * chapter.
     */
    private ChapterInfo2 getLastPage(List<ChapterInfo2> list, HashMap<Integer, ChapterInfo2> adPages) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        ChapterInfo2 last = list.get(list.size() - 1);
        ChapterInfo2 ad = adPages.get(last.index);
        return ad != null ? ad : last;
    }

    /**
     * Builds a bookmark preview from the current page's lines. The title line is skipped, also
     * when the title wraps over two lines. Example: lines "Chap", "ter One", "Text..." with title
     * "Chapter One": the first two joined match, so text starts at the third line, and lines are
     * added until at least 50 characters are collected.
     */
    private String getChapterPreview(int textLineIndex, String title) {
        String text1 = curPage.lines.get(textLineIndex).text;
        String text2 = "";
        if (textLineIndex + 1 < curPage.lines.size()) {
            text2 = curPage.lines.get(textLineIndex + 1).text;
        }
        if (!TextUtils.equals(text1, title)) {
            if (TextUtils.equals(text1 + text2, title)) {
                textLineIndex++;
                text1 = "";
            }
        } else {
            text1 = "";
        }
        StringBuilder previewBuilder = new StringBuilder();
        previewBuilder.append(text1);
        while (previewBuilder.length() < 50 && curPage.lines.size() - 1 > textLineIndex) {
            previewBuilder.append(curPage.lines.get(++textLineIndex).text);
        }
        return previewBuilder.toString();
    }

    /**
     * Preview of the next chapter for the push state: its first page is used if it is a text page,
     * otherwise its second, and null is returned when neither is text. If the next chapter is not
     * loaded, an empty state is returned.
     */
    private NextPageContentBean buildLastPagePushState() {
        NextPageContentBean state = new NextPageContentBean();
        if (nextPages != null && nextPages.size() > 0) {
            ChapterInfo2 nextPage = nextPages.get(0);
            if (nextPage == null) {
                return null;
            }
            if (nextPage.type != PAGE_TYPE_1 && nextPages.size() > 1) {
                nextPage = nextPages.get(1);
            }
            if (nextPage.type != PAGE_TYPE_1) {
                return null;
            }
            state.setContent(getPageText(nextPage));
            state.setCurPagePercent(100);
            if (nextChapter != null) {
                state.setTitle(nextChapter.getTitle());
                state.setCurChapterId(String.valueOf(curChapter.getChapterId()));
            }
            if (book != null) {
                state.setBookId(String.valueOf(book.getBookId()));
            }
            if (nextChapter != null) {
                state.setNextChapterId(String.valueOf(nextChapter.getChapterId()));
            }
        }
        return state;
    }

    /**
     * True on the first page of a chapter with no known next chapter; goNextPage then asks the
     * listener to refresh the chapter count, since the list may have grown.
     */
    private boolean isAtHeadNoNext() {
        if (!hasNextChapter() && curPage != null && curPages != null) {
            if (curPage.type == PAGE_TYPE_2) {
                return false;
            }
            return curPage.index == 0;
        }
        return false;
    }

    private boolean isAtChapterHead() {
        if (curPage == null || curPages == null) {
            return false;
        }
        if (curPage.type == PAGE_TYPE_2) {
            return false;
        }
        return curPage.index == 0;
    }

    /**
     * Returns -1 when no line on the page starts a paragraph.
     */
    private int findParagraphStartLine() {
        for (int i = 0; i < curPage.lines.size(); i++) {
            if (curPage.lines.get(i).isParagraphStart()) {
                return i;
            }
        }
        return -1;
    }

    private void clearList(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Rotates the window forward using already loaded next pages and lands on page 0; the book's
     * chapter index and chapterIndex are exchanged rather than set. Only called when nextPages is
     * non-null, since getPageAt(0) needs a list.
     */
    private void swapToNextChapter() {
        int tempIndex = chapterIndex;
        chapterIndex = book.getChapterIndex();
        book.setChapterIndex(tempIndex);
        prevPages = curPages;
        curPages = nextPages;
        nextPages = null;
        prevAdPages = curAdPages;
        curAdPages = nextAdPages;
        nextAdPages = new HashMap<>();
        prevChapter = curChapter;
        curChapter = nextChapter;
        nextChapter = null;
        curPage = getPageAt(0);
        lastPage = null;
    }

    /**
     * Rotates back and lands on the last page of the previous chapter, including a trailing ad,
     * stepping back once more over a consumed type-2 page.
     */
    private void swapToPrevChapter() {
        int tempIndex = chapterIndex;
        chapterIndex = book.getChapterIndex();
        book.setChapterIndex(tempIndex);
        nextPages = curPages;
        curPages = prevPages;
        prevPages = null;
        nextAdPages = curAdPages;
        curAdPages = prevAdPages;
        prevAdPages = new HashMap<>();
        nextChapter = curChapter;
        curChapter = prevChapter;
        prevChapter = null;
        curPage = getLastPage(curPages, curAdPages);
        if (curPage != null && curPage.type == PAGE_TYPE_2 && curPage.consumed) {
            curPage.consumed = true;
            curPage = getPrevPage(curPages, curAdPages, curPage);
        }
        lastPage = null;
    }

    /**
     * Drops all chapter state before opening the book. When the view has no layout yet, it returns
     * before creating the MarkEngine and opening anything, and hasLoaded stays false.
     */
    public void loadBook(BookShelfItem book, String source, boolean isNeedSkipCover) {
        this.book = book;
        this.curPage = null;
        this.lastPage = null;
        this.prevChapter = null;
        this.curChapter = null;
        this.nextChapter = null;
        this.prevPages = null;
        this.curPages = null;
        this.nextPages = null;
        this.prevAdPages = new HashMap<>();
        this.curAdPages = new HashMap<>();
        this.nextAdPages = new HashMap<>();
        if (pageView != null && pageView.pageAnimation != null) {
            pageView.pageAnimation.setDirection(PageAnimation.Direction.NONE);
        }
        resetPageState();
        pageView.abortScroll();
        if (!pageView.isLayoutReady()) {
            return;
        }
        markEngine = new MarkEngine(context, book.getBookId());
        int postOpenChapterId = book.getChapterIndex();
        int postOpenOffset = book.getDisplayOffset();
        int chapterId = book.getListenChapterIndex();
        int displayOffset = book.getListenOffset();
        int listenOffset = 0;
        // A book saved with offset type 2, or opened from speech, is opened at its listening
        // position. That offset is passed on as a natural offset, so the page is found by
        // findPageByOffset. Example: listen chapter 105 at offset 3200 opens chapter 105 on the
        // page whose text range holds 3200.
        if (book.getOffsetType() == 2 || "speech".equals(source)) {
            book.setChapterIndex(chapterId);
            book.setDisplayOffset(displayOffset);
            postOpenChapterId = chapterId;
            postOpenOffset = displayOffset;
            listenOffset = postOpenOffset;
        }
        SwitchResult result = openChapter(isNeedSkipCover, true, postOpenChapterId, postOpenOffset, listenOffset, null);
        if (result.success) {
            // lastPage is the opening page, so a first turn that is dragged back returns here.
            lastPage = curPage;
            chapterIndex = postOpenChapterId;
            hasLoaded = true;
            reportChapterRead(result.chapterId);
        }
        pageView.refreshPage();
        pageIndex = 1;
    }

    /**
     * Sets the stacking order: pageView first, then the header and tail images in flip mode 4, and
     * the bottom view above everything.
     */
    private void initPageViews() {
        pageView.setFlipMode(flipMode);
        pageView.setBgColor(txtEngine.getBgColor());
        pageView.bringToFront();
        if (flipMode == 4) {
            headerImage.setVisibility(View.VISIBLE);
            tailImage.setVisibility(View.VISIBLE);
            headerImage.bringToFront();
            tailImage.bringToFront();
        } else {
            headerImage.setVisibility(View.GONE);
            tailImage.setVisibility(View.GONE);
        }
        if (bottomView != null) {
            bottomView.bringToFront();
        }
    }

    /**
     * Zero sizes are ignored so the engine never lays out for an empty area. Once a book has
     * loaded, every chapter of the window is laid out again for the new size before the overlays
     * are resized.
     */
    void onSizeChanged(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        txtEngine.setSize(width, height);
        pageView.setFlipMode(flipMode);
        if (flipMode == 4) {
            headerImage.setVisibility(View.VISIBLE);
            tailImage.setVisibility(View.VISIBLE);
        } else {
            headerImage.setVisibility(View.GONE);
            tailImage.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        // The header image covers the engine's top inset plus the constant
        // AppConstants.retryCountY.
        layoutParams.height = txtEngine.getTopInset() + AppConstants.retryCountY;
        headerImage.setLayoutParams(layoutParams);
        if (hasLoaded) {
            reloadChapters();
        }
        updateLayoutSizes();
        pageView.refreshPage();
    }

    /**
     * In flip mode 4 the overlay views take the engine's scroll height; the paying and
     * recommendation views sit below the top inset and the recommendation view starts hidden. In
     * other modes every overlay takes the full page height at y 0. The paying view's top margin is
     * 15 dp in mode 4 and 40 dp otherwise.
     */
    private void updateLayoutSizes() {
        ViewGroup.LayoutParams layoutParams = payingView.getLayoutParams();
        if (flipMode == 4) {
            layoutParams.height = txtEngine.getScrollHeight();
            payingView.setLayoutParams(layoutParams);
            payingView.setY(txtEngine.getTopInset());
            payingView.setTopMargin((int) ScreenUtils.dpToPx(context, 15));
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.height = txtEngine.getScrollHeight();
            coverView.setLayoutParams(coverParams);
            coverView.setY(0);
            ViewGroup.LayoutParams detailParams = bookDetailView.getLayoutParams();
            detailParams.height = txtEngine.getScrollHeight();
            bookDetailView.setLayoutParams(detailParams);
            bookDetailView.setY(0);
            ViewGroup.LayoutParams recomParams = recomView.getLayoutParams();
            recomParams.height = txtEngine.getScrollHeight();
            recomView.setLayoutParams(recomParams);
            recomView.setY(txtEngine.getTopInset());
            recomView.setVisibility(View.GONE);
        } else {
            layoutParams.height = txtEngine.getPageHeight();
            payingView.setLayoutParams(layoutParams);
            payingView.setY(0);
            payingView.setTopMargin((int) ScreenUtils.dpToPx(context, 40));
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.height = txtEngine.getPageHeight();
            coverView.setLayoutParams(coverParams);
            coverView.setY(0);
            ViewGroup.LayoutParams detailParams = bookDetailView.getLayoutParams();
            detailParams.height = txtEngine.getPageHeight();
            bookDetailView.setLayoutParams(detailParams);
            bookDetailView.setY(0);
            ViewGroup.LayoutParams recomParams = recomView.getLayoutParams();
            recomParams.height = txtEngine.getPageHeight();
            recomView.setLayoutParams(recomParams);
            recomView.setY(0);
        }
    }

    /**
     * Any exception is printed and ignored, leaving the old theme partly applied. In flip mode 4
     * the parchment drawable replaces the plain background, and the neighbours are redrawn so
     * pages beside the current one show the new colours.
     */
    public void applyTheme(int toolbarTintColor, int backgroundColor, int textColor, boolean isNightMode, boolean isParchment, int themeIndex) {
        try {
            pageView.abortScroll();
            txtEngine.setThemeColors(toolbarTintColor, backgroundColor, textColor, isNightMode, isParchment);
            container.setBackgroundColor(txtEngine.getBgColor());
            coverView.setSkin(themeIndex, flipMode).bindBook(book, flipMode);
            bookDetailView.setSkin(themeIndex, flipMode);
            payingView.setSkinTheme(themeIndex);
            recomView.applyTheme(themeIndex, backgroundColor, toolbarTintColor, textColor, isNightMode);
            if (isParchment && flipMode == 4) {
                container.setBackgroundResource(com.evveza.adreader.R.drawable.parchment);
            }
            pageView.refreshPageWithNeighbours(true);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void refreshPageView() {
        resetPageState();
        try {
            pageView.abortScroll();
            if (pageView.getVisibility() != View.VISIBLE) {
                pageView.setVisibility(View.VISIBLE);
            }
            pageView.refreshPage();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void resetStatTracker() {
        statTracker = new ChapterStatTracker(book.getBookId());
    }

    /**
     * Neighbour chapters are dropped because they were laid out for the old size and are reloaded
     * when turned to. A paying page with an unlock config is laid out again without its pay info.
     * The current chapter is laid out again from the shown page's start offset, so the same text
     * stays on screen.
     */
    public void setTextSize(int fontSizeSp) {
        resetPageState();
        pageView.abortScroll();
        txtEngine.setFontSize(fontSizeSp);
        prevPages = null;
        prevAdPages = new HashMap<>();
        nextPages = null;
        nextAdPages = new HashMap<>();
        if (loadState == STATE_LOADED && curPage != null && book != null) {
            int curPageIndex = curPage.index;
            int curPageType = curPage.type;
            if (curPage.hasUnlock) {
                curChapter.setPayInfo(null);
            }
            // loadCurrentPage replaces curChapter and curPages; if it fails, curPage becomes null
            // and nothing is redrawn.
            curPage = loadCurrentPage(false, false, book.getChapterIndex(), curPage.startOffset, curChapter.getPayInfo());
            if (curPage != null) {
                if (curPage.index >= curPages.size()) {
                    curPage.index = curPages.size() - 1;
                }
                curPage = curPages.get(curPage.index);
                // A placeholder cover or detail page shares its start offset with the first text
                // page, so the offset lookup lands on index 0; a reader who was on index 1 is kept
                // there.
                if (curPageIndex == 1 && curPage.index == 0 && curPages.size() > 1) {
                    curPage = curPages.get(1);
                }
            }
        }
        if (curPage != null) {
            pageView.refreshPage();
        }
    }

    /**
     * Same flow as setTextSize, except that a paying page's pay info is kept for the relayout.
     */
    public void setLineSpacing(int lineSpacing) {
        resetPageState();
        pageView.abortScroll();
        txtEngine.setLineSpacing(lineSpacing);
        prevPages = null;
        prevAdPages = new HashMap<>();
        nextPages = null;
        nextAdPages = new HashMap<>();
        if (loadState == STATE_LOADED && curPage != null && book != null) {
            int curPageIndex = curPage.index;
            int curPageType = curPage.type;
            curPage = loadCurrentPage(false, false, book.getChapterIndex(), curPage.startOffset, curChapter.getPayInfo());
            if (curPage != null) {
                if (curPage.index >= curPages.size()) {
                    curPage.index = curPages.size() - 1;
                }
                curPage = curPages.get(curPage.index);
                if (curPageIndex == 1 && curPage.index == 0 && curPages.size() > 1) {
                    curPage = curPages.get(1);
                }
            }
        }
        if (curPage != null) {
            pageView.refreshPage();
        }
    }

    /**
     * Font type 0 means the default font (no file); a missing font file or missing read settings
     * changes nothing. The font size from settings is applied again after the font file, and the
     * chapter is laid out again as in setTextSize.
     */
    public void setFontType(int fontType) {
        File font = null;
        if (fontType != 0) {
            font = FontFileManager.getFontFile(fontType);
            if (font == null) {
                return;
            }
        }
        ReadSettingInfo info = ReadSettingManager.getInstance().getInfo();
        if (info == null) {
            return;
        }
        resetPageState();
        pageView.abortScroll();
        txtEngine.setFontFile(font);
        txtEngine.setFontSize(info.getFontSize());
        prevPages = null;
        prevAdPages = new HashMap<>();
        nextPages = null;
        nextAdPages = new HashMap<>();
        if (loadState == STATE_LOADED && curPage != null && book != null) {
            int curPageIndex = curPage.index;
            int curPageType = curPage.type;
            if (curPage.hasUnlock) {
                curChapter.setPayInfo(null);
            }
            curPage = loadCurrentPage(false, false, book.getChapterIndex(), curPage.startOffset, curChapter.getPayInfo());
            if (curPage != null) {
                if (curPage.index >= curPages.size()) {
                    curPage.index = curPages.size() - 1;
                }
                curPage = curPages.get(curPage.index);
                if (curPageIndex == 1 && curPage.index == 0 && curPages.size() > 1) {
                    curPage = curPages.get(1);
                }
            }
        }
        if (curPage != null) {
            pageView.refreshPage();
        }
    }

    /**
     * Also updates the engine's chapter total and redraws the page with its neighbours, since the
     * total is drawn on the pages.
     */
    public void setChapterTotal(int chapterCount) {
        this.chapterCount = chapterCount;
        if (txtEngine != null) {
            txtEngine.setChapterTotal(chapterCount);
        }
        if (pageView != null) {
            pageView.abortScroll();
            pageView.resetDirection();
            pageView.refreshPageWithNeighbours(true);
        }
    }

    public void resetPending() {
        resetPageState();
        if (pageView == null) {
            return;
        }
        // A next chapter with at most one page, such as a paying chapter cut down by processPages,
        // is dropped so it is loaded fresh when turned to.
        if (nextPages != null && nextPages.size() <= 1) {
            nextPages = null;
            nextChapter = null;
            nextAdPages = new HashMap<>();
        }
        pageView.abortScroll();
        if (pageView.getVisibility() != View.VISIBLE) {
            pageView.setVisibility(View.VISIBLE);
        }
        pageView.refreshPage();
    }

    /**
     * In flip mode 4 the status layout is hidden after the next layout pass, and the background is
     * either the parchment drawable or the engine's colour. Switching to mode 2 resets the page
     * state only when a page is shown.
     */
    public void setFlipModeAndSkin(int newFlipMode, int skinType) {
        flipMode = newFlipMode;
        pageView.setFlipMode(newFlipMode);
        if (bookDetailView != null) {
            bookDetailView.setTheme(flipMode, skinType);
        }
        if (newFlipMode == 4) {
            resetPageState();
            hideStatusLayoutLater();
            if (txtEngine.isParchment()) {
                container.setBackgroundResource(com.evveza.adreader.R.drawable.parchment);
            } else {
                container.setBackgroundColor(txtEngine.getBgColor());
            }
            headerImage.setVisibility(View.VISIBLE);
            tailImage.setVisibility(View.VISIBLE);
        } else {
            if (newFlipMode == 2 && curPage != null) {
                resetPageState();
            }
            headerImage.setVisibility(View.GONE);
            tailImage.setVisibility(View.GONE);
        }
        updateLayoutSizes();
        pageView.refreshPage();
    }

    public boolean seekToProgress(float percent) {
        if (curChapter == null || curPages == null || curPages.size() <= 0) {
            return false;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        // Maps a percentage to a word index. For 1000 words at 50%, (999 × 0.5) truncates to 499.
        // The last page whose wordOffset is at or before that index is matched; otherwise page 0
        // is used.
        int wordIndex = (int) ((curChapter.getWordCount() - 1) * (percent / 100f));
        int matchedPageIndex = 0;
        List<ChapterInfo2> textPages = new ArrayList<>();
        // Only text and recommendation pages are candidates, so covers, paying and ad pages are
        // never targets of a progress seek.
        for (int i = 0; i < curPages.size(); i++) {
            ChapterInfo2 page = curPages.get(i);
            if (page.type == PAGE_TYPE_1 || page.type == PAGE_TYPE_5) {
                textPages.add(page);
            }
        }
        for (int i = 0; i < textPages.size(); i++) {
            ChapterInfo2 page = textPages.get(i);
            if (page.wordOffset > wordIndex) {
                break;
            }
            matchedPageIndex = page.index;
        }
        pageView.abortScroll();
        pageView.resetDirection();
        // Page indices match list positions here, so the clamp only matters if a page's index went
        // past the end of the list.
        curPage = getPageAt(matchedPageIndex >= curPages.size() ? curPages.size() - 1 : matchedPageIndex);
        pageView.refreshPageWithNeighbours(true);
        return true;
    }

    public void refreshRecomPage() {
        if (recomView != null) {
            // Only the recommendation page is refreshed, and only when it is the page on screen.
            if (curPage != null && curPage.type == PAGE_TYPE_5 && curChapter != null) {
                recomView.updateChapterInfo(curChapter.getBookId(), curChapter.getChapterId(), curPage.adPosition, curPage.adOffset, isFeatureDisabled(), isChapterReady(), flipMode, true);
            }
        }
    }

    public void onPageTypeSelected(int position, int pageType) {
        if (curPages == null) {
        }
    }

    /**
     * The next-page zone check needs no current page, unlike the previous-page and copy checks.
     */
    public boolean isInNextZone(float x, float y) {
        if (txtEngine != null) {
            return txtEngine.isInNextZone(x, y);
        }
        return false;
    }

    public boolean isInPrevZone(float x, float y) {
        if (txtEngine != null && curPage != null) {
            return txtEngine.isInPrevZone(x, y);
        }
        return false;
    }

    public void updateSelection(float x, float y) {
        if (txtEngine != null && curPage != null) {
            txtEngine.updateSelection(x, y, curPage);
        }
    }

    public boolean isInCopyArea(float x, float y) {
        if (txtEngine != null && curPage != null) {
            return txtEngine.hitTestCopy(x, y, curPage);
        }
        return false;
    }

    public ReadCopyCoordBean getCopyCoord() {
        if (txtEngine != null) {
            return txtEngine.getCopyCoord(curPage);
        }
        return null;
    }

    public String getCurPageContent() {
        if (txtEngine != null) {
            return txtEngine.getPageContent(curPage, curPages);
        }
        return "";
    }

    /**
     * The chapter id is compared with the book id: a difference of 1 counts as the first chapter,
     * and only a cover or detail page there counts as the cover page.
     */
    public boolean isAtCoverPage() {
        if (curPage == null || curChapter == null) {
            return false;
        }
        return curChapter.getChapterId() - curChapter.getBookId() == 1 && (curPage.type == PAGE_TYPE_7 || curPage.type == PAGE_TYPE_3);
    }

    public boolean isAdPage() {
        return curPage != null && curPage.type == PAGE_TYPE_2;
    }

    public boolean isOpened() {
        return hasOpened;
    }

    public boolean isChapterReady() {
        return curChapter != null && curChapter.isReady();
    }

    public boolean isCurrentPageText() {
        return curPage != null && curPage.type == PAGE_TYPE_1;
    }

    public int getTopOffset() {
        return txtEngine.getTopInset();
    }

    public void reloadCurrentChapter() {
        // With offsetFromEnd set, -1 asks for the chapter's last page.
        int displayOffset = offsetFromEnd ? -1 : 0;
        reloadReason = PAGE_TYPE_6;
        jumpToChapter(displayChapterId, displayOffset, 0, null, false, false);
    }

    public void reloadIfEmptyPage() {
        // Only a paying page triggers the reload, which reopens the displayed chapter from its
        // start.
        if (curPage != null && curPage.type == PAGE_TYPE_4) {
            jumpToChapter(displayChapterId, 0, 0, null, false, false);
        }
    }

    public void reloadSpeech() {
        if (curPage != null && curPage.type == PAGE_TYPE_4) {
            seekToChapter(curChapter.getChapterId(), false);
        }
    }

    public int getCurChapterId() {
        return curChapter == null ? 0 : curChapter.getChapterId();
    }

    public int getNextChapterId() {
        return nextChapterIdOf(curChapter);
    }

    public String getCurrentChapterName() {
        return curChapter != null ? curChapter.getChapterName() : "";
    }

    public ChapterInfo2 getCurPage() {
        return curPage;
    }

    /**
     * Cover and detail pages are never marked; a mark matches by the book's chapter index and the
     * page's start and end offsets.
     */
    public boolean isBookmarked() {
        if (markEngine == null || book == null || curPage == null) {
            return false;
        }
        if (curPage.type == PAGE_TYPE_3 || curPage.type == PAGE_TYPE_7) {
            return false;
        }
        return markEngine.isMarked(book.getChapterIndex(), curPage.startOffset, curPage.endOffset);
    }

    /**
     * Toggles the mark on the page shown. The stored percent is in hundredths of a percent:
     * wordOffset 499 in a 1000-word chapter gives (500 × 10000) / 1000 = 5000, i.e. 50.00%. A
     * chapter with no words stores 0. The listener is notified as after a settled flip.
     */
    public void toggleBookmark() {
        if (curPage == null) {
            ToastUtil.show(context, "书签未添加成功", 0);
            return;
        }
        if (markEngine == null) {
            markEngine = new MarkEngine(context, book.getBookId());
        }
        if (isBookmarked()) {
            markEngine.removeMark(context, book.getChapterIndex(), curPage.startOffset, curPage.endOffset);
            ToastUtil.show(context, "书签已删除", 0);
        } else if (curPage != null && curPage.lines != null && curPage.lines.size() > curPage.startLine) {
            int percent = 0;
            if (curChapter.getWordCount() > 0) {
                percent = (int) ((float) ((curPage.wordOffset + 1) * 10000) / curChapter.getWordCount());
            }
            markEngine.addMark(context, curChapter.getChapterName(), getChapterPreview(0, curChapter.getTitle()), book.getChapterIndex(), percent, curPage.startOffset, curPage.endOffset, curPage.lines.get(0).offset);
            ToastUtil.show(context, "书签已添加", 0);
        }
        listener.onScrollAnimFinish();
    }

    public int getFlipMode() {
        return flipMode;
    }

    /**
     * Float division, so a chapter with a word count of 0 gives Infinity, or NaN when the page
     * offset is also 0.
     */
    public float getProgressPercent() {
        if (curPage == null || curChapter == null) {
            return 0;
        }
        return curPage.wordOffset * 100f / curChapter.getWordCount();
    }

    /**
     * On the last list page with an unconsumed ad still to come, the chapter is not finished; on
     * an ad page keyed by the last index, the chapter ends there unless the ad is consumed.
     */
    public boolean isLastPageOfChapter() {
        if (curPage == null || curPages == null) {
            return false;
        }
        boolean isLastPage = curPage.index == curPages.size() - 1;
        if (curPage.type == PAGE_TYPE_2) {
            return isLastPage && !curPage.consumed;
        }
        ChapterInfo2 adPage = curAdPages.get(curPage.index);
        if (adPage != null && !adPage.consumed) {
            return false;
        }
        return isLastPage;
    }

    /**
     * Same rule as isLastPageOfChapter, but false whenever a next chapter exists.
     */
    public boolean isLastPageOfBook() {
        if (hasNextChapter() || curPage == null || curPages == null) {
            return false;
        }
        boolean isLastPage = curPage.index == curPages.size() - 1;
        if (curPage.type == PAGE_TYPE_2) {
            return isLastPage && !curPage.consumed;
        }
        ChapterInfo2 adPage = curAdPages.get(curPage.index);
        if (adPage != null && !adPage.consumed) {
            return false;
        }
        return isLastPage;
    }

    public void setFlipReverse(boolean reverse) {
        flipReverse = reverse;
    }

    /**
     * A chapter that is not local needs the network. Leaving any mode other than 1 closes copy
     * mode before jumping.
     */
    public boolean goToChapter(int chapterId, int displayOffset) {
        if (!isChapterLocal(chapterId) && !Util.Network.isConnected()) {
            ToastUtil.show(context, "网络异常，请检查网络", 0);
            return false;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        if (AppState.instance.getMode() != 1) {
            AppState.instance.setMode(1);
            if (listener != null) {
                listener.closeCopyMode();
            }
        }
        jumpToChapter(chapterId, displayOffset, 0, null, false, false);
        return true;
    }

    /**
     * isSeekBar is passed on as the skip-cover flag, so a seek never lands on a cover or detail
     * page.
     */
    public boolean seekToChapter(int chapterId, boolean isSeekBar) {
        if (!isChapterLocal(chapterId) && !Util.Network.isConnected()) {
            ToastUtil.show(context, "网络异常，请检查网络", 0);
            return false;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        jumpToChapter(chapterId, 0, 0, null, false, isSeekBar);
        return true;
    }

    public void jumpToBookmark(BookMarkItem bookMark) {
        int startOffset = bookMark.getDisplayOffset();
        // Opens with the skip-cover flag set, so the mark never lands on a cover or detail page.
        jumpToChapter(bookMark.getChapterIndex(), startOffset, 0, null, false, true);
    }

    /**
     * Besides checking, state 3 is reset to STATE_NONE here. States 6 and 7 and a type-2 page on
     * screen refuse the flip.
     */
    private boolean canFlipPage() {
        boolean canFlip = false;
        if (curChapter != null && curPages != null && curPage != null) {
            if (loadState != 7 && loadState != 6) {
                if (loadState == 3) {
                    loadState = STATE_NONE;
                }
                if (curPage.type != PAGE_TYPE_2) {
                    canFlip = true;
                }
            }
        }
        return canFlip;
    }

    /**
     * On the last page of a chapter, the state describes the next chapter, or the end of the book
     * with next id "-1". Otherwise the next page's text is used, jumping two ahead past a page
     * that is not text or recommendation. Percent is startOffset × 100 / content length: offset
     * 1500 in 6000 characters gives 25.
     */
    public NextPageContentBean buildPushState() {
        NextPageContentBean state = new NextPageContentBean();
        if (curPage == null || curPages == null || curChapter == null) {
            return null;
        }
        int nextPageIndex = curPage.index;
        if (nextPageIndex == curPages.size() - 1) {
            if (hasNextChapter()) {
                return buildLastPagePushState();
            }
            YYLog.logE("pushState", "BI上报 最后一章最后一页");
            NextPageContentBean lastState = new NextPageContentBean();
            lastState.setCurChapterId(String.valueOf(curChapter.getChapterId()));
            lastState.setNextChapterId("-1");
            lastState.setContent("");
            lastState.setBookId(String.valueOf(book.getBookId()));
            return lastState;
        }
        if (nextPageIndex < curPages.size() - 1) {
            ChapterInfo2 nextPage = curPages.get(nextPageIndex + 1);
            if (nextPage != null && nextPage.type != PAGE_TYPE_1 && nextPage.type != PAGE_TYPE_5) {
                nextPageIndex += 2;
                if (curPages.size() <= nextPageIndex) {
                    return buildLastPagePushState();
                }
                nextPage = curPages.get(nextPageIndex);
            }
            if (nextPage != null && !TextUtils.isEmpty(curChapter.getContent())) {
                state.setContent(getPageText(nextPage));
                state.setCurPagePercent(curPage.startOffset * 100 / curChapter.getContent().length());
            }
            if (curChapter != null) {
                state.setTitle(curChapter.getTitle());
                state.setCurChapterId(String.valueOf(curChapter.getChapterId()));
            }
            if (book != null) {
                state.setBookId(String.valueOf(book.getBookId()));
            }
            if (nextChapter != null) {
                state.setNextChapterId(String.valueOf(nextChapter.getChapterId()));
            }
            return state;
        }
        return null;
    }

    /**
     * Collects at least 50 characters starting at the first paragraph start on or after startLine.
     * If there is none, it starts after the first ideographic full stop ("。") found and continues
     * with the following lines. Example: a page whose first line is "...end。Next" yields "Next"
     * plus the lines after it.
     */
    private String getPageText(ChapterInfo2 page) {
        if (page == null) {
            return "";
        }
        int textLineIndex = page.startLine;
        StringBuilder textBuilder = new StringBuilder();
        boolean startCollection = false;
        while (textBuilder.length() < 50 && page.lines.size() > textLineIndex) {
            if (!startCollection && page.lines.get(textLineIndex).isParagraphStart()) {
                startCollection = true;
            }
            if (startCollection) {
                textBuilder.append(page.lines.get(textLineIndex).text);
            }
            textLineIndex++;
        }
        if (textBuilder.length() == 0) {
            textLineIndex = 0;
            boolean skipIndent = false;
            while (textBuilder.length() < 50 && page.lines.size() > textLineIndex) {
                if (!skipIndent) {
                    String lineText = page.lines.get(textLineIndex).text;
                    if (!TextUtils.isEmpty(lineText) && lineText.contains("。")) {
                        textBuilder.append(lineText.substring(lineText.indexOf("。") + 1));
                        skipIndent = true;
                    }
                } else {
                    textBuilder.append(page.lines.get(textLineIndex).text);
                }
                textLineIndex++;
            }
        }
        return textBuilder.toString();
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    /**
     * Zero or negative durations are ignored, keeping the previous value.
     */
    public void setFlipDuration(int durationMs) {
        if (durationMs > 0) {
            flipDuration = durationMs;
        }
    }

    public void loadAdForSite(int adSite, int delayLoadTime) {
        if (curPage == null) {
        }
    }

    /**
     * Runs when a turn ends. A waiting progress dialog is shown 600 ms later on a Handler for the
     * current thread's looper. For chapters at least one past the book id, the chapter is recorded
     * as shown, written to the chapter cache, and passed to the activity.
     */
    void onPageEnter() {
        if (!(context instanceof ReadActivity)) {
            return;
        }
        ReadActivity readActivity = (ReadActivity) context;
        CloudyProgressDialog progressDialog = readActivity.getCloudyProgressDlg();
        if (progressDialog != null && CacheManager.getInstance().canShowDialog(progressDialog, readActivity)) {
            new Handler().postDelayed(() -> showCloudyProgress(progressDialog), 600L);
        }
        hasOpened = true;

        if (book.getChapterIndex() - book.getBookId() >= 1) {
            recordChapterShown(book.getChapterIndex());
            if (curPage != null && curPage.type != PAGE_TYPE_2 && curPage.type != PAGE_TYPE_3 && coverView.getVisibility() != View.VISIBLE && curPage.type != PAGE_TYPE_7 && bookDetailView.getVisibility() != View.VISIBLE) {
                CacheManager.getInstance().showDialog((Activity) context);
            }
        }

        if (book.getChapterIndex() - book.getBookId() >= 1) {
            ChapterCache.instance.writeChapterCache(context, AppPrefs.getUserId(), String.valueOf(book.getBookId()), String.valueOf(book.getChapterIndex()));
            readActivity.updateChapterReadState(book.getChapterIndex());
        }

        // The context was checked to be a ReadActivity above, so the cast holds.
        int reportActiveNum = ((ReadActivity) context).getNewUserReportNum();
        // 新用户上报标记，且标记有效
        if (EvveZaApplication.getInstance().isNewUser && reportActiveNum > 0) {
            // 翻页数达到阈值时上报
            if (AppPrefs.getActivePageNum() + 1 >= reportActiveNum) {
                BiReporter.reportTurnPage(context, book.getBookId(), book.getBookName(), new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                    }
                });
                // 上报完毕，关闭新用户开关。
                AppPrefs.saveActiveData(true, 0);
                EvveZaApplication.getInstance().isNewUser = false;
            } else {
                // 记录翻页
                AppPrefs.saveActiveData(false, 1);
            }
        }
    }

    public void startNextPageAnim() {
        if (speechState == 2) {
            speechState = 1;
        }
        // Speech following stops before the animation starts, so a speech update during the turn
        // cannot move the page.
        pageView.startNextPage();
    }

    public void startPrePageAnim() {
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.startPrePage();
    }

    public void onPauseRead() {
        // A paying page with an unlock config is reopened on pause, so the chapter state is
        // rebuilt before marks are flushed.
        if (curPage != null && curPage.type == PAGE_TYPE_4 && curPage.hasUnlock) {
            seekToChapter(curChapter.getChapterId(), false);
        }
        onReadPause();
        if (markEngine == null) {
            return;
        }
        markEngine.flushMarks(context, book.getBookId());
    }

    /**
     * With no current page, an empty text page is created and drawn so the view always has a
     * bitmap. The overlay view of the page type is moved back to offset 0 before drawing.
     */
    void drawPage(PageBitmap pageBitmap) {
        pageBitmap.setSequence(bitmapSequence.getAndIncrement());
        int cursor = pageView.getBitmapRingCursor();
        scrollFinished = false;
        if (curPage == null) {
            curPage = new ChapterInfo2();
            curPage.type = PAGE_TYPE_1;
            drawBitmap(new PagePair(curPage, curChapter), pageBitmap, cursor, true, false, false);
            return;
        }
        if (firstPageType == 0) {
            firstPageType = curPage.type;
        }
        boolean isAd = curPage.type == PAGE_TYPE_5 ? isFeatureDisabled() : false;
        translatePage(curPage.type, 0, 0);
        drawBitmap(new PagePair(curPage, curChapter), pageBitmap, cursor, true, isAd, false);
    }

    /**
     * Draws the current page into the given bitmap, then pre-renders the previous and next pages
     * into the ring slots around it. A paying page records its chapter for reloadIfEmptyPage. In
     * flip mode 4 only the current page is drawn, with the recommendation block refreshed.
     */
    void drawPageWithAds(PageBitmap pageBitmap, boolean refreshAll) {
        int currentSequence = bitmapSequence.getAndIncrement();
        pageBitmap.setSequence(currentSequence);
        int cursor = pageView.getBitmapRingCursor();
        scrollFinished = false;
        if (curPage == null) {
            curPage = new ChapterInfo2();
            curPage.type = PAGE_TYPE_1;
            drawBitmap(new PagePair(curPage, curChapter), pageBitmap, cursor, true, false, false);
            return;
        }
        if (firstPageType == 0) {
            firstPageType = curPage.type;
        }
        if (curPage.type == PAGE_TYPE_4) {
            displayChapterId = curChapter.getChapterId();
        }
        boolean isAd = curPage.type == PAGE_TYPE_5 ? isFeatureDisabled() : false;
        if (flipMode == 4) {
            drawBitmap(new PagePair(curPage, curChapter), pageBitmap, cursor, true, isAd, true);
            return;
        }
        translatePage(curPage.type, 0, 0);
        // Unless all pages are redrawn, the bitmap is reused when its ring cursor, page key and page
        // type still match. Only the recommendation page's view is rebound, because that view is not
        // part of the bitmap.
        if (refreshAll || !pageBitmap.canReuse(cursor, curPage.bitmapKey, curPage.type)) {
            drawBitmap(new PagePair(curPage, curChapter), pageBitmap, cursor, true, isAd, false);
        } else if (curPage.type == PAGE_TYPE_5) {
            BitmapDrawable recomDrawable = new BitmapDrawable(context.getResources(), pageBitmap.getBitmap());
            recomView.findViewById(com.evveza.adreader.R.id.iv_recommend_bg).setBackground(recomDrawable);
            recomView.updateChapterInfo(curChapter.getBookId(), curChapter.getChapterId(), curPage.adPosition, curPage.adOffset, isAd, isChapterReady(), flipMode, true);
        }
        // The neighbours sit at cursor − 1 and cursor + 1 in the ring and are stamped with this
        // draw's sequence before isStale is asked.
        int prevCursor = cursor - 1;
        int nextCursor = cursor + 1;
        PageBitmap prevBitmap = pageView.getBitmapAt(prevCursor);
        PageBitmap nextBitmap = pageView.getBitmapAt(nextCursor);
        prevBitmap.setSequence(currentSequence);
        nextBitmap.setSequence(currentSequence);
        if (prevBitmap.isStale(prevCursor, refreshAll, currentSequence) || nextBitmap.isStale(nextCursor, refreshAll, currentSequence)) {
            // Both neighbour pages are found on the UI thread, since they read the chapter window,
            // and only the drawing runs on the background executor.
            PagePair prevPagePair = findPrevPage();
            PagePair nextPagePair = findNextPage();
            boolean adFlag = isAd;
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
                @Override
                public void run() {
                    if (prevPagePair.page != null && prevBitmap.isStale(prevCursor, refreshAll, currentSequence)) {
                        // Paying, cover and detail pages are not pre-rendered, since their overlay
                        // views are shown instead. Neighbour draws pass invalidate = false, so
                        // drawBitmap touches no view from this thread.
                        if (prevPagePair.page.type != PAGE_TYPE_4 && prevPagePair.page.type != PAGE_TYPE_3 && prevPagePair.page.type != PAGE_TYPE_7) {
                            drawBitmap(prevPagePair, prevBitmap, prevCursor, false, adFlag, false);
                        }
                    }
                    if (nextPagePair.page != null && nextBitmap.isStale(nextCursor, refreshAll, currentSequence)) {
                        if (nextPagePair.page.type != PAGE_TYPE_4 && nextPagePair.page.type != PAGE_TYPE_3 && nextPagePair.page.type != PAGE_TYPE_7) {
                            drawBitmap(nextPagePair, nextBitmap, nextCursor, false, adFlag, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Overlays move opposite to the given offset, truncated to whole pixels; page types without a
     * view are ignored.
     */
    void translatePage(int pageType, float offsetX, float offsetY) {
        View targetView = pageViewMap.get(pageType);
        if (targetView != null) {
            targetView.setTranslationX(-(int) offsetX);
            targetView.setTranslationY(-(int) offsetY);
        }
    }

    /**
     * Renders one page into a ring bitmap and records its cursor, key and type, so canReuse can
     * skip the redraw later. In flip mode 4 the shared background, header and tail bitmaps are
     * used and the images are updated. For other page types nothing is rendered, but the cache
     * info is still set. Exceptions are printed and ignored.
     */
    synchronized void drawBitmap(PagePair pagePair, PageBitmap pageBitmap, int cursor, boolean invalidate, boolean isAdVip, boolean isRefreshBookCommend) {
        if (txtEngine == null) {
            return;
        }
        try {
            Bitmap targetBitmap = pageBitmap.getBitmap();
            pageBitmap.setRingCursor(cursor);
            pageBitmap.setCacheInfo(pagePair.page.bitmapKey, pagePair.page.type);
            pageBitmap.setDirty(false);
            int pageType = pagePair.page.type;
            if (pageType == PAGE_TYPE_7 || pageType == PAGE_TYPE_3) {
                int wordCount = pagePair.chapter != null ? pagePair.chapter.getWordCount() : 0;
                Bitmap bgBitmap = targetBitmap;
                Bitmap headerBitmap = null;
                Bitmap tailBitmap = null;
                if (flipMode == 4) {
                    bgBitmap = pageView.getBgBitmap().getBitmap();
                    headerBitmap = pageView.getHeaderBitmap().getBitmap();
                    tailBitmap = pageView.getTailBitmap().getBitmap();
                }
                txtEngine.renderPage(pagePair.page, pagePair.chapter, loadState, wordCount, flipMode, bgBitmap, headerBitmap, tailBitmap, false, isAdVip);
                if (flipMode == 4) {
                    headerImage.setImageBitmap(headerBitmap);
                    tailImage.setImageBitmap(tailBitmap);
                }
            } else if (pageType == PAGE_TYPE_1 || pageType == PAGE_TYPE_4 || pageType == PAGE_TYPE_5) {
                int wordCount = pagePair.chapter != null ? pagePair.chapter.getWordCount() : 0;
                Bitmap bgBitmap = targetBitmap;
                Bitmap headerBitmap = null;
                Bitmap tailBitmap = null;
                if (flipMode == 4) {
                    bgBitmap = pageView.getBgBitmap().getBitmap();
                    headerBitmap = pageView.getHeaderBitmap().getBitmap();
                    tailBitmap = pageView.getTailBitmap().getBitmap();
                }
                txtEngine.renderPage(pagePair.page, pagePair.chapter, loadState, wordCount, flipMode, bgBitmap, headerBitmap, tailBitmap, false, isAdVip);
                // Text, paying and recommendation pages get a second pass carrying the speech
                // range.
                txtEngine.renderAdPage(pagePair.page, pagePair.chapter, loadState, wordCount, flipMode, pageBitmap, speechState, speechNaturalOffset, speechEndOffset, speechChapterId);
                int renderedType = pagePair.page.type;
                // A paying page's bitmap becomes the paying view's background. A recommendation
                // page updates its view only for the current page (invalidate), never for a
                // neighbour drawn in the background.
                if (renderedType == PAGE_TYPE_4) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), targetBitmap);
                    View payingBg = payingView.findViewById(com.evveza.adreader.R.id.paying_bg);
                    payingView.bindChapter(curChapter, listener.getChapterList());
                    payingBg.setBackground(drawable);
                } else if (renderedType == PAGE_TYPE_5 && invalidate) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), targetBitmap);
                    recomView.findViewById(com.evveza.adreader.R.id.iv_recommend_bg).setBackground(drawable);
                    recomView.updateChapterInfo(curChapter.getBookId(), curChapter.getChapterId(), pagePair.page.adPosition, pagePair.page.adOffset, isAdVip, isChapterReady(), flipMode, isRefreshBookCommend);
                }
                if (flipMode == 4) {
                    headerImage.setImageBitmap(headerBitmap);
                    tailImage.setImageBitmap(tailBitmap);
                }
            }
            if (invalidate) {
                pageView.invalidate();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public MarkEngine getMarkEngine() {
        return markEngine;
    }

    public void onDataReady() {
        refreshLayout();
    }

    /**
     * Ad pages skip the flag cleanup and the recommendation stop, since they are left later.
     */
    void onPageFinish() {
        if (curPage == null) {
            return;
        }
        if (listener != null) {
            listener.onPageAnimationFinish();
        }
        if (curPage.type != PAGE_TYPE_2) {
            cleanupFlag();
            if (curPage.type == PAGE_TYPE_5) {
                recomView.stopRecommend();
            }
        }
    }

    void cleanupFlag() {
        if (!needsCleanup) {
            return;
        }
        needsCleanup = false;
    }

    /**
     * Steps back one page. Within a loaded chapter it uses the previous page, stepping over one
     * consumed type-2 page. At the chapter's start it switches to the previous chapter, if there
     * is one and the listener allows it, and lands on that chapter's last page.
     */
    boolean goPrevPage() {
        if (!canFlipPage()) {
            return false;
        }
        isRestoring = false;
        if (speechState == 2) {
            speechState = 1;
        }
        isFlipping = true;
        if (loadState == STATE_LOADED) {
            ChapterInfo2 prevInChapter = getPrevPage(curPages, curAdPages, curPage);
            if (prevInChapter != null) {
                if (prevInChapter.type == PAGE_TYPE_2 && prevInChapter.consumed) {
                    pageIndex = 0;
                    prevInChapter.consumed = true;
                    curChapter.setPrepared(false);
                    prevInChapter = getPrevPage(curPages, curAdPages, prevInChapter);
                }
                if (prevInChapter != null) {
                    lastPage = curPage;
                    // chapterIndex is set to the current chapter, so restoreLastPosition stays in
                    // this chapter and returns to lastPage.
                    chapterIndex = curChapter.getChapterId();
                    curPage = prevInChapter;
                    pageView.prepareNextPage();
                    lastPageIndex = pageIndex;
                    if (curPage.type == PAGE_TYPE_2) {
                        pageIndex = 0;
                    } else {
                        pageIndex = lastPageIndex - 1;
                    }
                    ReadPageManager.getInstance().recordRead(book.getBookId(), curChapter.getChapterId(), true);
                    return true;
                }
            }
        }
        if (!hasPrevChapter(curChapter)) {
            ToastUtil.show(context, "已到第一页", 0);
            return false;
        }
        if (!listener.isCanFlipChapter(book.getBookId(), curChapter.getPrevChapterId(), book.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return false;
        }
        lastPage = curPage;
        SwitchResult result = switchToPrevCached(false, true, false);
        if (result.success) {
            curPage = getLastPage(curPages, curAdPages);
            if (curPage == null) {
                return false;
            }
            // When the new chapter's last page is the same non-text type as the page left (e.g.
            // paying page to paying page), the chapter is reopened from the start and the flip is
            // refused.
            if (curPage.type != PAGE_TYPE_1 && curPage.type == lastPage.type) {
                jumpToChapter(curChapter.getChapterId(), 0, 0, curChapter.getPayInfo(), false, false);
                return false;
            }
            if (curPage.type == PAGE_TYPE_2 && curPage.consumed) {
                pageIndex = 0;
                curPage.consumed = true;
                curChapter.setPrepared(false);
                curPage = getPrevPage(curPages, curAdPages, curPage);
            }
            pageView.prepareNextPage();
            reportChapterRead(result.chapterId);
            lastPageIndex = pageIndex;
            if (curPage.type == PAGE_TYPE_2) {
                pageIndex = 0;
            } else {
                pageIndex = lastPageIndex - 1;
            }
            ReadPageManager.getInstance().recordRead(book.getBookId(), curChapter.getChapterId(), true);
            return true;
        }
        return false;
    }

    /**
     * Moves to the start of the previous chapter, skipping a cover or detail page at index 0. Any
     * running turn is aborted first.
     */
    public void goPrevChapter() {
        if (!hasPrevChapter(curChapter)) {
            ToastUtil.show(context, "已到第一章", 0);
            return;
        }
        if (!listener.isCanFlipChapter(book.getBookId(), curChapter.getPrevChapterId(), book.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.abortScroll();
        resetPageState();
        SwitchResult result = switchToPrevCached(false, false, true);
        if (result.success) {
            reportChapterRead(result.chapterId);
            curPage = getPageAt(0);
            if (curPage.type == PAGE_TYPE_3 || curPage.type == PAGE_TYPE_7) {
                curPage = getPageAt(1);
            }
            pageView.refreshPage();
        }
    }

    /**
     * Steps forward one page, mirroring goPrevPage. A preloaded current chapter drops its next
     * slot so the next chapter is loaded fresh. On the book's last page the listener's
     * recommendation is opened instead of flipping.
     */
    boolean goNextPage() {
        if (!canFlipPage()) {
            return false;
        }
        isRestoring = false;
        if (speechState == 2) {
            speechState = 1;
        }
        if (curChapter.isPreloaded()) {
            nextChapter = null;
            nextPages = null;
        }
        isFlipping = true;
        if (isLastPageOfBook()) {
            listener.goRecommend();
            return false;
        }
        if (isAtHeadNoNext()) {
            listener.refreshChapterCount();
        }
        if (loadState == STATE_LOADED) {
            if (listener != null) {
                listener.CheckReadAwardDlg();
            }
            ChapterInfo2 nextInChapter = getNextPage(curPages, curAdPages, curPage);
            if (nextInChapter != null) {
                // Read words are counted as the distance between the two pages' start offsets;
                // e.g. 1200 to 1650 adds 450. This happens before a consumed ad is stepped over.
                addReadWords(nextInChapter.startOffset - curPage.startOffset);
                if (nextInChapter.type == PAGE_TYPE_2 && nextInChapter.consumed) {
                    pageIndex = 0;
                    nextInChapter.consumed = true;
                    curChapter.setPrepared(false);
                    nextInChapter = getNextPage(curPages, curAdPages, nextInChapter);
                }
                if (nextInChapter != null) {
                    lastPage = curPage;
                    // The book's own chapter index is stored, so a canceled turn stays in this
                    // chapter.
                    chapterIndex = book.getChapterIndex();
                    curPage = nextInChapter;
                    pageView.prepareNextPage();
                    lastPageIndex = pageIndex;
                    if (curPage.type == PAGE_TYPE_2) {
                        pageIndex = 0;
                    } else {
                        pageIndex = lastPageIndex + 1;
                    }
                    ReadPageManager.getInstance().recordRead(book.getBookId(), curChapter.getChapterId(), false);
                    return true;
                }
            }
        }
        if (!hasNextChapter()) {
            return false;
        }
        if (!listener.isCanFlipChapter(book.getBookId(), nextChapterIdOf(curChapter), book.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return false;
        }
        lastPage = curPage;
        // The target chapter is counted before the switch, even if the switch then fails.
        countReadChapter(nextChapterIdOf(curChapter));
        SwitchResult result = switchToNextCached(false);
        if (result.success) {
            curPage = curPages.get(0);
            if (curPage.type != PAGE_TYPE_1 && curPage.type == lastPage.type) {
                jumpToChapter(curChapter.getChapterId(), 0, 0, curChapter.getPayInfo(), false, false);
                return false;
            }
            if (curPage.type == PAGE_TYPE_2 && curPage.consumed) {
                pageIndex = 0;
                curPage.consumed = true;
                curChapter.setPrepared(false);
                curPage = getNextPage(curPages, curAdPages, curPage);
            }
            pageView.prepareNextPage();
            reportChapterRead(result.chapterId);
            lastPageIndex = pageIndex;
            if (curPage.type == PAGE_TYPE_2) {
                pageIndex = 0;
            } else {
                pageIndex = lastPageIndex + 1;
            }
            ReadPageManager.getInstance().recordRead(book.getBookId(), curChapter.getChapterId(), false);
            return true;
        }
        return false;
    }

    /**
     * Always lands on page 0 of the next chapter, even if that is a cover or detail page.
     */
    public void goNextChapter() {
        if (!hasNextChapter()) {
            ToastUtil.show(context, "已到最新章节", 0);
            return;
        }
        if (!listener.isCanFlipChapter(book.getBookId(), nextChapterIdOf(curChapter), book.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.abortScroll();
        resetPageState();
        countReadChapter(nextChapterIdOf(curChapter));
        SwitchResult result = switchToNextCached(false);
        if (result.success) {
            reportChapterRead(result.chapterId);
            curPage = getPageAt(0);
            pageView.refreshPage();
        }
    }

    /**
     * Undoes the latest flip after a canceled turn. If the book's chapter is past chapterIndex
     * while at a chapter head, the window rotates back and lands on the last page; if it is before
     * chapterIndex on a last page, it rotates forward. Otherwise the page left is shown again.
     * When the previous chapter cannot be loaded, an empty page stands in.
     */
    void restoreLastPosition() {
        isRestoring = true;
        pageIndex = lastPageIndex;
        if (isAtChapterHead() && book.getChapterIndex() > chapterIndex) {
            if (prevPages != null) {
                swapToPrevChapter();
            } else if (switchToPrevCached(false, true, false).success) {
                curPage = getLastPage(curPages, curAdPages);
                if (curPage != null && curPage.type == PAGE_TYPE_2 && curPage.consumed) {
                    curPage.consumed = true;
                    curPage = getPrevPage(curPages, curAdPages, curPage);
                }
            } else {
                curPage = new ChapterInfo2();
            }
        } else if (isLastPageOfChapter() && book.getChapterIndex() < chapterIndex) {
            if (nextPages != null) {
                swapToNextChapter();
            } else if (switchToNextCached(false).success) {
                curPage = curPages.get(0);
            }
        } else {
            curPage = lastPage;
        }
    }

    /**
     * Inserted ad pages are dropped from every loaded chapter, and each chapter is marked
     * unprepared, so ads are placed again from scratch.
     */
    private void resetPageState() {
        pageIndex = 1;
        lastPageIndex = 1;
        if (curChapter != null) {
            if (curAdPages != null) {
                curAdPages.clear();
            }
            curChapter.setPrepared(false);
        }
        if (prevChapter != null) {
            if (prevAdPages != null) {
                prevAdPages.clear();
            }
            prevChapter.setPrepared(false);
        }
        if (nextChapter != null) {
            if (nextAdPages != null) {
                nextAdPages.clear();
            }
            nextChapter.setPrepared(false);
        }
    }

    /**
     * Switches the window to the previous chapter if it is loaded and preloaded or stored locally.
     * Loaded pages are rotated in; otherwise the chapter is laid out into the current slot, at its
     * end when gotoEndPage is set. Only the load path sets curPage; callers choose the page
     * themselves. On failure the previous slot is cleared.
     */
    SwitchResult switchToPrevCached(boolean isBg, boolean gotoEndPage, boolean isNeedSkipCover) {
        int targetChapterId = curChapter.getPrevChapterId();
        if (prevChapter != null && prevChapter.isPreloaded() || isChapterLocal(targetChapterId)) {
            chapterIndex = book.getChapterIndex();
            book.setChapterIndex(targetChapterId);
            nextPages = curPages;
            nextChapter = curChapter;
            nextAdPages = curAdPages;
            if (prevPages != null) {
                curPages = prevPages;
                curChapter = prevChapter;
                curAdPages = prevAdPages;
                prevPages = null;
                prevChapter = null;
                prevAdPages = new HashMap<>();
            } else {
                curPage = loadCurrentPage(isNeedSkipCover, false, targetChapterId, gotoEndPage ? -1 : 0, null);
            }
            return new SwitchResult(curPages != null, targetChapterId);
        }
        prevPages = null;
        prevChapter = null;
        prevAdPages = new HashMap<>();
        return new SwitchResult(false, targetChapterId);
    }

    /**
     * Switches to the next chapter when it is loaded and preloaded or local. Loaded pages are
     * rotated in; otherwise the chapter is laid out from its start. A chapter that is not
     * preloaded then starts a background load of the chapter after it.
     */
    SwitchResult switchToNextCached(boolean isBg) {
        int targetChapterId = nextChapterIdOf(curChapter);
        if (nextChapter == null || !nextChapter.isPreloaded()) {
            if (!isChapterLocal(targetChapterId)) {
                nextPages = null;
                nextChapter = null;
                nextAdPages = new HashMap<>();
                return new SwitchResult(false, targetChapterId);
            }
        }
        chapterIndex = book.getChapterIndex();
        book.setChapterIndex(targetChapterId);
        prevPages = curPages;
        prevChapter = curChapter;
        prevAdPages = curAdPages;
        if (nextPages != null) {
            curPages = nextPages;
            curChapter = nextChapter;
            curAdPages = nextAdPages;
            nextPages = null;
            nextChapter = null;
            nextAdPages = new HashMap<>();
        } else {
            curPage = loadCurrentPage(false, false, targetChapterId, 0, null);
        }
        if (curChapter != null && !curChapter.isPreloaded()) {
            preloadChapter(null);
        }
        return new SwitchResult(curPages != null, targetChapterId);
    }

    /**
     * The spoken range is always stored, so the next render shows it. In a mode other than 1 only
     * the speech page is redrawn. In the same chapter, the page follows speech once the reader is
     * on the spoken page. In another chapter it follows only while already following, by jumping
     * to the spoken offset.
     */
    public void onSpeechProgress(int bookId, int chapterId, int startOffset, int endOffset, boolean isCloseSpeech) {
        if (bookId != book.getBookId()) {
            return;
        }
        speechNaturalOffset = startOffset;
        speechEndOffset = endOffset;
        speechChapterId = chapterId;
        if (curChapter == null) {
            return;
        }
        if (AppState.instance.getMode() != 1) {
            if (pageView != null) {
                pageView.refreshSpeechPage();
            }
            return;
        }
        if (curChapter.getChapterId() == chapterId) {
            ChapterInfo2 speechPage = findPageByOffset(curPages, startOffset);
            if (curPage != null && speechPage != null) {
                if (curPage.index == speechPage.index) {
                    speechState = 2;
                }
                if (speechState == 2) {
                    curPage = speechPage;
                    book.setChapterIndex(chapterId);
                    book.setDisplayOffset(curPage.startOffset);
                    if (isCloseSpeech) {
                        speechState = 1;
                    }
                    if (pageView != null) {
                        pageView.abortScroll();
                        pageView.resetDirection();
                        pageView.refreshPage();
                    }
                }
                // Closing speech ends following whether or not the page moved.
                if (isCloseSpeech) {
                    speechState = 1;
                }
            }
            return;
        }
        if (speechState != 2) {
            return;
        }
        if (isCloseSpeech) {
            speechState = 1;
        }
        try {
            CacheManager.getInstance().scheduleRefresh((Activity) context, 50L);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        jumpToChapter(chapterId, 0, startOffset, null, false, false);
    }

    /**
     * Returns the text or recommendation page whose range holds the offset, from its start to the
     * end of its last line inclusive. Example: start 1000 and a last line at 1380 with 20
     * characters covers 1000 to 1400. Pages without lines are skipped, and page 0 is the fallback.
     * The index is looked up in curPages; every call here passes curPages.
     */
    public ChapterInfo2 findPageByOffset(List<ChapterInfo2> pages, int offset) {
        List<ChapterInfo2> seekablePages = new ArrayList<>();
        int targetPageIndex = 0;
        for (int i = 0; i < pages.size(); i++) {
            ChapterInfo2 page = pages.get(i);
            if (page.type == PAGE_TYPE_1 || page.type == PAGE_TYPE_5) {
                seekablePages.add(page);
            }
        }
        for (int i = 0; i < seekablePages.size(); i++) {
            ChapterInfo2 page = seekablePages.get(i);
            if (page.lines == null || page.lines.size() <= 0) {
                continue;
            }
            TextLine lastLine = page.lines.get(page.lines.size() - 1);
            if (offset >= page.startOffset && offset <= lastLine.offset + lastLine.text.length()) {
                targetPageIndex = page.index;
                break;
            }
        }
        return getPageAt(targetPageIndex);
    }

    /**
     * Runs once per drawn page after a turn comes to rest. Outside flip mode 4 it hides the
     * overlays not needed and resets the needed one's offset, then handles restore, the pending ad
     * selection, reports and the overlay stacking.
     */
    void onPageSettled() {
        if (curChapter == null || curPage == null) {
            return;
        }
        if (scrollFinished) {
            return;
        }
        scrollFinished = true;
        listener.onScrollAnimFinish();
        if (flipMode != 4) {
            if (curPage.type != PAGE_TYPE_3) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setTranslationX(0);
                coverView.setTranslationY(0);
            }
            if (curPage.type != PAGE_TYPE_7) {
                bookDetailView.setVisibility(View.GONE);
            } else {
                bookDetailView.setTranslationX(0);
                bookDetailView.setTranslationY(0);
            }
            if (curPage.type != PAGE_TYPE_4) {
                payingView.setVisibility(View.GONE);
            } else {
                payingView.setTranslationX(0);
                payingView.setTranslationY(0);
            }
            if (curPage.type != PAGE_TYPE_5) {
                recomView.setVisibility(View.GONE);
            } else {
                recomView.setTranslationX(0);
                recomView.setTranslationY(0);
            }
        }
        if (flipMode != 4 && curPage.type == PAGE_TYPE_7 && listener != null && firstPageType == PAGE_TYPE_7) {
            listener.showReadMenuForDetail();
        }
        // The guide flag is set once, outside mode 4, when the feature is enabled and the open
        // state is not 3.
        if (flipMode != 4 && !checkFeatureDisabled() && !hasShownGuide && AppState.instance.getOpenState() != 3) {
            hasShownGuide = true;
        }
        // After a canceled turn only the view is brought back; reports and next-chapter processing
        // are skipped.
        if (isRestoring) {
            View targetView = pageViewMap.get(curPage.type);
            if (targetView != null) {
                targetView.setVisibility(View.VISIBLE);
                targetView.bringToFront();
            }
            bringHeaderToFront();
            return;
        }
        if (pendingSelectRefresh) {
            if (lastPage != null && lastPage != curPage) {
                if (lastPage.type == PAGE_TYPE_2) {
                    onPageTypeSelected(lastPage.index, lastPage.type);
                    pageView.finishScroll();
                }
            }
            pendingSelectRefresh = false;
        }
        if (curChapter.getChapterId() != lastReportedChapterId) {
            lastReportedChapterId = curChapter.getChapterId();
            AdSdkStarter.reportChapter("" + curChapter.getBookId(), "" + curChapter.getChapterId());
        }
        if (curChapter.isPaid() && curPage.index == 0 && curPage.type == PAGE_TYPE_1 && isAutoOpen) {
            reportChapterRead(curChapter.getChapterId());
        }

        // Leaving the detail page counts as reading the chapter, and a pending trace is reported
        // once and then cleared.
        if (lastPage != null && lastPage != curPage && lastPage.type == PAGE_TYPE_7) {
            reportChapterRead(curChapter.getChapterId());
            if (!TextUtils.isEmpty(trace)) {
                try {
                    int bookId = book.getBookId();
                    String extra = StatisticsManager.getInstance().buildTrace(trace, "12-26-1", bookId + "");
                    trace = "";
                    StatisticsManager.getInstance().report("12-1-1", "show", StatisticsManager.getInstance().buildParamsWithTrace(book.getBookId(), extra, ""));
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        if (flipMode != 4) {
            View targetView = pageViewMap.get(curPage.type);
            if (targetView != null) {
                if (targetView.getVisibility() != View.VISIBLE) {
                    targetView.setVisibility(View.VISIBLE);
                }
                targetView.bringToFront();
            }
            // The next chapter is bound again now the animation has finished, so the unlock
            // manager gets the current window.
            if (nextChapter != null && nextPages != null) {
                processPages(nextChapter, nextPages, true);
            }
        }
        bringHeaderToFront();
        // The show report is sent once per chapter change, not once per page.
        if (lastReportedRead != curChapter.getChapterId()) {
            reportChapterShow(curChapter.getChapterId());
            lastReportedRead = curChapter.getChapterId();
        }
    }

    private boolean checkFeatureDisabled() {
        return AppPrefs.isFeatureDisabled();
    }

    /**
     * Binds the chapter to the unlock manager. A chapter with pay info or an unlock config is cut
     * down to its first page, which becomes a paying page; e.g. 12 laid-out pages leave one.
     * hasUnlock is set only for an unlock config.
     */
    private void processPages(ChapterItem chapter, List<ChapterInfo2> pages, boolean isPageAnimFinish) {
        bindUnlockChapter(chapter, isPageAnimFinish);
        if ((chapter.getPayInfo() != null || chapter.unlockConfig != null) && pages != null && pages.size() > 0) {
            Iterator<ChapterInfo2> iterator = pages.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (index >= 1) {
                    iterator.remove();
                }
                index++;
            }
            ChapterInfo2 pageInfo = pages.get(0);
            pageInfo.type = PAGE_TYPE_4;
            pageInfo.hasUnlock = chapter.unlockConfig != null;
        }
    }

    /**
     * For a first chapter (no previous id) of a book not on the shelf, a type-3 page is inserted
     * in front with the first page's start offset, and all pages are renumbered. Returns false
     * when nothing was added, including when a type-3 page is already first.
     */
    private boolean addPrevPlaceholder(ChapterItem chapter, List<ChapterInfo2> pages) {
        if (chapter != null && BookShelfManager.getInstance().isInShelf(chapter.getBookId())) {
            return false;
        }
        if (hasPrevChapter(chapter)) {
            return false;
        }
        if (pages == null || pages.size() == 0) {
            return false;
        }
        if (pages.get(0).type == PAGE_TYPE_3) {
            return false;
        }
        ChapterInfo2 coverPage = new ChapterInfo2();
        coverPage.type = PAGE_TYPE_3;
        coverPage.startOffset = pages.get(0).startOffset;
        pages.add(0, coverPage);
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).index = i;
        }
        return true;
    }

    /**
     * Same as addPrevPlaceholder, inserting a type-7 page in front.
     */
    private boolean addNextPlaceholder(ChapterItem chapter, List<ChapterInfo2> pages) {
        if (chapter != null && BookShelfManager.getInstance().isInShelf(chapter.getBookId())) {
            return false;
        }
        if (hasPrevChapter(chapter)) {
            return false;
        }
        if (pages == null || pages.size() == 0) {
            return false;
        }
        if (pages.get(0).type == PAGE_TYPE_7) {
            return false;
        }
        ChapterInfo2 coverPage = new ChapterInfo2();
        coverPage.type = PAGE_TYPE_7;
        coverPage.startOffset = pages.get(0).startOffset;
        pages.add(0, coverPage);
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).index = i;
        }
        return true;
    }

    public void bringHeaderToFront() {
        if (flipMode == 4) {
            headerImage.bringToFront();
            tailImage.bringToFront();
        }
    }

    /**
     * Making a view visible also raises it, and the header and tail stay on top in mode 4.
     */
    public void setPageViewVisibility(int pageType, int visibility) {
        View targetView = pageViewMap.get(pageType);
        if (targetView != null) {
            if (targetView.getVisibility() != visibility) {
                targetView.setVisibility(visibility);
            }
            if (visibility == View.VISIBLE) {
                targetView.bringToFront();
            }
        }
        bringHeaderToFront();
    }

    private void hideStatusLayout() {
        if (statusLayout != null && statusLayout.getVisibility() != View.GONE) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    private void initBanner(ViewGroup contentLayout, View viewBanner) {
    }

    public void onPageTurn(PageAnimation.Direction direction, float x, int curPageType, int nextPageType) {
    }

    private void onReadPause() {
    }

    private void clearAd() {
    }

    private void refreshLayout() {
    }

    public void hideStatusLayoutLater() {
        // Posted so the status layout is hidden after the view's pending layout, not during the
        // mode switch.
        pageView.post(this::hideStatusLayout);
    }

    /**
     * Once per chapter id held in reportedChapters, one read record is added.
     */
    void recordChapterShown(int chapterId) {
        if (!reportedChapters.containsKey(chapterId)) {
            reportedChapters.put(chapterId, Boolean.TRUE);
            AppPrefs.addReadRecord(0, 1);
        }
    }

    /**
     * Once per chapter id held in countedChapters, the book's read count goes up by one.
     */
    void countReadChapter(int chapterId) {
        if (!countedChapters.containsKey(chapterId)) {
            countedChapters.put(chapterId, Boolean.TRUE);
            book.setReadCount(book.getReadCount() + 1);
        }
    }

    /**
     * Sent only once the current chapter is ready; the id sent is the argument, but the chapter
     * name comes from curChapter.
     */
    private void reportChapterShow(int chapterId) {
        if (curChapter != null && curChapter.isReady()) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("chapter", "" + chapterId);
            extras.put("name", book.getBookName());
            extras.put("chapterName", curChapter.getChapterName());
            extras.put("readType", "1");
            StatisticsManager.getInstance().report("12-25-4", "show", StatisticsManager.getInstance().buildParams(book.getBookId(), "", extras));
        }
    }

    /**
     * Reopens the chapter from its start only when it is the chapter shown and was loaded as
     * preloaded.
     */
    public void onChapterUpdated(int chapterId) {
        if (chapterId == getCurChapterId() && curChapter.isPreloaded()) {
            jumpToChapter(chapterId, 0, 0, null, false, false);
        }
    }

    private boolean isFeatureDisabled() {
        return AppPrefs.isFeatureDisabled();
    }

    /**
     * Showing the progress dialog hides a visible cover or detail view.
     */
    private void showCloudyProgress(CloudyProgressDialog progressDialog) {
        progressDialog.show();
        if (coverView != null && coverView.isShowing()) {
            coverView.hide();
        }
        if (bookDetailView != null && bookDetailView.isShowing()) {
            bookDetailView.hide();
        }
    }

    public void trackChapterCount(int chapterId, int chapterCount) {
        statTracker.trackChapterCount(chapterId, chapterCount);
    }

    public void resetPageAd() {
    }

    public void resetPendingSwitchOffsets() {
    }

    /**
     * Whether the chapter can be opened without pay info or the network; the loading, switching
     * and preloading methods all depend on it.
     */
    public abstract boolean isChapterLocal(int chapterId);

    public void loadChapters(List<ChapterInfo> chapters, int openChapterId, int chapterCount, boolean showAd) {
        if (book == null) {
            return;
        }
        // Also the chapter reloadIfEmptyPage and reloadCurrentChapter reopen.
        this.displayChapterId = openChapterId;
        ChapterUnlockManager.getInstance().setChapterList(chapters, book.getBookId(), openChapterId, chapterCount, showAd);
    }

    public boolean isPayingShowing() {
        if (payingView == null) {
            return false;
        }
        return payingView.isPayingShowing();
    }

    public int getDisplayChapterId() {
        return displayChapterId;
    }

    public void setTrace(String trace) {
        this.trace = trace;
        if (recomView != null) {
            recomView.setTrace(trace);
        }
    }

    public void setBatteryLevel(int level) {
        txtEngine.setBatteryLevel(level);
    }

    /**
     * Loads the next chapter on the caller's thread and applies it on the UI thread. If the loaded
     * chapter has no next id, it is downloaded again and reloaded, so the chain of next ids can
     * continue.
     */
    protected void preloadNextChapter() {
        if (curChapter == null) {
            return;
        }
        int nextChapterId = nextChapterIdOf(curChapter);
        if (hasNextChapter() && isChapterLocal(nextChapterId)) {
            LoadResult result = loadChapter(nextChapterId, 0, null, false);
            ChapterItem chapter = result.chapter;
            if (chapter != null && nextChapterIdOf(chapter) == 0) {
                ChapterApi.instance().downloadChapter(context, book.getBookId(), "", nextChapterId, true, true);
                ChapterItem reloaded = new ChapterItem();
                if (reloaded.load(context, book.getBookId(), nextChapterId, null, superUnlockCfg, statTracker)) {
                    result.chapter = reloaded;
                }
            }
            YYHandler.getInstance().runOnUi(() -> onNextChapterLoaded(result));
        }
    }

    /**
     * Without pay info, the target is the current chapter's next chapter, which must exist and be
     * local; with pay info, the pay info's chapter is the target. Nothing is started while next
     * pages are already held.
     */
    protected void preloadChapter(DLChapterPayInfo payInfo) {
        int targetChapterId;
        if (payInfo == null) {
            if (curChapter == null) {
                return;
            }
            targetChapterId = nextChapterIdOf(curChapter);
            if (!hasNextChapter() || !isChapterLocal(targetChapterId)) {
                return;
            }
        } else {
            targetChapterId = payInfo.getChapterId();
        }
        if (nextPages != null) {
            return;
        }
        int chapterId = targetChapterId;
        // Captured so the result can be dropped if the current chapter has changed by the time it
        // arrives.
        ChapterItem fromChapter = curChapter;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            // The result is applied on the UI thread, because the page lists are read there during
            // flips. It is dropped when the current chapter was laid out again meanwhile (a font,
            // size or spacing change) or left, since it was laid out for the settings of then; the
            // next chapter is then loaded when turned to.
            private void applyNextChapter(LoadResult result) {
                if (curChapter != fromChapter) {
                    return;
                }
                nextPages = result.pageList;
                nextChapter = result.chapter;
                nextAdPages = new HashMap<>();
                if (nextPages != null) {
                    processPages(nextChapter, nextPages, false);
                    markLastPage(nextChapter, nextPages);
                    nextChapter.setPageCount(nextPages.size());
                } else if (nextChapter != null) {
                    nextChapter.setPageCount(0);
                }
            }

            @Override
            public void run() {
                // Runs on the background executor at IMMEDIATE priority; if the loaded chapter has
                // no next id, it is downloaded and reloaded as in preloadNextChapter before the
                // result is handed to the UI thread.
                LoadResult result = loadChapter(chapterId, 0, payInfo, false);
                ChapterItem chapter = result.chapter;
                if (chapter != null && nextChapterIdOf(chapter) == 0) {
                    ChapterApi.instance().downloadChapter(context, book.getBookId(), "", chapterId, true, true);
                    ChapterItem reloaded = new ChapterItem();
                    if (reloaded.load(context, book.getBookId(), chapterId, payInfo, superUnlockCfg, statTracker)) {
                        result.chapter = reloaded;
                    }
                }
                YYHandler.getInstance().runOnUi(() -> applyNextChapter(result));
            }
        });
    }

    /**
     * With a natural offset, the chapter is laid out from offset 0 and the page is picked by text
     * position. A chapter that is not preloaded then starts loading the following one.
     */
    SwitchResult openChapter(boolean isNeedSkipCover, boolean isFirstOpen, int chapterId, int displayOffset, int naturalOffset, DLChapterPayInfo payInfo) {
        curPage = loadCurrentPage(isNeedSkipCover, isFirstOpen, chapterId, naturalOffset > 0 ? 0 : displayOffset, payInfo);
        if (curPages != null && naturalOffset > 0) {
            curPage = findPageByOffset(curPages, naturalOffset);
        }
        if (curChapter != null && !curChapter.isPreloaded()) {
            preloadChapter(null);
        }
        return new SwitchResult(curPages != null, chapterId);
    }

    /**
     * Drops the whole window and reopens at the given chapter. With pay info, the recharge count
     * goes up when the balance is below the price, and the recharge dialog is shown when the count
     * is exactly 4. A chapter opened without pay info is reported read unless it is a paid chapter
     * opened at offset 0 in forward mode.
     */
    protected void jumpToChapter(int chapterId, int displayOffset, int naturalOffset, DLChapterPayInfo payInfo, boolean isFirstOpen, boolean isSeekBar) {
        curChapter = null;
        curPages = null;
        curAdPages = new HashMap<>();
        curPage = null;
        prevChapter = null;
        prevPages = null;
        prevAdPages = new HashMap<>();
        nextChapter = null;
        nextPages = null;
        nextAdPages = new HashMap<>();
        pageIndex = 1;
        lastPageIndex = 1;
        if (pageView != null) {
            pageView.abortScroll();
            pageView.resetDirection();
        }
        if (naturalOffset > 0) {
            displayOffset = 0;
        }
        if (payInfo != null) {
            int rechargeCount = ReadSettingManager.getInstance().getRechargeCount();
            if (payInfo.getBalance() < payInfo.getPrice()) {
                rechargeCount += 1;
                ReadSettingManager.getInstance().setRechargeCount(rechargeCount);
            }
            if (rechargeCount == 4 && listener != null) {
                listener.showRechargeWealDlg();
            }
        }
        countReadChapter(chapterId);
        SwitchResult result = openChapter(isSeekBar, isFirstOpen, chapterId, displayOffset, naturalOffset, payInfo);
        if (result.success) {
            if (!hasLoaded) {
                hasLoaded = true;
            }
            lastPage = curPage;
            chapterIndex = chapterId;
            book.setChapterIndex(chapterId);
            pageView.refreshPage();
            if (payInfo == null && (!curChapter.isPaid() || flipReverse || displayOffset != 0)) {
                reportChapterRead(result.chapterId);
            }
        }
    }

    /**
     * Relays out after a size change: the neighbours from offset 0, and the current chapter from
     * the shown page's start offset. The text-page flag is passed as the skip-cover flag, so a
     * reader on text does not land on a placeholder.
     */
    private void reloadChapters() {
        if (prevChapter != null) {
            prevPages = txtEngine.layoutChapter(prevChapter, 0).pages;
            prevChapter.setPrepared(false);
            prevAdPages = new HashMap<>();
            processPages(prevChapter, prevPages, false);
            markLastPage(prevChapter, prevPages);
            if (prevPages != null) {
                prevChapter.setPageCount(prevPages.size());
            }
        }
        if (nextChapter != null) {
            nextPages = txtEngine.layoutChapter(nextChapter, 0).pages;
            nextChapter.setPrepared(false);
            nextAdPages = new HashMap<>();
            processPages(nextChapter, nextPages, false);
            markLastPage(nextChapter, nextPages);
            if (nextPages != null) {
                nextChapter.setPageCount(nextPages.size());
            }
        }
        pageIndex = 1;
        lastPageIndex = 1;
        if (pageView != null) {
            pageView.abortScroll();
        }
        if (curChapter != null) {
            curChapter.setPrepared(false);
            boolean isTextPage = curPage != null && curPage.type == PAGE_TYPE_1;
            curPage = loadCurrentPage(isTextPage, false, curChapter.getChapterId(), curPage.startOffset, curChapter.getPayInfo());
        }
    }

    /**
     * Adds to the activity's running count, which saveReadProgress stores; zero or a context that
     * is not a ReadActivity adds nothing.
     */
    protected void addReadWords(int words) {
        if (words == 0) {
            return;
        }
        ReadActivity ra = null;
        if (context instanceof ReadActivity) {
            ra = (ReadActivity) context;
        }
        if (ra == null) {
            return;
        }
        ra.mBookReadWords += words;
    }

    /**
     * Loads a chapter into the current slot and picks the page to show. An empty layout gets one
     * blank page with state 4, a thrown error sets state 3, and a null list sets STATE_NONE.
     * Returns null when no page list exists.
     */
    private ChapterInfo2 loadCurrentPage(boolean isNeedSkipCover, boolean isFirstOpen, int chapterId, int displayOffset, DLChapterPayInfo payInfo) {
        LoadResult result = null;
        try {
            result = loadChapter(chapterId, displayOffset, payInfo, true);
            curChapter = result.chapter;
            curPages = result.pageList;
            curAdPages = new HashMap<>();
            if (curPages != null) {
                if (curPages.isEmpty()) {
                    loadState = 4;
                    ChapterInfo2 emptyPage = new ChapterInfo2();
                    emptyPage.lines = new ArrayList<>(1);
                    curPages.add(emptyPage);
                } else {
                    loadState = STATE_LOADED;
                }
                processPages(curChapter, curPages, false);
                markLastPage(curChapter, curPages);
                curChapter.setPageCount(curPages.size());
            } else {
                loadState = STATE_NONE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            curPages = null;
            loadState = 3;
        }
        if (result == null || curPages == null || curPages.size() <= 0) {
            return null;
        }
        int curPageIndex = result.curPageIndex;
        if (curPageIndex >= curPages.size()) {
            curPageIndex = curPages.size() - 1;
        }
        if (curPageIndex < 0) {
            curPageIndex = 0;
        }
        // A placeholder is inserted for opens that are not automatic while showCover is set, and
        // then shifts a non-zero index by one; e.g. page 3 becomes 4. Index 0 now points at the
        // placeholder.
        if (!isAutoOpen && showCover && (flipReverse ? addPrevPlaceholder(curChapter, curPages) : addNextPlaceholder(curChapter, curPages)) && curPageIndex > 0) {
            curPageIndex++;
        }
        // Skipping always lands on index 1, the first page after the placeholder.
        if (isNeedSkipCover && (curPages.get(curPageIndex).type == PAGE_TYPE_3 || curPages.get(curPageIndex).type == PAGE_TYPE_7)) {
            curPageIndex = 1;
        }
        return curPages.get(curPageIndex);
    }

    /**
     * The last page of a chapter with at least two pages becomes the recommendation page at ad
     * offset 0; single-page lists, such as a paying chapter, are left alone.
     */
    private void markLastPage(ChapterItem chapter, List<ChapterInfo2> list) {
        if (txtEngine == null || chapter == null || list == null || list.size() <= 1) {
            return;
        }
        try {
            ChapterInfo2 last = list.get(list.size() - 1);
            last.type = PAGE_TYPE_5;
            last.adOffset = 0;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Builds a new list without pages of the given type and renumbers the rest from 0.
     */
    public void removePagesOfType(int pageType) {
        if (curPages == null) {
            return;
        }
        List<ChapterInfo2> filteredPages = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < curPages.size(); i++) {
            ChapterInfo2 page = curPages.get(i);
            if (page.type != pageType) {
                page.index = index++;
                filteredPages.add(page);
            }
        }
        curPages = filteredPages;
    }

    /**
     * Reports with the current chapter's content length; isCached tells whether this book and
     * chapter pair was reported before by any controller.
     */
    void reportChapterRead(int chapterId) {
        String cacheKey = book.getBookId() + ":" + chapterId;
        boolean isCached = SHOWN_CHAPTER_CACHE.containsKey(cacheKey);
        SHOWN_CHAPTER_CACHE.put(cacheKey, Boolean.TRUE);
        int flipType = flipReverse ? 2 : 1;
        ReadReporter.reportRead(context, book.getBookId(), book.getBookName(), chapterId, false, curChapter.getContent().length(), flipType, isCached);
    }

    /**
     * Synchronized with loadChapter and drawBitmap. After it, the text engine is null, so those
     * methods and the other engine-guarded ones return early.
     */
    public synchronized void release() {
        try {
            clearList(curPages);
            clearList(nextPages);
            clearList(prevPages);
            clearAd();
            if (txtEngine != null) {
                txtEngine.release();
                txtEngine = null;
            }
            curChapter = null;
            prevChapter = null;
            nextChapter = null;
            curPages = null;
            nextPages = null;
            prevPages = null;
            prevAdPages = null;
            curAdPages = null;
            nextAdPages = null;
            curPage = null;
            pageView = null;
            container = null;
            coverView = null;
            if (bookDetailView != null) {
                bookDetailView.release();
                bookDetailView = null;
            }
            if (pageViewMap != null) {
                pageViewMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing in open state 2. The display offset is only saved more than a second after
     * creation and after any new intent, so a position set by the open is not replaced by the
     * first page drawn. Offset type 1 marks it as a reading position.
     */
    public void saveReadProgress() {
        if (curPage == null) {
            return;
        }
        ReadActivity activity = null;
        if (context instanceof ReadActivity) {
            activity = (ReadActivity) context;
        }
        if (activity == null) {
            return;
        }
        long jumpOnNewIntentTime = activity.getJumpOnNewIntentTime();
        long sinceNewIntent = System.currentTimeMillis() - jumpOnNewIntentTime;
        long onCreateTime = activity.getOnCreateTime();
        long sinceCreate = System.currentTimeMillis() - onCreateTime;
        if (AppState.instance.getOpenState() == 2) {
            return;
        }
        if ((jumpOnNewIntentTime == 0L || sinceNewIntent > 1000L) && sinceCreate > 1000L) {
            book.setDisplayOffset(curPage.startOffset);
        }
        book.setOffsetType(1);
        // Only books that are not local get a history row, written on the background executor.
        if (listener != null && !listener.isLocalBook()) {
            BookReadHistoryItem historyItem = new BookReadHistoryItem();
            historyItem.bookId = book.getBookId();
            historyItem.bookName = book.getBookName();
            historyItem.chapterCount = book.getChapterCount();
            historyItem.bookCover = book.getBookCover();
            historyItem.source = book.getSource();
            historyItem.chapterIndex = book.getChapterIndex();
            historyItem.displayOffset = book.getDisplayOffset();
            historyItem.lastReadTime = "" + System.currentTimeMillis();
            historyItem.author = book.getAuthor();
            historyItem.copyrightName = book.getCopyrightName();
            historyItem.tips = book.getTips();
            historyItem.readCount = book.getReadCount();
            historyItem.pushState = ReadSettingManager.getInstance().pushState;
            YYLog.logE("pushState", "readActivity 更新浏览历史数据库 通知状态== " + ReadSettingManager.getInstance().pushState);
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                @Override
                public void run() {
                    AppDatabase.getInstance().bookReadHistoryDao().insert(historyItem);
                }
            });
        }
        if (curChapter != null) {
            book.setChapterName(curChapter.getChapterName());
        }
        BookShelfManager.getInstance().updateBook(book);
        BookReadWords words = new BookReadWords(book.getBookId(), book.getBookName(), activity.mBookReadWords);
        readWordsEngine.saveReadWords(words);
        // Cloud sync is skipped when the activity has no cloud progress and at most 4 valid
        // chapters have been read; a response code of 0 marks the book as synced.
        if (!activity.isCloudyBookProgress && activity.getThisValidChapterNo() <= 4) {
            return;
        }
        CloudyBookReportBean bean = new CloudyBookReportBean(book);
        CloudyBookShelfApi.instance().updateCloudyShelf(context, bean, book.getBookId(), book.getChapterIndex(), book.getDisplayOffset(),
                Util.Time.millis2String(System.currentTimeMillis()), book.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        AppPrefs.markCloudyShelfSynced(book.getBookId());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    /**
     * Updates the value shared by every controller and persists it, so the next controller picks
     * it up in initFromBook.
     */
    public static void setSuperUnlockCfg(SuperUnlockCfg cfg) {
        superUnlockCfg = cfg;
        AppPrefs.saveSuperUnlockCfg(cfg);
    }

    public static SuperUnlockCfg getSuperUnlockCfg() {
        return superUnlockCfg;
    }

    // ------------------------------------------------------------------ page view callbacks

    /** Sizes the text engine; a book waiting for the layout is opened once the size is known. */
    void setViewSize(int width, int height) {
        onSizeChanged(width, height);
    }

    /**
     * Turns forward: the animation's ring cursor moves to the slot of the new page before it is
     * drawn, and moves back when there is no page to turn to.
     */
    boolean canTurnNext() {
        if (pageView == null || pageView.pageAnimation == null) {
            return false;
        }
        pageView.pageAnimation.moveCursor(1);
        boolean ok = goNextPage();
        if (!ok && pageView != null && pageView.pageAnimation != null) {
            pageView.pageAnimation.moveCursor(-1);
        }
        return ok;
    }

    /**
     * Mirror of canTurnNext: the cursor moves back before goPrevPage, and forward again when the
     * flip is refused.
     */
    boolean canTurnPre() {
        if (pageView == null || pageView.pageAnimation == null) {
            return false;
        }
        pageView.pageAnimation.moveCursor(-1);
        boolean ok = goPrevPage();
        if (!ok && pageView != null && pageView.pageAnimation != null) {
            pageView.pageAnimation.moveCursor(1);
        }
        return ok;
    }

    /** A turn dragged back: the page left is shown again (the animation moved its cursor back). */
    void onTurnCanceled() {
        restoreLastPosition();
        if (pageView != null) {
            pageView.refreshPage();
        }
    }

    void refreshNeighbours(PageBitmap pageBitmap, boolean refreshAll) {
        if (pageBitmap != null) {
            drawPageWithAds(pageBitmap, refreshAll);
        }
    }

    void updateNext(PageBitmap pageBitmap) {
        if (pageBitmap != null) {
            drawPage(pageBitmap);
        }
    }

    /** Drawn while at rest: the page on screen has settled. */
    void onDrawComplete() {
        onPageSettled();
    }

    void onScrollStart() {
        isFlipping = true;
        // The view pages (cover, paying, recommendation, detail) are hidden while the bitmaps
        // move; onPageSettled shows the one of the page turned to.
        if (flipMode != 4) {
            for (View view : pageViewMap.values()) {
                if (view != pageView && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    void onScroll(PageAnimation.Direction direction, float x, int curPageType, int nextPageType) {
        onPageTurn(direction, x, curPageType, nextPageType);
    }

    /**
     * The page left is finished before the new one is entered, so the dialog and reports of
     * onPageEnter see the final page.
     */
    void onScrollEnd() {
        isFlipping = false;
        onPageFinish();
        onPageEnter();
        if (pageView != null) {
            pageView.invalidate();
        }
    }

    int getPageType() {
        return curPage == null ? PAGE_TYPE_1 : curPage.type;
    }

    /** A press on the page: nothing changes until the page is dragged or released. */
    void onTouchDown(int pageType, float x, float y) {
    }

    void setPageVisibility(int pageType, int visibility) {
        setPageViewVisibility(pageType, visibility);
    }

    int getCurrentIndex() {
        return curPage == null ? 0 : curPage.index;
    }

    /**
     * refreshSelection always returns true; it only runs, marking the bitmap dirty, when the page
     * is text and the point is in the copy area.
     */
    boolean canStartCopy(float x, float y) {
        return isCurrentPageText() && isInCopyArea(x, y) && refreshSelection();
    }

    boolean isStartHandleHit(int x, int y) {
        return txtEngine != null && curPage != null && txtEngine.isStartHandleHit(x, y, curPage);
    }

    boolean isEndHandleHit(int x, int y) {
        return txtEngine != null && curPage != null && txtEngine.isEndHandleHit(x, y, curPage);
    }

    void onCopyMove(int x, int y) {
        updateSelection(x, y);
    }

    /** Marks the page bitmap for redrawing so the selection is drawn. */
    private boolean refreshSelection() {
        if (pageView != null && pageView.getNextBitmap() != null) {
            pageView.getNextBitmap().setDirty(true);
        }
        return true;
    }

    // ------------------------------------------------------------------ reading screen

    private boolean showCover = true;

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setSkin(int toolbarTintColor, int backgroundColor, int textColor, boolean isNightMode, boolean isParchment, int themeIndex) {
        applyTheme(toolbarTintColor, backgroundColor, textColor, isNightMode, isParchment, themeIndex);
    }

    public void setPageMode(int flipMode, int skinType) {
        setFlipModeAndSkin(flipMode, skinType);
    }

    public void setFont(int fontType) {
        setFontType(fontType);
    }

    public void setFontSize(int fontSizeSp) {
        setTextSize(fontSizeSp);
    }

    public void setLineSpace(int lineSpacing) {
        setLineSpacing(lineSpacing);
    }

    public void setChapterCount(int chapterCount) {
        setChapterTotal(chapterCount);
    }

    public void redraw() {
        refreshPageView();
    }

    public void refreshCurrentPage() {
        if (pageView != null) {
            pageView.refreshPageWithNeighbours(true);
        }
    }

    public void refreshSignState() {
        refreshRecomPage();
        refreshCurrentPage();
    }

    public void saveProgress() {
        saveReadProgress();
    }

    public void destroy() {
        release();
    }

    public boolean isLoaded() {
        return hasLoaded;
    }

    public int getLoadState() {
        return loadState;
    }

    /** True while a page turn is running. */
    public boolean isSwitching() {
        return pageView != null && pageView.pageAnimation != null && !pageView.pageAnimation.isFinished();
    }

    public ChapterInfo2 getCurrentBundle() {
        return curPage;
    }

    public ChapterInfo2 getCurrentChapter() {
        return curPage;
    }

    public ChapterInfo2 getCurrentChapterInfo() {
        return curPage;
    }

    public int getChapterId() {
        return getCurChapterId();
    }

    public int getCurrentChapterId() {
        return getCurChapterId();
    }

    /** What follows the page on screen, for the next-page push. */
    public NextPageContentBean getPageReader() {
        return buildPushState();
    }

    /**
     * True on the first page of a first chapter, or on its cover or detail page.
     */
    public boolean isFirstPage() {
        if (curPage == null || curChapter == null) {
            return false;
        }
        return !hasPrevChapter(curChapter) && (curPage.index == 0 || isAtCoverPage());
    }

    public boolean isLastPage() {
        return isLastPageOfBook();
    }

    /** The cover or detail page in front of the first chapter. */
    public boolean isFirstCoverPage() {
        return curPage != null && curPage.index == 0 && (curPage.type == PAGE_TYPE_3 || curPage.type == PAGE_TYPE_7);
    }

    public boolean isLastChapter() {
        return curChapter != null && !hasNextChapter();
    }

    public boolean canOpenChapter(int chapterId) {
        return isChapterLocal(chapterId) || Util.Network.isConnected();
    }

    /** The bookmark sign shows while the page on screen is bookmarked. */
    public boolean canShowBack() {
        return isBookmarked();
    }

    public boolean isMarked() {
        return isBookmarked();
    }

    public void addBookMark() {
        toggleBookmark();
    }

    public void jumpToMark(BookMarkItem bookMark) {
        jumpToBookmark(bookMark);
    }

    public void gotoProgress(float percent) {
        seekToProgress(percent);
    }

    public void nextPage() {
        startNextPageAnim();
    }

    public void prevPage() {
        startPrePageAnim();
    }

    public void preChapter() {
        goPrevChapter();
    }

    public void nextChapter() {
        goNextChapter();
    }

    /** From the cover or detail page, the first text page of the chapter is shown. */
    public void nextChapterFromCover() {
        if (curPages == null || curPages.size() < 2) {
            goNextChapter();
            return;
        }
        pageView.abortScroll();
        resetPageState();
        curPage = getPageAt(1);
        pageView.refreshPage();
    }

    public String getSelectedText() {
        return txtEngine == null ? "" : txtEngine.getSelectedText(curPage);
    }

    /** The chapter the selection comes from, for sharing. */
    public String getSelectedInfo() {
        return getCurrentChapterName();
    }

    /** Auto paging starts: speech is no longer followed and any running turn ends. */
    public void startAutoPage() {
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.abortScroll();
        pageView.refreshPage();
    }

    /** The book's spoken position moved (speech started from the shelf): the page follows it. */
    public void speakFromShelfItem(int bookId, int chapterId, int offset, int startMode, String from) {
        // Forcing state 2 makes onSpeechProgress move the page even if the reader is elsewhere;
        // the start and end of the range are both the given offset.
        if (book == null || bookId != book.getBookId()) {
            return;
        }
        book.setListenChapterIndex(chapterId);
        book.setListenOffset(offset);
        speechState = 2;
        onSpeechProgress(bookId, chapterId, offset, offset, false);
    }

    /** The speech service loaded a chapter; the chapter on screen is reloaded once it is stored. */
    public void onSpeechChapterLoaded(int chapterId) {
        onChapterUpdated(chapterId);
    }

    /** The unlocked range of a super unlock is shown again from the server's state. */
    public void setSuperUnlockRange(int chapterId, int chapterCount) {
        reloadChapter();
    }

    /** Records an ad unlock of chapterCount chapters from chapterId (kept for 24 h) and reloads. */
    public void setUnlockRange(List<ChapterInfo> chapters, int chapterId, int chapterCount, boolean showAd) {
        if (book == null) {
            return;
        }
        ChapterUnlockManager.getInstance().recordUnlockChapters(chapters, book.getBookId(), chapterId, chapterCount, showAd);
        reloadChapter();
    }

    /** Reopens the chapter on screen at the same position, e.g. after it was bought. */
    public void reloadChapter() {
        if (curChapter == null) {
            return;
        }
        // A paying page, or no page, reopens from offset 0; any other page reopens at its start
        // offset.
        jumpToChapter(curChapter.getChapterId(), curPage == null || curPage.type == PAGE_TYPE_4 ? 0 : curPage.startOffset, 0, null, false, false);
    }

    public void refreshPages() {
        reloadChapter();
    }

    public void onLoginStateChanged() {
        if (book != null) {
            ChapterUnlockManager.getInstance().init(book.getBookId());
        }
        reloadChapter();
    }

    /** Continues after the retention dialog: the chapter on screen is opened again. */
    public void startLoad() {
        reloadChapter();
    }

    public void openBook(BookShelfItem book, String source, boolean isNeedSkipCover) {
        loadBook(book, source, isNeedSkipCover);
    }

    /** Drops everything loaded, before the book is opened again. */
    public void reload() {
        if (pageView != null) {
            pageView.abortScroll();
        }
        hasLoaded = false;
        curChapter = null;
        curPages = null;
        curPage = null;
        prevChapter = null;
        prevPages = null;
        nextChapter = null;
        nextPages = null;
    }

    public void jumpTo(int chapterId, int displayOffset) {
        goToChapter(chapterId, displayOffset);
    }

    /**
     * Public overload that seeks with the network check, unlike the six-argument jumpToChapter,
     * which reopens directly.
     */
    public boolean jumpToChapter(int chapterId, boolean isSeekBar) {
        return seekToChapter(chapterId, isSeekBar);
    }

    public void openChapter(int chapterId, boolean isSeekBar) {
        seekToChapter(chapterId, isSeekBar);
    }
}
