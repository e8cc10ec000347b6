package com.evveza.adreader.ui.classify;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;

import java.util.List;

/**
 * Contract between a classify book list and the presenter that pages its books.
 */
public interface ClassifyBookListContract {

    interface View2 {
        /**
         * isEnd is true when this page was the last one.
         */
        void onLoadSuccess(List<BookVaultConditionSearchDataBean> datas, boolean isRefresh, boolean isEnd);

        void onLoadFailed(int code, String msg, boolean isRefresh);
    }

    interface Presenter {
        /**
         * Loads a page: refresh (isRefresh) starts again at page 1, a retry (isRetry) asks for the
         * page that failed, any other call for the next page.
         */
        void loadBooks(int tagTypeId, int classify, String classifySecondList, int pageType, String orderBy,
                       boolean finishFlag, boolean isRefresh, boolean isRetry);

        void release();
    }
}
