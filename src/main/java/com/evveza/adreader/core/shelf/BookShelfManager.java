package com.evveza.adreader.core.shelf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.BookShelfDao;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The books on the shelf, kept in memory in shelf order (last read or added first) and stored one
 * row per book by BookShelfDao. Every change is written to the store at once and reported to the
 * change listener. Row type 1 is a network book.
 */
public final class BookShelfManager {

    public interface OnChangeListener {
        void onChange();
    }

    private static final int BOOK_TYPE_NET = 1;

    private static volatile BookShelfManager instance;

    private final List<BookShelfItem> books = new ArrayList<>();
    private final List<Integer> selectedBookIds = new ArrayList<>();
    private Context context;
    private boolean loaded;
    private boolean pulling;
    private OnChangeListener onChangeListener;

    private BookShelfManager() {
    }

    public static BookShelfManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager();
                }
            }
        }
        return instance;
    }

    public static BookShelfManager instance() {
        return getInstance();
    }

    /**
     * Loads the shelf from the store the first time; later calls keep what is in memory.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (!loaded) {
            reload();
        }
    }

    /**
     * Reads the shelf again from the store.
     */
    public void reload() {
        synchronized (this) {
            List<BookShelfItem> stored = new ArrayList<>();
            BookShelfDao.getInstance(context).queryAll(stored, BookShelfItem.class);
            books.clear();
            books.addAll(stored);
            sortBooks();
            loaded = true;
        }
        notifyChange();
    }

    /**
     * Puts the books back in shelf order and tells the listener.
     */
    public void refresh() {
        synchronized (this) {
            sortBooks();
        }
        notifyChange();
    }

    public synchronized void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * Drops the change listener when the shelf screen goes away.
     */
    public synchronized void release() {
        onChangeListener = null;
    }

    public synchronized int getCount() {
        return books.size();
    }

    public synchronized BookShelfItem getItem(int index) {
        return books.get(index);
    }

    public synchronized BookShelfRenderObject getRenderObject(int index) {
        return toRenderObject(books.get(index));
    }

    public synchronized List<BookShelfRenderObject> getRenderObjects() {
        List<BookShelfRenderObject> list = new ArrayList<>();
        for (BookShelfItem item : books) {
            list.add(toRenderObject(item));
        }
        return list;
    }

    /**
     * The network and local books, leaving out ads and the add-more entry.
     */
    public synchronized List<BookShelfRenderObject> getShelfBooks() {
        List<BookShelfRenderObject> list = new ArrayList<>();
        for (BookShelfItem item : books) {
            if (item.isNetType() || item.isLocal()) {
                list.add(toRenderObject(item));
            }
        }
        return list;
    }

    public synchronized List<Integer> getBookIds() {
        List<Integer> ids = new ArrayList<>();
        for (BookShelfItem item : books) {
            if (item.isNetType() || item.isLocal()) {
                ids.add(item.getBookId());
            }
        }
        return ids;
    }

    /**
     * No caller marks books as selected through the manager, so this list stays empty; the shelf
     * screen keeps its own selection.
     */
    public synchronized List<Integer> getSelectedBookIds() {
        return new ArrayList<>(selectedBookIds);
    }

    public synchronized BookShelfItem findBook(int bookId) {
        for (BookShelfItem item : books) {
            if (item.getBookId() == bookId) {
                return item;
            }
        }
        return null;
    }

    public BookShelfItem getBook(int bookId) {
        return findBook(bookId);
    }

    public BookShelfItem getBookById(int bookId) {
        return findBook(bookId);
    }

    public BookShelfItem getBookItem(int bookId) {
        return findBook(bookId);
    }

    public BookShelfItem getBookShelfItem(int bookId) {
        return findBook(bookId);
    }

    public BookShelfItem getShelfItem(int bookId) {
        return findBook(bookId);
    }

    public boolean containsBook(int bookId) {
        return findBook(bookId) != null;
    }

    public boolean isInShelf(int bookId) {
        return findBook(bookId) != null;
    }

    public boolean isOnShelf(int bookId) {
        return findBook(bookId) != null;
    }

    /**
     * Adds the book, or updates it when it is already on the shelf.
     *
     * @param chapterId chapter to open next; 0 keeps the stored one
     * @param moveToTop put the book first on the shelf
     * @param addOpt    the reader added it, so it counts as just read
     * @param notify    tell the change listener
     * @return whether the shelf changed
     */
    public boolean addBook(BookInfo bookInfo, int chapterId, boolean moveToTop, boolean addOpt, boolean notify) {
        boolean changed = putBook(bookInfo, chapterId, moveToTop, addOpt);
        if (changed && notify) {
            notifyChange();
        }
        return changed;
    }

    /**
     * Adds the book at the given reading position.
     */
    public boolean addBookToShelf(BookInfo bookInfo, int chapterId, int displayOffset, boolean moveToTop, boolean addOpt, boolean notify) {
        boolean changed = putBook(bookInfo, chapterId, moveToTop, addOpt);
        if (bookInfo == null) {
            return changed;
        }
        synchronized (this) {
            BookShelfItem item = findBook(bookInfo.getSiteBookID());
            if (item != null && item.getDisplayOffset() != displayOffset) {
                item.setDisplayOffset(displayOffset);
                BookShelfDao.getInstance(context).update(item);
                changed = true;
            }
        }
        if (changed && notify) {
            notifyChange();
        }
        return changed;
    }

    /**
     * Adds or updates the book in memory and in the store without telling the listener.
     */
    public synchronized boolean putBook(BookInfo bookInfo, int chapterId, boolean moveToTop, boolean addOpt) {
        if (bookInfo == null || bookInfo.getSiteBookID() <= 0) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        BookShelfItem item = findBook(bookInfo.getSiteBookID());
        if (item != null) {
            boolean changed = false;
            if (chapterId > 0 && item.getChapterIndex() != chapterId) {
                item.setChapterIndex(chapterId);
                item.setDisplayOffset(0);
                changed = true;
            }
            if (moveToTop || addOpt) {
                item.setReadTimer(now);
                changed = true;
            }
            if (changed) {
                BookShelfDao.getInstance(context).update(item);
                sortBooks();
            }
            return changed;
        }
        item = new BookShelfItem();
        item.setBookId(bookInfo.getSiteBookID());
        item.setBookName(bookInfo.getName());
        item.setBookCover(bookInfo.getImageUrl());
        item.setAuthor(bookInfo.getAuthor());
        item.setCopyrightName(bookInfo.getCopyrightName());
        item.setSource(bookInfo.getSource());
        item.setTips(bookInfo.getTips());
        item.setChapterCount(bookInfo.getChapterCount());
        item.setClassifyTag(bookInfo.getClassifyTag());
        item.setScoreReaders(bookInfo.getScoreReaders());
        item.setUnit(bookInfo.getUnit());
        item.setBottomColour(bookInfo.getBottomColour());
        item.setBottomText(bookInfo.getBottomText());
        item.setSectionId(bookInfo.getSectionId());
        item.setFullFlag(bookInfo.getFullFlag());
        item.setRead(bookInfo.getIsRead());
        item.setChapterIndex(chapterId);
        item.setItemType(BookShelfItem.TYPE_NET);
        item.setBookType(BOOK_TYPE_NET);
        item.setReadTimer(moveToTop || addOpt || bookInfo.getReadTimer() <= 0 ? now : bookInfo.getReadTimer());
        BookShelfDao.getInstance(context).insert(item);
        books.add(item);
        sortBooks();
        return true;
    }

    public synchronized void updateBook(BookShelfItem book) {
        if (book == null) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getBookId() == book.getBookId()) {
                books.set(i, book);
                BookShelfDao.getInstance(context).update(book);
                return;
            }
        }
    }

    /**
     * Records the chapter count the server reports; a count above the stored one marks the book
     * as updated.
     */
    public void updateChapterCount(int bookId, int chapterCount, String latestChapterName) {
        boolean changed = false;
        synchronized (this) {
            BookShelfItem item = findBook(bookId);
            if (item != null && item.getChapterCount() != chapterCount) {
                if (item.getChapterCount() > 0 && chapterCount > item.getChapterCount()) {
                    item.setUpdate(true);
                }
                item.setChapterCount(chapterCount);
                if (!TextUtils.isEmpty(latestChapterName)) {
                    item.setLatestChapterName(latestChapterName);
                }
                BookShelfDao.getInstance(context).update(item);
                changed = true;
            }
        }
        if (changed) {
            notifyChange();
        }
    }

    /**
     * @param notify tell the change listener
     */
    public void deleteBook(int bookId, boolean notify) {
        boolean removed = false;
        synchronized (this) {
            BookShelfItem item = findBook(bookId);
            if (item != null) {
                books.remove(item);
                BookShelfDao.getInstance(context).delete(BookShelfItem.class.getSimpleName(), "bookId=?",
                        new String[]{String.valueOf(bookId)});
                removed = true;
            }
        }
        if (removed && notify) {
            notifyChange();
        }
    }

    public void removeFromShelf(int bookId, boolean notify) {
        deleteBook(bookId, notify);
    }

    /**
     * Removes every book from the shelf and the store.
     */
    public void clearShelf() {
        synchronized (this) {
            books.clear();
            BookShelfDao.getInstance(context).delete(BookShelfItem.class.getSimpleName());
        }
        notifyChange();
    }

    /**
     * Marks that the shelf is being pulled from the server; uploads wait until the pulled books
     * are saved.
     */
    public synchronized void markPulling() {
        pulling = true;
    }

    /**
     * Writes every book to the store, ending a pull, and tells the listener.
     */
    public void save() {
        synchronized (this) {
            for (BookShelfItem item : books) {
                BookShelfDao.getInstance(context).update(item);
            }
            pulling = false;
            sortBooks();
        }
        notifyChange();
    }

    public void saveShelf() {
        save();
    }

    /**
     * Sends the reading position of every network book read on this device to the cloud shelf,
     * stamped with its own read time; skipped while a pull is running. A report is kept until the
     * cloud shelf has taken it.
     */
    public void uploadShelf() {
        List<BookShelfItem> toUpload = new ArrayList<>();
        synchronized (this) {
            if (pulling || context == null) {
                return;
            }
            for (BookShelfItem item : books) {
                if (item.isNetType() && item.isRead() == 1) {
                    toUpload.add(item);
                }
            }
        }
        for (BookShelfItem item : toUpload) {
            CloudyBookReportBean report = new CloudyBookReportBean(item);
            CloudyBookShelfApi.instance().updateCloudyShelf(context, report, item.getBookId(),
                    item.getChapterIndex(), item.getDisplayOffset(), Util.Time.millis2String(item.getReadTimer() * 1000L),
                    item.getSource(), new ApiListener() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            if (response.getCode() == 0) {
                                AppPrefs.removeCloudyBookReport(report.getBookId());
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * The source of a book as its reports prefix it; no source gives "".
     */
    public String getSourcePrefix(String source) {
        return TextUtils.isEmpty(source) ? "" : source;
    }

    /**
     * Shows the shelf tip once and records it as shown.
     */
    public void showGuide(Activity activity, Fragment fragment) {
        if (activity == null || activity.isFinishing() || fragment == null || !fragment.isAdded()) {
            return;
        }
        // the shelf may reload from a request's thread: the tip is shown on the UI thread
        activity.runOnUiThread(() -> Toast.makeText(activity, "长按书籍可以管理书架", Toast.LENGTH_LONG).show());
        AppConfigManager.getInstance().setGuideShown(true);
    }

    private BookShelfRenderObject toRenderObject(BookShelfItem item) {
        BookShelfRenderObject object = new BookShelfRenderObject();
        object.bookShelfItem = item;
        object.renderType = item.getBookType();
        return object;
    }

    /**
     * Last read or added first; books never read keep their order.
     */
    private void sortBooks() {
        Collections.sort(books, (a, b) -> Long.compare(b.getReadTimer(), a.getReadTimer()));
    }

    private void notifyChange() {
        OnChangeListener listener;
        synchronized (this) {
            listener = onChangeListener;
        }
        if (listener != null) {
            listener.onChange();
        }
    }
}
