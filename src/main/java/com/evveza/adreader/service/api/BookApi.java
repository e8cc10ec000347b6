package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Book-level requests: recommendations, the first-book report and the auto-buy switch.
 */
public class BookApi {
    private static final BookApi INSTANCE = new BookApi();

    public static BookApi instance() {
        return INSTANCE;
    }

    /**
     * Books recommended for a book (action 28). excludeIds is a comma-separated list of books the
     * user already has; position names the slot asking.
     */
    public void getBookRecommendList(Context context, String bookId, String page, String excludeIds, String position,
                                     ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("page", page);
        params.put("excludeIds", excludeIds == null ? "" : excludeIds);
        params.put("position", position);
        String url = ActionUrl.getUrl(context, 28, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }

    /**
     * Reports the first book the user opened (action 34); the reply is not needed.
     */
    public void setFirstBook(Context context, String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        String url = ActionUrl.getUrl(context, 34, params);
        ApiEngine.postFormASync(context, url, params, null, null, false);
    }

    /**
     * Turns auto-buy of the next paid chapters on (1) or off (0) for a book (action 72).
     */
    public void updateAutoBuyState(Context context, String userId, int bookId, int state, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("bookId", String.valueOf(bookId));
        params.put("autoBuy", String.valueOf(state));
        String url = ActionUrl.getUrl(context, 72, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }
}
