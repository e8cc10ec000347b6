package com.evveza.adreader.viewHolder.bookStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a book store list. type picks the holder (3 a title, 28 / 29 a flat / 3D rank
 * banner, 31 a simple one, 32 / 34 tabs, 100 the end tip, 101 the load error...). The row's
 * items are map.get(mapKey). renderIndex is the rank of its first book, fnType picks the info
 * line of its books, isLast marks the last row of a section and sectionTop the first (with a gap
 * above it). The traces of its books go under the row's id (addBookTrace); getBookTrace falls
 * back to preTrace, the trace the list was opened with.
 */
public class BookStoreRenderObject {
    public int type;
    public int id;
    public int mapKey;
    public final Map<Integer, List<Object>> map = new HashMap<>();
    public boolean isRankBannerList;
    public String preTrace = "";
    public int renderIndex;
    public int fnType;
    public boolean isLast;
    public boolean sectionTop;
    /** Values sent along with a click on one of the row's books. */
    public final HashMap<String, String> bookAttr = new HashMap<>();
    private final Map<Integer, String> bookTraces = new HashMap<>();

    public BookStoreRenderObject() {
    }

    public void addBookTrace(int id, String trace) {
        bookTraces.put(id, trace);
    }

    /** The trace a click on one of the row's books continues. */
    public String getBookTrace() {
        String trace = bookTraces.get(id);
        return trace != null ? trace : (preTrace == null ? "" : preTrace);
    }

    /** The trace a click on the row's section (its title or "more") continues. */
    public String getSectionTrace() {
        return preTrace == null ? "" : preTrace;
    }

    public HashMap<String, String> getBookAttr() {
        return bookAttr;
    }

    /** The row's items (an empty list when it has none). */
    public List<Object> getItems() {
        List<Object> items = map.get(mapKey);
        return items == null ? new ArrayList<>() : items;
    }
}
