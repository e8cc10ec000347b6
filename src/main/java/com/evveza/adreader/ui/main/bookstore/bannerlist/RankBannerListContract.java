/*
 * Defines the two-way link between the banner list screen and its presenter: the view asks
 * loadData for pages and gets them back through showContent or onError.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface RankBannerListContract {
    interface View2 extends BaseContractView<Presenter> {
        /**
         * The reset flag tells the view whether to replace the list or append to it.
         */
        void showContent(String title, List<BookStoreRenderObject> bannerData, boolean hasMore, boolean reset);

        void onError(int code, String message, boolean reset);
    }

    interface Presenter {
        void loadData(String sectionId, boolean reset, String dateNum, String trace);

        void cancel();
    }
}
