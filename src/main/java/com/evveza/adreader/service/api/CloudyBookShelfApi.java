package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.event.CloudyShelfEvent;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud shelf: the user's books and reading positions kept on the server.
 */
public class CloudyBookShelfApi {
    private static final CloudyBookShelfApi INSTANCE = new CloudyBookShelfApi();

    public static CloudyBookShelfApi instance() {
        return INSTANCE;
    }

    /**
     * After a login: the reading positions still waiting to be saved are sent (they belong to the
     * same user only when sameUser is true), then the user's server shelf is pulled into the local
     * shelf, and the cloud books not pulled yet are posted as a CloudyShelfEvent for the shelf's offer.
     */
    public static void reLoadBookShelfBooks(Context context, boolean sameUser) {
        if (sameUser) {
            AppPrefs.reportCloudyBooks();
        }
        List<Integer> ids = new ArrayList<>(BookShelfManager.getInstance().getBookIds());
        ShelfApi.instance().getPullBook(context, ids, null);
        INSTANCE.getPullCloudyShelf(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new CloudyShelfEvent(false,
                            AppUtils.parseJson(response.getData(), QueryCloudyShelfBean.class)));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Saves a book's reading position in the cloud shelf (action 36). A report is kept in AppPrefs
     * before the request and is sent again by AppPrefs.reportCloudyBooks until the server took it.
     */
    public void updateCloudyShelf(Context context, CloudyBookReportBean report, int bookId, int chapterId,
                                  int offset, String updateTime, String source, ApiListener listener) {
        updateCloudyShelf(context, report, bookId, chapterId, offset, updateTime, source, false, listener);
    }

    public void updateCloudyShelf(Context context, CloudyBookReportBean report, int bookId, int chapterId,
                                  int offset, String updateTime, String source, boolean writeLog, ApiListener listener) {
        if (report != null) {
            AppPrefs.addCloudyBookReport(report);
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterId", String.valueOf(chapterId));
        params.put("offset", String.valueOf(offset));
        params.put("updateTime", updateTime == null ? "" : updateTime);
        params.put("source", source == null ? "" : source);
        String url = ActionUrl.getUrl(context, 36, params);
        ApiEngine.postFormASync(context, url, params, listener, null, writeLog);
    }

    /**
     * Removes books from the cloud shelf (action 37); bookIds is comma separated.
     */
    public void deleteCloudyShelf(Context context, String bookIds, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookIds", bookIds == null ? "" : bookIds);
        String url = ActionUrl.getUrl(context, 37, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }

    /**
     * The position the cloud shelf holds for one book.
     */
    public void getCloudyBookProgress(int bookId, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        post(ActionUrl.URL_CHECK_CLOUDY_BOOK_PROGRESS, params, listener);
    }

    /**
     * One page of the cloud shelf; pages count from 1.
     */
    public void queryCloudyShelf(int pageIndex, int pageSize, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        post(ActionUrl.URL_QUERY_CLOUDY_SHELF, params, listener);
    }

    /**
     * The cloud books the device has not pulled yet.
     */
    public void getPullCloudyShelf(ApiListener listener) {
        post(ActionUrl.URL_PULL_CLOUDY_SHELF, new HashMap<String, String>(), listener);
    }

    private static void post(String path, Map<String, String> params, ApiListener listener) {
        Context context = EvveZaApplication.getContext();
        String url = ActionUrl.signUrl(context, path, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }
}
