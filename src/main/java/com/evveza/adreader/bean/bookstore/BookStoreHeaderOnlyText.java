package com.evveza.adreader.bean.bookstore;

/**
 * A book store row that shows only a title.
 */
public class BookStoreHeaderOnlyText {
    private int id;
    private String displayName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
