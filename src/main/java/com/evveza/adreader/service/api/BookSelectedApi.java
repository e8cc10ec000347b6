package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Rank list requests of the book-vault screens.
 */
public class BookSelectedApi {
    private static final BookSelectedApi INSTANCE = new BookSelectedApi();

    public static BookSelectedApi instance() {
        return INSTANCE;
    }

    /**
     * The rank tabs and their tags (action 75). channel is the screen's channel; itemId the last
     * book read, so the server can pick a matching tab.
     */
    public void getRankListConfigData(Context context, int channel, int topNavId, int itemId, ApiListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("channel", String.valueOf(channel));
        form.put("topNavId", String.valueOf(topNavId));
        form.put("itemId", String.valueOf(itemId));
        String url = ActionUrl.getUrl(context, 75, form);
        ApiEngine.postFormASync(context, url, form, listener, null, false);
    }

    /**
     * One page of books of a rank (action 76); pages count from 1.
     */
    public void getBookRankListDataNew(Context context, String params, int limit, int channelId, int page,
                                       int subChannelId, ApiListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("params", params == null ? "" : params);
        form.put("limit", String.valueOf(limit));
        form.put("channelId", String.valueOf(channelId));
        form.put("page", String.valueOf(page));
        form.put("subChannelId", String.valueOf(subChannelId));
        String url = ActionUrl.getUrl(context, 76, form);
        ApiEngine.postFormASync(context, url, form, listener, null, false);
    }

    /**
     * The tag tree of one rank with its books (action 47).
     */
    public void getRankListSecondPage(Context context, int rankId, int tagId, int type, ApiListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("rankId", String.valueOf(rankId));
        form.put("tagId", String.valueOf(tagId));
        form.put("type", String.valueOf(type));
        String url = ActionUrl.getUrl(context, 47, form);
        ApiEngine.postFormASync(context, url, form, listener, null, false);
    }
}
