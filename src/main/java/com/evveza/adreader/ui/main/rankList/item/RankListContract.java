package com.evveza.adreader.ui.main.rankList.item;

import android.app.Activity;

import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;

import java.util.List;

/**
 * The books of one rank page: the presenter loads them page by page, the view shows them.
 */
public interface RankListContract {

    interface RankListView {
        void setPresenter(RankListPresenter presenter);

        /**
         * isRefresh: the first page; noMore: the last page was reached.
         */
        void onBooksLoaded(List<RankBookResponse.RankBook> books, boolean isRefresh, boolean noMore);

        void onLoadFailed(boolean isRefresh);

        /**
         * The classify page of the selected label, loaded by loadClassifyTags.
         */
        void onTagClicked(ClassifyTagBean bean);
    }

    interface RankListPresenter {
        /**
         * refresh loads the first page, otherwise the page after the last one loaded.
         */
        void loadBooks(Activity activity, int rankId, int rankStyle, String rankKey, boolean refresh);

        void loadClassifyTags(int channelId, int labelId, int style);

        /**
         * The view showed books it already held as the first page; loading more continues after it.
         */
        void onCachedBooksShown();

        void cancel();
    }
}
