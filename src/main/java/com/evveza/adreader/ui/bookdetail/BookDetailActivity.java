/*
 * Shows one book's detail page: the book id and trace come from the intent, the detail comes from
 * action 27, and the result fills the header and bottom fragments and then a grid of
 * recommendations from action 28. The page binds to the download service when it is created, so
 * the binder and the detail response can arrive in either order; showDownloadedChapters runs from
 * both sides and writes only once both are present. A download asked for before the binder arrives
 * waits in pendingDownload and starts from onServiceConnected. The bottom fragment calls back into
 * addOrReadBook, which updates the shelf and may open the reader with the trace extended by one
 * step, and into onBottomAction, which reports each button as a statistics event.
 */
package com.evveza.adreader.ui.bookdetail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookOffShelfActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailBottomFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailHeaderFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailRecommend;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail page of a book (action 27): the header with cover, rank and VIP tips, and the bottom
 * bar that adds the book to the shelf, downloads it or opens it for reading.
 * <p>
 * The book is given either as int extras or as KEY_BOOK_INFO, a query string
 * "bookId=..&trace=.." (the form H5 pages and other screens pass).
 */
public class BookDetailActivity extends BaseActivity implements BookDetailHeaderFragment.OnColorPaletteCallback,
        BookDetailBottomFragment.BottomCallBack {
    /**
     * The query-string extra; readIntent parses it, and a bookId found in it replaces the int
     * extra.
     */
    public static final String KEY_BOOK_INFO = "keyBookInfo";
    /**
     * The intent key and the request key share the text "bookId", but each is its own constant, so
     * changing one leaves the other as it is.
     */
    public static final String KEY_BOOK_ID_RAW = "bookId";
    public static final String KEY_TRACE = "trace";
    public static final String KEY_BOOK_ID_API = "bookId";
    public static final String KEY_BOOK_TRACE = "trace";
    /**
     * Only startForResult sets this extra, so pages opened in any other way start with isTmpBook
     * false.
     */
    private static final String KEY_IS_TMP_BOOK = "isTmpBook";

    /** Codes of the buttons reported through onBottomAction. */
    public static final int STATE_CODE_BACK = 9;
    public static final int STATE_CODE_10 = 10;
    public static final int ACTION_CLOSE = 8;
    public static final int STATE_CODE_13 = 13;
    public static final int STATE_CODE_14 = 14;
    public static final int STATE_CODE_VIP_FREE = 15;
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_SHOW = "show";

    /** Told the download progress of the book shown. */
    public interface DownloadStateListener {
        void setDownloadText(String text);

        void setDownloadStatus(int downloadState);
    }

    /**
     * Holds 0 until readIntent runs, and stays 0 when neither the int extra nor the query gives a
     * number.
     */
    private int bookId;
    /**
     * Never null after readIntent, which turns a missing trace into "", so request params and
     * buildTrace can use it directly.
     */
    private String trace = "";
    /**
     * True while the book is on the shelf only as a temporary book; addOrReadBook clears it once
     * the user really adds the book.
     */
    private boolean isTmpBook;
    /**
     * Written by addOrReadBook and setAddedToShelf; only setAddedToShelf also sets the activity
     * result.
     */
    private boolean addedToShelf;
    /**
     * Null until the first successful load; showDownloadedChapters and onVipTipsClick check it
     * before reading it.
     */
    private BookDetailFull detail;
    private BookDetailHeaderFragment headerFragment;
    private BookDetailBottomFragment bottomFragment;
    private View loadingView;
    private View errorView;
    /**
     * Filled by addDownloadListener; postDownloadState walks it on the UI thread.
     */
    private final List<DownloadStateListener> downloadListeners = new ArrayList<>();
    /**
     * Null before onServiceConnected, after onServiceDisconnected, and when the binder is of
     * another type.
     */
    private DLBookService.DownloadBinder downloadService;
    /**
     * Non-null from bindDownloadService until onDestroy; bindDownloadService checks it so the page
     * never binds twice.
     */
    private ServiceConnection connection;
    /**
     * Holds at most one book; a second request before binding replaces the first.
     */
    private BookInfo pendingDownload;

    public static void start(Context context, int bookId, String trace) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_ID_RAW, bookId);
        intent.putExtra(KEY_TRACE, trace);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opened from the reader, which is told on return whether the book was added. */
    public static void startForResult(Activity activity, int bookId, String trace, boolean isTmpBook) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_ID_RAW, bookId);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_IS_TMP_BOOK, isTmpBook);
        // The caller must check request code 11 in its result handler; the result itself comes
        // from setAddedToShelf.
        activity.startActivityForResult(intent, 11);
    }

    /** Opens the detail page named by a link "/bookStore/bookDetail?bookId=..&trace=..". */
    public static void startFromUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The encoded query keeps its escapes, and readIntent's getQueryParameter decodes them
        // once: "/bookStore/bookDetail?bookId=42&trace=2_2-6-1%3A123" ends as bookId 42 and trace
        // "2_2-6-1:123".
        String query = Uri.parse(url).getEncodedQuery();
        Intent intent = new Intent(context, BookDetailActivity.class);
        // With no query an empty text is stored, which readIntent treats as absent, so bookId
        // stays 0.
        intent.putExtra(KEY_BOOK_INFO, query == null ? "" : query);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Must run before loadDetail and bindDownloadService, which both read bookId and trace.
        readIntent(getIntent());
        loadingView = findViewById(R.id.loading_root);
        errorView = findViewById(R.id.detail_error_root);
        // A tap on the error view retries the same request.
        errorView.setOnClickListener(v -> loadDetail());
        findViewById(R.id.detail_back).setOnClickListener(v -> onBackPressed());
        // On first creation the fragments are added with commitNow, so they are attached before
        // setUserVip and bind are called on them; after recreation the fragment manager restores
        // them and they are found by the same tags.
        if (savedInstanceState == null) {
            headerFragment = new BookDetailHeaderFragment();
            bottomFragment = new BookDetailBottomFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.book_detail_header, headerFragment, "header")
                    .add(R.id.fragment_book_detail_bottom_layout, bottomFragment, "bottom")
                    .commitNow();
        } else {
            headerFragment = (BookDetailHeaderFragment) getSupportFragmentManager().findFragmentByTag("header");
            bottomFragment = (BookDetailBottomFragment) getSupportFragmentManager().findFragmentByTag("bottom");
        }
        // The VIP state is read once per creation, so a change while the page is open shows only
        // after it is created again.
        boolean vip = AppPrefs.isVip();
        headerFragment.setUserVip(vip);
        bottomFragment.setUserVip(vip);
        // Binding starts before the detail request, so either callback may come first.
        bindDownloadService();
        loadDetail();
    }

    private void readIntent(Intent intent) {
        bookId = intent.getIntExtra(KEY_BOOK_ID_RAW, 0);
        String extraTrace = intent.getStringExtra(KEY_TRACE);
        isTmpBook = intent.getBooleanExtra(KEY_IS_TMP_BOOK, false);
        String info = intent.getStringExtra(KEY_BOOK_INFO);
        if (!TextUtils.isEmpty(info)) {
            // The made-up scheme and host turn the bare query into a hierarchical URI, which
            // getQueryParameter needs.
            Uri uri = Uri.parse("detail://book?" + info);
            String id = uri.getQueryParameter(KEY_BOOK_ID_RAW);
            try {
                // A bookId that is not a number, e.g. "bookId=abc", throws here and leaves the
                // value from the int extra.
                bookId = Integer.parseInt(id == null ? "" : id.trim());
            } catch (NumberFormatException ignored) {
            }
            // An explicit trace extra wins over the trace inside the query.
            if (TextUtils.isEmpty(extraTrace)) {
                extraTrace = uri.getQueryParameter(KEY_TRACE);
            }
        }
        trace = extraTrace == null ? "" : extraTrace;
    }

    /**
     * Runs at creation and on each tap of the error view; it hides the error view first so a retry
     * shows only the loading view.
     */
    private void loadDetail() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put(KEY_BOOK_ID_API, String.valueOf(bookId));
        params.put(KEY_BOOK_TRACE, trace);
        // The chapter block is asked for, but recommendations are not, because loadRecommend
        // fetches them with its own action after the detail arrives.
        params.put("needChapter", "1");
        params.put("needRecommend", "0");
        String url = ActionUrl.getUrl(this, 27, params);
        ApiEngine.postFormASync(this, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 113008) {
                    // the book was taken off the shelf: the off-shelf notice, as the reader shows it
                    YYHandler.getInstance().runOnUi(() -> {
                        BookOffShelfActivity.Companion.launch(BookDetailActivity.this);
                        finish();
                    });
                    return;
                }
                // Any other code, or data that does not convert, gives null here and the error
                // view below.
                BookDetailFull full = response.getCode() == 0
                        ? AppUtils.convertObject(response.getData(), BookDetailFull.class) : null;
                YYHandler.getInstance().runOnUi(() -> {
                    // The response can come after the page was closed, so nothing is drawn then.
                    if (isFinishing()) {
                        return;
                    }
                    if (full == null || full.getBook() == null) {
                        showError();
                    } else {
                        showDetail(full);
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                YYHandler.getInstance().runOnUi(() -> {
                    if (!isFinishing()) {
                        showError();
                    }
                });
            }
        }, null, false);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showDetail(BookDetailFull full) {
        detail = full;
        loadingView.setVisibility(View.GONE);
        Book book = full.getBook();
        TextView title = findViewById(R.id.detail_title);
        title.setText(book.getBookName());
        headerFragment.bind(full, trace);
        bottomFragment.bindBook(toBookInfo(book), 0, book.getIsFee(), book.getIsVipFree(), null);
        // A book on the shelf only as a temporary book does not count as shelved for the bottom
        // bar.
        if (isBookInShelf(book.getId()) && !isTmpBook) {
            bottomFragment.refreshShelfState();
        }
        // Recommendations load only after a detail succeeded, and again after each later
        // successful retry.
        loadRecommend();
    }

    /**
     * Books recommended for this one (action 28), less those on the shelf, in a grid under the
     * detail; a tap opens the book's own detail page.
     */
    private void loadRecommend() {
        // The shelf's ids are joined with commas, e.g. ids 12 and 34 give "12,34", and sent so
        // shelved books are left out.
        String shelfIds = TextUtils.join(",", BookShelfManager.getInstance().getBookIds());
        BookApi.instance().getBookRecommendList(this, String.valueOf(bookId), "0", shelfIds, "detail", new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                List<Book> books = AppUtils.fromJson(response.getData(), new TypeToken<List<Book>>() {
                }.getType());
                YYHandler.getInstance().runOnUi(() -> {
                    // A failed conversion or an empty list leaves the content area as it was.
                    if (isFinishing() || books == null || books.isEmpty()) {
                        return;
                    }
                    RecyclerView list = new RecyclerView(BookDetailActivity.this);
                    list.setLayoutManager(new GridLayoutManager(BookDetailActivity.this, 3));
                    list.setAdapter(new BookDetailRecommend.BookAdapter(books, new BookDetailRecommend.BookListener() {
                        @Override
                        public void addBiRec(int id, boolean isClick) {
                        }

                        @Override
                        public void onBookClick(int index, Book book) {
                            // The new page gets this page's trace as it is, not extended by a
                            // step.
                            start(BookDetailActivity.this, book.getId(), trace);
                        }
                    }));
                    ViewGroup root = findViewById(R.id.fragment_book_detail_content_root);
                    // Clearing the root first keeps a single grid when the detail loads more than
                    // once.
                    root.removeAllViews();
                    root.addView(list);
                });
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Copies only the fields the bottom bar and shelf need from the detail's book.
     */
    private static BookInfo toBookInfo(Book book) {
        BookInfo info = new BookInfo();
        info.setSiteBookID(book.getId());
        info.setName(book.getBookName());
        info.setAuthor(book.getAuthorName());
        info.setImageUrl(book.getBookPic());
        info.setChapterCount(book.getChapterCount());
        info.setClassifyTag(book.getClassifySecondName());
        info.setFullFlag(book.getFullFlag());
        return info;
    }

    /**
     * Puts the book on the shelf (a try-read puts it there as a temporary book, which the reader
     * offers to keep on exit) and, when read is set, opens it at chapterId (0: where the shelf
     * left it, or its first chapter).
     */
    public void addOrReadBook(BookInfo bookInfo, int chapterId, boolean addToShelf, boolean read, String readTrace,
                              boolean openAnim) {
        if (bookInfo == null) {
            return;
        }
        // Must be read before addBook below, which changes the shelf and would make every book
        // look already shelved.
        boolean wasOnShelf = isBookInShelf(bookInfo.getSiteBookID()) && !isTmpBook;
        int startChapter = chapterId;
        BookShelfItem item = BookShelfManager.getInstance().findBook(bookInfo.getSiteBookID());
        // Only a chapterId of 0 or less is replaced; a positive chapter index saved on the shelf
        // takes its place when there is one.
        if (startChapter <= 0) {
            startChapter = item != null && item.getChapterIndex() > 0 ? item.getChapterIndex() : bookInfo.getSiteBookID() + 1;
        }
        BookShelfManager.getInstance().addBook(bookInfo, startChapter, true, addToShelf, true);
        // Once the book is really added it stops being temporary, so later reads from this page do
        // not mark it as temporary.
        if (addToShelf) {
            isTmpBook = false;
            addedToShelf = true;
        }
        if (!read) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("keyBookId", String.valueOf(bookInfo.getSiteBookID()));
        // The trace grows by one step: trace "2_2-6-1:123", readTrace "11-1-9" and book 42 give
        // "2_2-6-1:123_11-1-9:42"; an empty readTrace leaves the trace unchanged.
        extras.put("keyIsTmpBookTrace", StatisticsManager.getInstance().buildTrace(trace, readTrace,
                String.valueOf(bookInfo.getSiteBookID())));
        // The reader gets the temporary mark only for a book that was neither on the shelf before
        // this call nor added by it.
        if (!wasOnShelf && !addToShelf) {
            extras.put("keyIsTmpBook", "true");
        }
        if (openAnim) {
            extras.put("keyOpenBookAnim", "true");
        }
        AppUtils.startActivity(this, ReadActivity.class, extras);
    }

    public boolean isBookInShelf(int id) {
        return BookShelfManager.getInstance().isInShelf(id);
    }

    public boolean isTmpBook() {
        return isTmpBook;
    }

    public void setTmpBook(boolean tmpBook) {
        isTmpBook = tmpBook;
    }

    public void setAddedToShelf(boolean added) {
        addedToShelf = added;
        // Each call replaces the result, so the caller of startForResult sees the last value set.
        setResult(RESULT_OK, new Intent().putExtra("addedToShelf", added));
    }

    /** The non-VIP download notice: the download starts once the user confirms. */
    public void showDownloadDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("开通会员即可下载全本，现在下载可缓存免费章节")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> bottomFragment.addToBookshelf())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void addDownloadListener(DownloadStateListener listener) {
        // Duplicates are found with equals, so a fragment that registers twice is called once.
        if (listener != null && !downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    /** Starts the whole-book download; it waits for the download service when not bound yet. */
    public void startDownloadBook(BookInfo bookInfo) {
        // bindDownloadService returns at once while a connection exists, so the parked book waits
        // for the binding already under way.
        if (downloadService == null) {
            pendingDownload = bookInfo;
            bindDownloadService();
            return;
        }
        downloadService.startDownload(bookInfo.getSiteBookID(), bookInfo.getName(), bookInfo.getChapterCount(), 0);
    }

    /** The downloaded range text ("已下载" when all is there), or "" before the service is bound. */
    public String getDownloadedChapterInfo(int id, int chapterCount) {
        if (downloadService == null) {
            return "";
        }
        // A finished book shows the fixed text instead of its range.
        if (downloadService.isFinished(id, chapterCount)) {
            return "已下载";
        }
        String range = downloadService.getDownloadRange(id, chapterCount);
        return range == null ? "" : range;
    }

    private void bindDownloadService() {
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any other binder is ignored and downloadService stays null, so downloads stay
                // parked.
                if (!(service instanceof DLBookService.DownloadBinder)) {
                    return;
                }
                downloadService = (DLBookService.DownloadBinder) service;
                // The activity is the owner key of this listener; onDestroy removes it with the
                // same key.
                downloadService.addListener(BookDetailActivity.this, bookId, new DLBookService.DownloadListener() {
                    @Override
                    public void onDownloadChange(int id, int finishedCount, int totalCount, int percent) {
                        // The service may report other books as well; only this page's book
                        // updates the button.
                        if (id == bookId) {
                            postDownloadState(percent, totalCount);
                        }
                    }

                    @Override
                    public void onDownloadResponse(int id, int finishedCount, int totalCount, int percent, String retMsg) {
                        if (id == bookId) {
                            // the download ended: the button says what is stored
                            showDownloadedChapters();
                        }
                    }
                });
                // the details may have come first
                showDownloadedChapters();
                // The field is cleared before the call so that startDownloadBook, now seeing the
                // binder, starts the download instead of parking it again.
                if (pendingDownload != null) {
                    BookInfo book = pendingDownload;
                    pendingDownload = null;
                    startDownloadBook(book);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                downloadService = null;
            }
        };
        Intent intent = new Intent(this, DLBookService.class);
        intent.putExtra("source", "BookDetailActivity");
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** The download button shows the chapters stored, once the details and the download service are there. */
    private void showDownloadedChapters() {
        // The chapter count comes from the loaded detail, so nothing is written before the detail
        // arrives.
        String info = detail == null ? "" : getDownloadedChapterInfo(bookId, detail.getBook().getChapterCount());
        if (!info.isEmpty()) {
            for (DownloadStateListener listener : downloadListeners) {
                listener.setDownloadText(info);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // the reader stores the chapters it opens: back on this page the button gives the count
        showDownloadedChapters();
    }

    private void postDownloadState(int percent, int totalCount) {
        // The service's callbacks are moved to the UI thread before the listeners, which update
        // views, are called.
        YYHandler.getInstance().runOnUi(() -> {
            // A book that is not finished shows its percent, e.g. 37 gives "37%".
            String text = downloadService != null && downloadService.isFinished(bookId, totalCount)
                    ? "已下载" : percent + "%";
            for (DownloadStateListener listener : downloadListeners) {
                listener.setDownloadText(text);
                listener.setDownloadStatus(percent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (connection != null) {
            // The listener is removed before unbinding; any exception is caught so super.onDestroy
            // always runs.
            try {
                if (downloadService != null) {
                    downloadService.removeListener(this);
                }
                unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the connection lets bindDownloadService bind again if it is called later.
            connection = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCoverMissing(String color) {
        if (!TextUtils.isEmpty(color)) {
            // The color must be a form Color.parseColor accepts, such as "#RRGGBB"; any other text
            // throws.
            findViewById(R.id.color_layout).setBackgroundColor(android.graphics.Color.parseColor(color));
        }
    }

    @Override
    public void onVipTipsClick() {
        // A detail without a VIP link makes the tap do nothing.
        if (detail != null && !TextUtils.isEmpty(detail.getJumpVipUrl())) {
            AppUtils.openJumpUrl(this, detail.getJumpVipUrl(), "", trace);
        }
    }

    @Override
    public void onNotVipFree() {
    }

    @Override
    public void onBottomAction(int actionCode, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(actionCode));
        // Button 9 tapped with type "click" is reported as pos "11-1-9", action "click", with
        // params id, trace and code "9".
        StatisticsManager.getInstance().reportEvent("11-1-" + actionCode, type,
                StatisticsManager.getInstance().buildMapParams(bookId, trace, params));
    }
}
