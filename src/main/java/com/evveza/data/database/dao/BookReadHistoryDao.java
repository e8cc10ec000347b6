/*
 * Reads and writes the read_history table through the SQLiteOpenHelper it is given; AppDatabase
 * passes itself and runs CREATE_TABLE in both onCreate and onUpgrade. insert, updatePushState and
 * delete do the writing, and every read goes through the private query method, which maps each
 * cursor row to a new BookReadHistoryItem. Lookups by book return at most one row. List reads sort
 * newest first by the numeric value of lastReadTime.
 */
package com.evveza.data.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The read_history table: one row per book, newest reads first. Every call reads or writes the
 * database at once, so callers run it off the main thread.
 */
public class BookReadHistoryDao {

    public static final String TABLE = "read_history";

    /**
     * bookId is the primary key, so a book has at most one row, and pushState is NOT NULL with
     * default 1. IF NOT EXISTS lets onUpgrade run the same statement on an existing table without
     * failing.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "bookId INTEGER PRIMARY KEY, bookName TEXT, chapterCount INTEGER, bookCover TEXT, source TEXT, "
            + "chapterIndex INTEGER, displayOffset INTEGER, lastReadTime TEXT, author TEXT, copyrightName TEXT, "
            + "tips TEXT, readCount INTEGER, pushState INTEGER NOT NULL DEFAULT 1)";

    /**
     * lastReadTime is stored as TEXT, so it is cast for sorting. As text, "999" would come before
     * "1000" in descending order; as integers, 1000 comes first.
     */
    private static final String ORDER_NEWEST = "CAST(lastReadTime AS INTEGER) DESC";

    private final SQLiteOpenHelper helper;

    public BookReadHistoryDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Adds the book's row, or replaces it when the book is already in the history.
     */
    public void insert(BookReadHistoryItem item) {
        if (item == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("bookId", item.bookId);
        values.put("bookName", item.bookName);
        values.put("chapterCount", item.chapterCount);
        values.put("bookCover", item.bookCover);
        values.put("source", item.source);
        values.put("chapterIndex", item.chapterIndex);
        values.put("displayOffset", item.displayOffset);
        values.put("lastReadTime", item.lastReadTime);
        values.put("author", item.author);
        values.put("copyrightName", item.copyrightName);
        values.put("tips", item.tips);
        values.put("readCount", item.readCount);
        values.put("pushState", item.pushState);
        // CONFLICT_REPLACE drops the old row and writes this one whole, so every column, pushState
        // included, takes the item's value. An item left at its default therefore sets a
        // switched-off book back to 1.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The book's row, or null when it was never read.
     */
    public BookReadHistoryItem queryByBookId(int bookId) {
        // The limit "1" caps the read at one row; bookId is unique in any case, so the list holds
        // zero or one item.
        List<BookReadHistoryItem> rows = query("bookId = ?", new String[]{String.valueOf(bookId)}, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Same as queryByBookId.
     */
    public BookReadHistoryItem getByBookId(int bookId) {
        return queryByBookId(bookId);
    }

    /**
     * The most recently read book whose source is not the given source code, or null.
     */
    public BookReadHistoryItem getLastRead(int excludedSource) {
        // In SQL, comparing a NULL source with != gives NULL, not true, so IS NULL is needed to
        // keep rows that have no source. The code is compared as text: excluding 3 skips rows
        // whose source is "3".
        List<BookReadHistoryItem> rows = query("source IS NULL OR source != ?",
                new String[]{String.valueOf(excludedSource)}, ORDER_NEWEST, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Same as getLastRead.
     */
    public BookReadHistoryItem getHistoryItem(int excludedSource) {
        return getLastRead(excludedSource);
    }

    /**
     * All rows, most recently read first.
     */
    public List<BookReadHistoryItem> getAll() {
        return query(null, null, ORDER_NEWEST, null);
    }

    /**
     * Sets the book's notification switch; does nothing when the book has no row.
     */
    public void updatePushState(int bookId, int pushState) {
        ContentValues values = new ContentValues();
        values.put("pushState", pushState);
        // Only pushState changes; the other columns, and so the row's place in the newest-first
        // order, stay as they were.
        helper.getWritableDatabase().update(TABLE, values, "bookId = ?", new String[]{String.valueOf(bookId)});
    }

    public void delete(BookReadHistoryItem item) {
        if (item == null) {
            return;
        }
        // The row is chosen by item.bookId alone; the item's other fields play no part.
        helper.getWritableDatabase().delete(TABLE, "bookId = ?", new String[]{String.valueOf(item.bookId)});
    }

    private List<BookReadHistoryItem> query(String selection, String[] args, String orderBy, String limit) {
        List<BookReadHistoryItem> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                BookReadHistoryItem item = new BookReadHistoryItem();
                // getColumnIndexOrThrow throws on a missing column instead of reading index -1, so
                // these names must match CREATE_TABLE.
                item.bookId = c.getInt(c.getColumnIndexOrThrow("bookId"));
                item.bookName = c.getString(c.getColumnIndexOrThrow("bookName"));
                item.chapterCount = c.getInt(c.getColumnIndexOrThrow("chapterCount"));
                item.bookCover = c.getString(c.getColumnIndexOrThrow("bookCover"));
                item.source = c.getString(c.getColumnIndexOrThrow("source"));
                item.chapterIndex = c.getInt(c.getColumnIndexOrThrow("chapterIndex"));
                item.displayOffset = c.getInt(c.getColumnIndexOrThrow("displayOffset"));
                item.lastReadTime = c.getString(c.getColumnIndexOrThrow("lastReadTime"));
                item.author = c.getString(c.getColumnIndexOrThrow("author"));
                item.copyrightName = c.getString(c.getColumnIndexOrThrow("copyrightName"));
                item.tips = c.getString(c.getColumnIndexOrThrow("tips"));
                item.readCount = c.getInt(c.getColumnIndexOrThrow("readCount"));
                item.pushState = c.getInt(c.getColumnIndexOrThrow("pushState"));
                rows.add(item);
            }
        }
        // Returns an empty list, never null, when nothing matches; the single-row callers above
        // turn empty into null.
        return rows;
    }
}
