/*
 * Holds the book-store page's shared numeric constants and the presenter/view pair that passes
 * load results between them. The groups reuse values, so STYLE_1, TYPE_1, VIEW_TYPE_1 and MODE_1
 * all equal 1. A constant identifies a case only within its own group, and values from different
 * groups must not be compared. The presenter side receives the outcomes of refreshes, page loads
 * and errors, each keyed by a tab id. The view side renders books, an empty state, ads and
 * banners.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BookStoreContract {

    int STYLE_1 = 1;
    int STYLE_2 = 2;
    int STYLE_3 = 3;
    int STYLE_4 = 4;
    int STYLE_5 = 5;
    int STYLE_6 = 6;
    int STYLE_7 = 7;
    int STYLE_8 = 8;
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int VIEW_TYPE_28 = 28;
    int VIEW_TYPE_29 = 29;
    int VIEW_TYPE_30 = 30;
    int VIEW_TYPE_31 = 31;
    int VIEW_TYPE_32 = 32;
    int VIEW_TYPE_33 = 33;
    int VIEW_TYPE_34 = 34;
    int VIEW_TYPE_35 = 35;
    int VIEW_TYPE_60 = 60;
    int VIEW_TYPE_61 = 61;
    int VIEW_TYPE_62 = 62;
    int VIEW_TYPE_100 = 100;
    int VIEW_TYPE_101 = 101;
    int TYPE_6 = 6;
    int TYPE_7 = 7;
    int TYPE_8 = 8;
    int TYPE_10 = 10;
    int TYPE_12 = 12;
    int TYPE_13 = 13;
    int TYPE_14 = 14;
    int TYPE_15 = 15;
    int VIEW_TYPE_0 = 0;
    int VIEW_TYPE_1 = 1;
    int VIEW_TYPE_2 = 2;
    int VIEW_TYPE_3 = 3;
    int VIEW_TYPE_4 = 4;
    int VIEW_TYPE_5 = 5;
    int VIEW_TYPE_6 = 6;
    int VIEW_TYPE_7 = 7;
    int LEVEL_2 = 2;
    int VIEW_TYPE_8 = 8;
    int MODE_1 = 1;
    int VIEW_TYPE_9 = 9;
    int MODE_2 = 2;
    int VIEW_TYPE_10 = 10;
    int MODE_3 = 3;
    int VIEW_TYPE_11 = 11;
    int MODE_4 = 4;
    int VIEW_TYPE_12 = 12;
    int VIEW_TYPE_13 = 13;
    int VIEW_TYPE_14 = 14;
    int VIEW_TYPE_15 = 15;
    int VIEW_TYPE_16 = 16;
    int VIEW_TYPE_18 = 18;
    int VIEW_TYPE_19 = 19;
    int VIEW_TYPE_20 = 20;
    int VIEW_TYPE_21 = 21;
    int VIEW_TYPE_22 = 22;
    int VIEW_TYPE_23 = 23;
    int VIEW_TYPE_25 = 25;
    int VIEW_TYPE_26 = 26;
    int VIEW_TYPE_27 = 27;

    /**
     * Every load outcome carries a tab id. onError also receives the url that failed, and
     * onItemClicked receives a page, a category id and a cache flag.
     */
    interface Presenter {
        void cancel();

        void onRefreshed(String tabId, boolean needLoadMore, String wording, int totalPage);

        void onLoadSuccess(String tabId, boolean firstPage, boolean needLoadMore, String wording, String cateId);

        void onError(String tabId, String err, String url);

        void onItemClicked(int page, String cateId, boolean fromCache);
    }

    /**
     * showAd and showBanner take the same page, id and from-cache triple that
     * Presenter.onItemClicked receives.
     */
    interface View extends BaseContractView<Presenter> {

        int getTabType();

        void showBooks(List<BookStoreRenderObject> result, boolean firstPage, boolean needLoadMore, boolean bookList, boolean asc);

        void showEmpty(List<BookStoreRenderObject> result, boolean reload, boolean b);

        void showAd(int page, String cacheId, boolean fromCache);

        void showBanner(int page,String cacheId,boolean fromCache);
    }
}
