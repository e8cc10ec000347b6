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
}
