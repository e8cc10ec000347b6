package com.evveza.adreader.bean.bookVault;

import java.util.List;

/**
 * The book vault: its tabs (ItemsBean).
 */
public class BookVaultBean {
    /**
     * A vault tab with its rank lists.
     */
    public static class ItemsBean {
        private List<BookVaultRankListBean> rankList;

        public List<BookVaultRankListBean> getRankList() {
            return rankList;
        }
    }
}
