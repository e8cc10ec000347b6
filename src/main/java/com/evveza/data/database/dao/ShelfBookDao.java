package com.evveza.data.database.dao;

import android.content.Context;

import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.stat.BookShelfDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only lookups in the bookshelf, which BookShelfDao stores (one BookShelfItem row per book).
 */
public class ShelfBookDao {

    private final Context context;

    public ShelfBookDao(Context context) {
        this.context = context;
    }

    /**
     * The shelf row of the book, or null when the book is not on the shelf.
     */
    public BookShelfItem findByBookId(int bookId) {
        for (BookShelfItem item : all()) {
            if (item.getBookId() == bookId) {
                return item;
            }
        }
        return null;
    }

    /**
     * The ids of all books on the shelf.
     */
    public Integer[] getAllBookIds() {
        List<BookShelfItem> items = all();
        Integer[] ids = new Integer[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getBookId();
        }
        return ids;
    }

    private List<BookShelfItem> all() {
        List<BookShelfItem> items = new ArrayList<>();
        BookShelfDao.getInstance(context).queryAll(items, BookShelfItem.class);
        return items;
    }
}
