/*
 * Loads paged record lists from the server for a RecordContract.View2 and reports each page back
 * to it. A single page counter drives both the request parameters and the refresh flag: the
 * refresh methods reset it to 1, the load methods keep it, and a non-empty successful reply
 * advances it. Each request first cancels any in-flight call under the shared tag, then posts the
 * form to the URL picked by recordType and parses the reply into that type's bean class.
 */
package com.evveza.adreader.ui.record;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.record.bean.BookRecordBean;
import com.evveza.adreader.ui.record.bean.ChapterRecordBean;
import com.evveza.adreader.ui.record.bean.PageResult;
import com.evveza.adreader.ui.record.bean.RechargeRecord;
import com.evveza.adreader.ui.record.bean.VipRecord;
import com.evveza.adreader.ui.record.bean.WithdrawRecord;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordHistoryPresenter implements RecordContract.Presenter {
    /**
     * Every request carries this tag, so cancel() targets whichever of them is still running.
     */
    final String tag = "user_record";
    /**
     * Sent as psize and used to detect the last page: a reply with fewer than 20 items ends
     * loading.
     */
    final int pageSize = 20;
    /**
     * 分页页码
     */
    private int page = 1;
    RecordContract.View2 view;

    public RecordHistoryPresenter(RecordContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * page is read when the map is built, so any reset of page must come first. bookId is added
     * only for type 3, and a null bookId becomes the text "null" by string concatenation.
     */
    private HashMap buildParams(int recordType, String bookId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("psize", String.valueOf(pageSize));
        if (recordType == 3) {
            params.put("bookId", bookId + "");
        }
        return params;
    }

    /**
     * Types 0 to 4 map in order onto action codes 53 to 57; any other type falls back to the code
     * for type 0.
     */
    private String buildUrl(int recordType, HashMap<String, String> params) {
        int actionCode;
        if (recordType == 0) actionCode = 53;
        else if (recordType == 1) actionCode = 54;
        else if (recordType == 2) actionCode = 55;
        else if (recordType == 3) actionCode = 56;
        else if (recordType == 4) actionCode = 57;
        else actionCode = 53;
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), actionCode, params);
        return url;
    }

    /**
     * cancel() runs first to drop any earlier request under the same tag; the callbacks read page
     * when they run.
     */
    private void requestRecords(int recordType, HashMap params) {
        cancel();
        ApiEngine.postFormASyncWithTag(
                tag,
                buildUrl(recordType, params),
                params,
                new ApiListener() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (view != null) {
                            view.showError(errorCode, errorMsg, recordType, page == 1);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        // Code 0 marks success. The data object is written back to JSON and parsed
                        // with a TypeToken chosen by recordType; type 3 and any unknown type parse
                        // as BookRecordBean.
                        if (response.getCode() == 0) {
                            Gson gson = new GsonBuilder()
                                    .enableComplexMapKeySerialization()
                                    .create();
                            String data = gson.toJson(response.getData());
                            PageResult pageResult = (PageResult) Util.Gson.fromJson(data,
                                    recordType == 0 ? new TypeToken<PageResult<ArrayList<VipRecord>>>() {
                                    }.getType() :
                                            recordType == 1 ? new TypeToken<PageResult<ArrayList<RechargeRecord>>>() {
                                            }.getType() :
                                                    recordType == 2 ? new TypeToken<PageResult<ArrayList<ChapterRecordBean>>>() {
                                                    }.getType() :
                                                            recordType == 4 ? new TypeToken<PageResult<ArrayList<WithdrawRecord>>>() {
                                                            }.getType() :
                                                                    new TypeToken<PageResult<ArrayList<BookRecordBean>>>() {
                                                                    }.getType()
                            );
                            // A missing or empty list is reported as finished. Otherwise 20 items
                            // leaves more to load while 7 ends it, and page moves on so the next
                            // load asks for the following page.
                            if (view != null) {
                                if (pageResult == null || pageResult.list == null
                                        || ((ArrayList) pageResult.list).size() == 0) {
                                    view.showRecords(null, page == 1, true);
                                } else {
                                    view.showRecords(((ArrayList) pageResult.list), page == 1, ((ArrayList) pageResult.list).size() < pageSize);
                                    if (((ArrayList) pageResult.list).size() > 0)
                                        page++;
                                }
                            }
                        } else {
                            // A non-zero code reports no records with loadFinished false and
                            // leaves page unchanged, so the next load asks for the same page
                            // again.
                            if (view != null) {
                                view.showRecords(null,
                                        page == 1, false);
                            }
                        }
                    }
                },
                true);
    }

    @Override
    public void loadRecords(int recordType) {
        requestRecords(recordType, buildParams(recordType, null));
    }

    @Override
    public void loadBookRecords(String bookId) {
        requestRecords(3, buildParams(3, bookId));
    }

    /**
     * page is reset before buildParams, which reads it.
     */
    @Override
    public void refreshBookRecords(String bookId) {
        page = 1;
        requestRecords(3, buildParams(3, bookId));
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(tag);
    }

    @Override
    public void refreshRecords(int recordType) {
        page = 1;
        requestRecords(recordType, buildParams(recordType, null));
    }
}
