/*
 * Stores model objects in SQLite by reflection, one table per class. fields() finds and caches a
 * class's storable fields; values() turns an object into a row, and read() turns a cursor row back
 * into a new object. insert, update and query each call ensureTable first, which creates the table
 * and adds missing columns only once per class per process. update writes over the row with the
 * same bookId and falls back to insert, whose replace-on-conflict relies on the unique bookId
 * index. delete skips ensureTable and checks sqlite_master instead.
 */
package com.evveza.adreader.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's local tables of books (the shelf, local books, download tasks, chapter-end
 * recommendations). Each model class has its own table named after the class; its columns are
 * the class's plain fields (numbers, booleans, text), and a book appears once per table, keyed by
 * its bookId field. Columns a newer class adds are added to the table.
 */
public class BookShelfDao extends SQLiteOpenHelper {
    /**
     * onUpgrade does nothing, so schema changes come from ensureTable adding columns at first use,
     * not from this version number.
     */
    private static final String DB_NAME = "book_shelf.db";
    private static final int DB_VERSION = 1;
    /**
     * Column used for the unique index and for update's WHERE; a class with no field of this name
     * gets no index, and update always inserts for it.
     */
    private static final String KEY = "bookId";

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile BookShelfDao instance;

    /**
     * Each class's storable fields, made accessible once and reused by values, read and hasKey.
     */
    private final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();
    private final Set<String> readyTables = new HashSet<>();

    private BookShelfDao(Context context) {
        // Prefers the application context; otherwise an activity context would be kept for the
        // life of the singleton.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME, null, DB_VERSION);
    }

    public static BookShelfDao getInstance(Context context) {
        if (instance == null) {
            synchronized (BookShelfDao.class) {
                if (instance == null) {
                    // The context only matters on the first call; later calls get the same
                    // instance whatever context they pass.
                    instance = new BookShelfDao(context != null ? context : EvveZaApplication.getContext());
                }
            }
        }
        return instance;
    }

    public static BookShelfDao getInstance() {
        return getInstance(EvveZaApplication.getContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are made when a class is first stored or read.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Columns follow the model classes; see ensureTable.
    }

    // ------------------------------------------------------------------ schema

    private List<Field> fields(Class<?> cls) {
        List<Field> cached = fieldCache.get(cls);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<>();
        // Walks up to Object, so inherited fields become columns too, the subclass's fields first.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of other types (char, byte, lists, objects) get no column, so they are
                // neither stored nor read back.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        fieldCache.put(cls, list);
        return list;
    }

    private static String sqlType(Class<?> type) {
        // Booleans share INTEGER: values() writes true as 1, and read() turns any non-zero value
        // back into true.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == short.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private synchronized void ensureTable(SQLiteDatabase db, Class<?> cls) {
        String table = cls.getSimpleName();
        if (readyTables.contains(table)) {
            return;
        }
        List<Field> list = fields(cls);
        // The _rowid column keeps insertion order, which query uses when no orderBy is given;
        // field names are quoted like the ContentValues keys.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : list) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        // CREATE TABLE IF NOT EXISTS leaves an older table as it was, so its real columns are read
        // here to find the ones it lacks.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        for (Field field : list) {
            if (!existing.contains(field.getName())) {
                // Old rows get NULL in a new column; read() skips NULL, so for those rows the
                // field keeps the value set by the no-argument constructor.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
            }
        }
        if (hasKey(cls)) {
            // With this index, a second row for bookId 5 makes insert's CONFLICT_REPLACE drop the
            // old row; the new row gets a new _rowid, so the book moves to the end of the stored
            // order.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_" + table + "_" + KEY + " ON " + table + "(" + KEY + ")");
        }
        readyTables.add(table);
    }

    private boolean hasKey(Class<?> cls) {
        for (Field field : fields(cls)) {
            if (KEY.equals(field.getName())) {
                return true;
            }
        }
        return false;
    }

    private boolean tableExists(SQLiteDatabase db, String table) {
        // The table name is bound as an argument, and a matching row means the table exists.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    // ------------------------------------------------------------------ rows

    private ContentValues values(Object item) {
        ContentValues values = new ContentValues();
        for (Field field : fields(item.getClass())) {
            try {
                Object value = field.get(item);
                // quoted: a field may be named like an SQL keyword (BookShelfItem.update)
                String name = '"' + field.getName() + '"';
                // A null wrapper or String field is written as NULL rather than skipped, so insert
                // and update clear the column.
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short) {
                    values.put(name, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    // Only String fields reach this branch, because fields() keeps no other types.
                    values.put(name, value.toString());
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is left out of the row, so update keeps that
                // column's old value.
                e.printStackTrace();
            }
        }
        return values;
    }

    private <T> T read(Cursor cursor, Class<T> cls) throws ReflectiveOperationException {
        // Needs a no-argument constructor; without one the exception ends query's loop, but rows
        // already added to out stay there.
        java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        T item = constructor.newInstance();
        for (Field field : fields(cls)) {
            // Looks columns up by the unquoted field name, so leftover columns of removed fields
            // are ignored.
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(item, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(item, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(item, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(item, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(item, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(item, cursor.getDouble(index));
            } else {
                field.set(item, cursor.getString(index));
            }
        }
        return item;
    }

    /**
     * Stores a new row; a row of the same book is replaced.
     */
    public synchronized long insert(Object item) {
        if (item == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        ensureTable(db, item.getClass());
        // Returns the new row id, or -1 when the insert fails.
        return db.insertWithOnConflict(item.getClass().getSimpleName(), null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes a row back, matched by its bookId; a book not stored yet is inserted.
     */
    public synchronized int update(Object item) {
        if (item == null) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        Class<?> cls = item.getClass();
        ensureTable(db, cls);
        ContentValues values = values(item);
        // The key is looked up under its quoted name, as values() stored it; an Integer bookId
        // that is null falls back to a plain insert.
        if (!hasKey(cls) || values.get('"' + KEY + '"') == null) {
            return insert(item) >= 0 ? 1 : 0;
        }
        // The bookId is passed as text; the column's INTEGER affinity converts it, so it still
        // matches the stored number.
        int rows = db.update(cls.getSimpleName(), values, KEY + "=?", new String[]{String.valueOf(values.get('"' + KEY + '"'))});
        // No row had this bookId yet, so the item is inserted; the lock is reentrant, so the
        // nested synchronized call does not block.
        if (rows == 0) {
            rows = insert(item) >= 0 ? 1 : 0;
        }
        return rows;
    }

    /** Every row of the class's table, in the order they were stored, added to out. */
    public <T> void queryAll(List<T> out, Class<T> cls) {
        query(out, cls, null, null, null);
    }

    /**
     * The rows matching where (with ? filled from args, given SQL stays as the caller wrote it),
     * in orderBy order (stored order when empty), added to out.
     */
    public synchronized <T> void query(List<T> out, Class<T> cls, String where, String[] args, String orderBy) {
        if (out == null || cls == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ensureTable(db, cls);
        // An empty where reads every row, and an empty orderBy falls back to insertion order.
        try (Cursor cursor = db.query(cls.getSimpleName(), null, TextUtils.isEmpty(where) ? null : where, args,
                null, null, TextUtils.isEmpty(orderBy) ? "_rowid" : orderBy)) {
            while (cursor.moveToNext()) {
                out.add(read(cursor, cls));
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** Empties a table. */
    public synchronized int delete(String table) {
        // A null where deletes every row, and the count deleted is returned.
        return delete(table, null, null);
    }

    /** Deletes the rows of a table matching where; nothing when the table was never made. */
    public synchronized int delete(String table, String where, String[] args) {
        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Without this check, deleting from a table never created would raise a "no such table"
        // error; the name is not quoted, so it must be the class's simple name as ensureTable
        // created it.
        if (!tableExists(db, table)) {
            return 0;
        }
        return db.delete(table, TextUtils.isEmpty(where) ? null : where, args);
    }
}
