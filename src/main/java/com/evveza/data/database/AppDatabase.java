package com.evveza.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evveza.common.util.Util;
import com.evveza.data.database.dao.BookReadHistoryDao;
import com.evveza.data.database.dao.ShelfBookDao;

/**
 * The app's local database (file "app_database.db"): the read history, with lookups in the
 * bookshelf. Its DAOs touch the disk on every call, so they are used off the main thread.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String NAME = "app_database.db";
    private static final int VERSION = 1;

    private static volatile AppDatabase instance;

    private final Context context;
    private final BookReadHistoryDao bookReadHistoryDao;
    private final ShelfBookDao shelfBookDao;

    private AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
        bookReadHistoryDao = new BookReadHistoryDao(this);
        shelfBookDao = new ShelfBookDao(context);
    }

    /**
     * The database of the running application (a new Application gets its own).
     */
    public static AppDatabase getInstance() {
        Context app = Util.getApp().getApplicationContext();
        AppDatabase db = instance;
        if (db == null || db.context != app) {
            synchronized (AppDatabase.class) {
                if (instance == null || instance.context != app) {
                    instance = new AppDatabase(app);
                }
                db = instance;
            }
        }
        return db;
    }

    /**
     * Same as getInstance.
     */
    public static AppDatabase getDatabase() {
        return getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BookReadHistoryDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(BookReadHistoryDao.CREATE_TABLE);
    }

    public BookReadHistoryDao bookReadHistoryDao() {
        return bookReadHistoryDao;
    }

    /**
     * The per-book data the reader keeps (its notification switch): the read history DAO.
     */
    public BookReadHistoryDao bookDao() {
        return bookReadHistoryDao;
    }

    public ShelfBookDao bookShelfDao() {
        return shelfBookDao;
    }

    /**
     * Same as bookShelfDao.
     */
    public ShelfBookDao shelfBookDao() {
        return shelfBookDao;
    }
}
