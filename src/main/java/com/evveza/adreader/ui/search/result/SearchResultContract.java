/*
 * Pairs the search result view with its presenter. The view asks for the conditions and for pages
 * of results, and the presenter answers through the success or error callback that belongs to each
 * request.
 */
package com.evveza.adreader.ui.search.result;

import com.evveza.adreader.ui.search.history.SearchConditionBean;
import com.evveza.adreader.ui.search.history.SearchResultBean;
import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

/**
 * Contract between the search result page and its presenter.
 */
public interface SearchResultContract {

    interface View2 extends BaseContractView<Presenter> {
        void showLoading();

        void onSearchResultError(int error, String msg);

        void onSearchResultSuccess(SearchResultBean bean, String inputText, int page);

        void onConditionError(int error, String msg);

        void onConditionSuccess(SearchConditionBean bean);
    }

    interface Presenter {
        void requestConditions();

        /**
         * conditionMap carries the chosen filter and sort choices as key=value pairs.
         */
        void requestSearchResult(int page, int pageSize, String keyword, int withRecommend,
                                 HashMap<String, String> conditionMap);

        void cancel();
    }
}
