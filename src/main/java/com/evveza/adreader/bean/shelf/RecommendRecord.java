package com.evveza.adreader.bean.shelf;

/**
 * The shelf hot recommendations shown on one day (simpleData): how often, and the ids of the books and
 * activities shown, comma separated.
 */
public class RecommendRecord {
    public String simpleData;
    public int count;
    public String exposeBookIds;
    public String exposeActivityCfgIds;

    public void addBook(int bookId) {
        exposeBookIds = join(exposeBookIds, bookId);
    }

    public void addActive(int id) {
        exposeActivityCfgIds = join(exposeActivityCfgIds, id);
    }

    private static String join(String ids, int id) {
        return ids == null || ids.isEmpty() ? String.valueOf(id) : ids + "," + id;
    }
}
