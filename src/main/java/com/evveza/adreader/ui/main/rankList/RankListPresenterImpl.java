/*
 * Implements the rank-list presenter by sending requests through the selected-books API and
 * routing each result to the view. A response with code 0 has its data converted into beans by
 * AppUtils and is passed to the matching loaded callback. Any other code, or a transport failure,
 * goes to the matching error callback. The config request first reads a reading-history entry from
 * the local database on a high-priority background task and sends that entry's book id along.
 * Every listener checks the view field before calling it, so once release() clears the field, late
 * results are dropped.
 */
package com.evveza.adreader.ui.main.rankList;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.List;

public class RankListPresenterImpl implements RankListContract.RankListPresenter {
    private static final String TAG = "BookRankListPresenter";
    /**
     * Set by the constructor and cleared only by release(). Listeners read this field when their
     * result arrives rather than capturing it, so a release() between request and response
     * suppresses delivery.
     */
    private RankListContract.RankListView view;

    public RankListPresenterImpl(RankListContract.RankListView view) {
        this.view = view;

    }

    @Override
    public void loadSecondPage(int id, int tagId, int type) {
        BookSelectedApi.instance()
                .getRankListSecondPage(EvveZaApplication.getContext(), id, tagId, type, new ApiListener() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view == null) {
                            return;
                        }
                        view.onSecondPageError(false, code, message);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (view == null) {
                            return;
                        }
                        // Code 0 marks success, and the data payload is converted into a single
                        // ClassifyTagBean.
                        if (response.getCode() == 0) {
                            ClassifyTagBean tagBean = (ClassifyTagBean) AppUtils.convertObject(response.getData(), ClassifyTagBean.class);
                            view.onSecondPageLoaded(tagBean);
                        } else {
                            // A non-zero server code is reported with the connection flag false,
                            // the same as a transport failure.
                            view.onSecondPageError(false, response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载具体的榜单列表
     * @param params 试图加载榜单数据的参数
     * @param currentPage  第几页
     */
    @Override
    public void loadBookRankList(String params, int limit, int channelId, int currentPage, int subChannelId) {
        BookSelectedApi.instance().getBookRankListDataNew(EvveZaApplication.getContext(), params, limit, channelId, currentPage, subChannelId, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                if (view == null) {
                    return;
                }
                view.onBookListError(false, code, message);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) {
                    return;
                }
                // Only code 0 is treated as success; every other code takes the error callback.
                if (response.getCode() == 0) {
                    // A Gson TypeToken is needed because the target is a generic List, whose
                    // element type would otherwise be erased at runtime.
                    List<BookVaultRankListBean> rankListBean = (List<BookVaultRankListBean>)
                            AppUtils.convertObjectWithType(response.getData(), new TypeToken<List<BookVaultRankListBean>>(){}.getType());
                    // isRefresh is true only for page 1, so the view can tell a first page from a
                    // later one; for example, currentPage 3 yields false.
                    view.onBookListLoaded(rankListBean, currentPage == 1);
                } else {
                    view.onBookListError(false, response.getCode(), response.getMsg());
                }
            }
        });
    }

    @Override
    public void loadRankConfig(int params, int topnavId) {
        // With no view attached nothing is scheduled, not even the database lookup.
        if (view != null) {
            // The history lookup and the request both run inside a high-priority background task,
            // off the calling thread.
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.HIGH) {
                        @Override
                        public void run() {
                            // itemId stays 0 when the history lookup returns null, so the request
                            // is still sent, carrying 0.
                            int itemId = 0;
                            BookReadHistoryItem item = AppDatabase.getInstance().bookReadHistoryDao().getHistoryItem(9);
                            if (item != null) {
                                itemId = item.bookId;
                            }
                            BookSelectedApi.instance().getRankListConfigData(EvveZaApplication.getContext(), params, topnavId, itemId, new ApiListener() {
                                @Override
                                public void onFailure(int code, String message) {
                                    // After release() the view field is null, so callbacks that
                                    // arrive later return without touching the view.
                                    if (view == null) {
                                        return;
                                    }
                                    view.onConfigError(false, code, message);
                                }

                                @Override
                                public void onResponse(ApiResponse response) {
                                    if (view == null) {
                                        return;
                                    }
                                    if (response.getCode() == 0) {
                                        RankListConfig configBean =
                                                (RankListConfig) AppUtils.convertObjectWithType
                                                        (response.getData(),
                                            new TypeToken<RankListConfig>(){}.getType());
                                        view.onConfigLoaded(configBean);
                                    } else {
                                        // Unlike the failure path, a non-zero server code is
                                        // reported here with the connection flag set to true.
                                        view.onConfigError(true, response.getCode(), response.getMsg());
                                    }
                                }
                            });

                        }
                    });
        }
    }

    @Override
    public void release() {
        // After this, pending listeners see a null view and skip their callbacks.
        if (view != null) {
            view = null;
        }
    }
}
