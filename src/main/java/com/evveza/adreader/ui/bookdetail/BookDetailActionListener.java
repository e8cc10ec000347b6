package com.evveza.adreader.ui.bookdetail;

import android.content.Context;

import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.Map;

/**
 * Loads a book's detail (action 27) for a screen other than the detail page and hands the result
 * to its BookDetailCallback: the detail with the request's trace, or the error code and message.
 */
public class BookDetailActionListener {

    private final BookDetailListener.BookDetailCallback callback;

    public BookDetailActionListener(BookDetailListener.BookDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * @param params        "bookId=..&trace=.." as the detail page takes it
     * @param needChapter   whether the chapter block is wanted
     * @param needRecommend whether the recommended books are wanted
     */
    public void requestDetail(String params, boolean needChapter, boolean needRecommend) {
        Map<String, String> map = AppUtils.parseParams(params);
        map.put("needChapter", needChapter ? "1" : "0");
        map.put("needRecommend", needRecommend ? "1" : "0");
        final String trace = map.get(BookDetailActivity.KEY_TRACE);
        Context context = Util.getApp();
        String url = ActionUrl.getUrl(context, 27, map);
        ApiEngine.postFormASync(context, url, map, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                BookDetailFull detail = response.getCode() == 0
                        ? AppUtils.convertObject(response.getData(), BookDetailFull.class) : null;
                if (detail != null) {
                    callback.loadDetailSuccess(detail, trace);
                } else {
                    callback.loadErrorPage(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.loadErrorPage(code, msg);
            }
        }, null, false);
    }
}
