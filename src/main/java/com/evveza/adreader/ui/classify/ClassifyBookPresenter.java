/*
 * Builds the form parameters for one page of a filtered book list and posts them under a tag
 * unique to this presenter. It then turns the reply into a book list and an end-of-list flag for
 * the view. loadBooks reads the shared page counter, and the reply callback advances it. release
 * cancels every request under the tag and drops the view, after which loadBooks and any late
 * callback do nothing.
 */
package com.evveza.adreader.ui.classify;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the books of a classify (page type PAGE_CLASSIFY, action 82) or of a module tag (any
 * other page type, action 96), PAGE_SIZE at a time. The page counter only moves on after a page
 * arrived, so a retry asks for the same page again.
 */
public class ClassifyBookPresenter implements ClassifyBookListContract.Presenter {
    public static final int PAGE_CLASSIFY = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * hashCode makes the tag unique per presenter, so release cancels only this presenter's
     * requests.
     */
    private final String tag = "classify_book_" + hashCode();
    private ClassifyBookListContract.View2 view;
    /**
     * 1-based number of the next page to ask for; a refresh resets it, and only onResponse
     * advances it.
     */
    private int page = 1;

    public ClassifyBookPresenter(ClassifyBookListContract.View2 view) {
        this.view = view;
    }

    /** A page of books: data.list, or the list itself. */
    static class PageData {
        List<BookVaultConditionSearchDataBean> list;
        int total;
    }

    @Override
    public void loadBooks(int tagTypeId, int classify, String classifySecondList, int pageType, String orderBy,
                          boolean finishFlag, final boolean isRefresh, boolean isRetry) {
        if (view == null) {
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        // Captured before the request, so the reply advances from the page it asked for, not from
        // whatever the counter holds when the reply arrives.
        final int requestPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("classifyId", String.valueOf(classify));
        params.put("tagTypeId", String.valueOf(tagTypeId));
        // tagId and tagTypeId both carry tagTypeId.
        params.put("tagId", String.valueOf(tagTypeId));
        // Null filter values are sent as empty strings, so no form value is ever null.
        params.put("classifySecondList", classifySecondList == null ? "" : classifySecondList);
        params.put("order", orderBy == null ? "" : orderBy);
        // fullFlag is sent only when finishFlag is set; otherwise the key is absent.
        if (finishFlag) {
            params.put("fullFlag", "1");
        }
        params.put("page", String.valueOf(requestPage));
        params.put("psize", String.valueOf(PAGE_SIZE));
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), pageType == PAGE_CLASSIFY ? 82 : 96, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // release may have run while the request was in flight; a null view means the
                // reply is dropped.
                if (view == null) {
                    return;
                }
                // A nonzero code is reported with the server's message, and page is left as it
                // was.
                if (response.getCode() != 0) {
                    view.onLoadFailed(response.getCode(), response.getMsg(), isRefresh);
                    return;
                }
                List<BookVaultConditionSearchDataBean> books;
                // -1 means the total is unknown: a bare list carries no total, and only the object
                // form can set one.
                int total = -1;
                if (response.getData() instanceof List) {
                    books = AppUtils.convertObjectWithType(response.getData(),
                            new TypeToken<List<BookVaultConditionSearchDataBean>>() {
                            }.getType());
                } else {
                    PageData data = AppUtils.convertObject(response.getData(), PageData.class);
                    books = data == null ? null : data.list;
                    total = data == null ? -1 : data.total;
                }
                // A missing list counts as an empty page, which then ends paging because 0 <
                // PAGE_SIZE.
                if (books == null) {
                    books = new ArrayList<>();
                }
                page = requestPage + 1;
                // Example: total 40, and page 2 returns a full 20 books; the size test alone would
                // ask for more, but 2 * 20 >= 40 marks the end, so no empty third page is
                // requested.
                boolean isEnd = books.size() < PAGE_SIZE || (total >= 0 && requestPage * PAGE_SIZE >= total);
                view.onLoadSuccess(books, isRefresh, isEnd);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    // A null or empty message reaches the view as "".
                    view.onLoadFailed(errCode, TextUtils.isEmpty(errMsg) ? "" : errMsg, isRefresh);
                }
            }
        }, false);
    }

    @Override
    public void release() {
        // Cancels requests still in flight; nulling the view makes any callback that still arrives
        // return early.
        HttpEngine.getInstance().cancel(tag);
        view = null;
    }
}
