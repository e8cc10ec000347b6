/*
 * Sends the two search requests, for filter conditions and for a results page, and reports each
 * outcome to the View2 that created it. The constructor installs itself on the view through
 * setPresenter. Both requests are tagged so cancel can abort them. ignoreIds carries the
 * recommended book ids from the last successful results response into the next results request as
 * ignoreRecBIds.
 */
package com.evveza.adreader.ui.search.result;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.search.history.SearchConditionBean;
import com.evveza.adreader.ui.search.history.SearchResultBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SearchResultPresenter implements SearchResultContract.Presenter {

    SearchResultContract.View2 view;
    String RESULT_TAG = "search_contract_result";
    String CONDITION_TAG = "search_contract_condition";
    /**
     * Comma-joined recommended book ids from the last successful results response, empty at first.
     */
    String ignoreIds = "";

    public SearchResultPresenter(SearchResultContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Cleared first, so a response with no recommendations also clears the list. Recommended ids
     * 12, 34 and 56 produce "12,34,56", with no trailing comma.
     */
    private void updateIgnoreIds(SearchResultBean bean) {
        ignoreIds = "";
        if (bean == null || bean.recommendList == null || bean.recommendList.size() == 0) return;
        int size = bean.recommendList.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                ignoreIds = ignoreIds + bean.recommendList.get(i).bookId;
            } else {
                ignoreIds = ignoreIds + bean.recommendList.get(i).bookId + ",";
            }
        }
    }

    @Override
    public void requestConditions() {
        if (view != null) {
            view.showLoading();
        }
        HashMap<String, String> map = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 69, map);
        ApiEngine.postFormASyncWithTag(CONDITION_TAG, url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.onConditionError(code, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 counts as success, and its data is converted into
                // SearchConditionBean through a Gson TypeToken. Any other code is passed to the
                // view with the server's code and message.
                if (response.getCode() == 0) {
                    Type type = new TypeToken<SearchConditionBean>() {
                    }.getType();
                    SearchConditionBean searchConditionBean = (SearchConditionBean) AppUtils.convertObjectWithType(response.getData(), type);
                    if (view != null) {
                        view.onConditionSuccess(searchConditionBean);
                    }
                } else {
                    if (view != null) {
                        view.onConditionError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void requestSearchResult(int page, int pageSize, String keyword, int withRecommend,
                  HashMap<String, String> conditionMap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("psize", "" + pageSize);
        map.put("keyword", keyword);
        map.put("withRecommend", "" + withRecommend);
        // Ids from the previous successful response, so the server can leave those books out of
        // new recommendations.
        map.put("ignoreRecBIds", ignoreIds);
        // Condition entries are added after the base keys, so a condition using the same key would
        // replace it.
        for (Map.Entry<String, String> entry : conditionMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 70, map);
        ApiEngine.postFormASyncWithTag(RESULT_TAG, url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.onSearchResultError(code, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    Type type = new TypeToken<SearchResultBean>() {
                    }.getType();
                    SearchResultBean searchResultBean = (SearchResultBean) AppUtils.convertObjectWithType(response.getData(), type);
                    if (view != null) {
                        // keyword and page are echoed from this request, so the view can place the
                        // response even if newer requests have been sent. ignoreIds is updated
                        // only after the view has been notified.
                        view.onSearchResultSuccess(searchResultBean, keyword, page);
                    }
                    updateIgnoreIds(searchResultBean);
                } else {
                    if (view != null) {
                        view.onSearchResultError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        if (RESULT_TAG != null) {
            HttpEngine.getInstance().cancel(RESULT_TAG);
        }
        if (CONDITION_TAG != null) {
            HttpEngine.getInstance().cancel(CONDITION_TAG);
        }
    }

}
