package com.evveza.adreader.bean.bookVault;

/**
 * A book of a vault rank list. sort is its position in the list, set by the list when the row is bound.
 */
public class BookVaultRankListBean {
    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    private int bookId;
    private String bookName;
    private String cover;
    private String categoryName;
    private String hot;
    private String jumpUrl;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getHot() {
        return hot;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
