/*
 * Loads the books of one rank in pages of PAGE_SIZE and the classify page of a label, passing
 * results to the view. loadBooks picks the page number, and the page counter advances only when a
 * response succeeds, so a failed load-more asks for the same page again. cancel stops both
 * loaders' callbacks from reaching the view until the next loadBooks.
 */
package com.evveza.adreader.ui.main.rankList.item;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.List;

/**
 * Loads the books of one rank page by page, and the classify page of a label.
 */
public class RankItemPresenter implements RankListContract.RankListPresenter {
    /**
     * A page shorter than this means the end of the list; for example 13 books give noMore true.
     */
    private static final int PAGE_SIZE = 20;

    private final RankListContract.RankListView view;
    /**
     * The last page loaded; 0 means none yet, so the first load-more asks for page 1.
     */
    private int page = 0;
    private boolean cancelled;

    public RankItemPresenter(RankListContract.RankListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadBooks(Activity activity, int rankId, int rankStyle, String rankKey, boolean refresh) {
        cancelled = false;
        // A refresh asks for page 1; otherwise the page after the last loaded one, for example 3
        // gives 4.
        final int requestPage = refresh ? 1 : page + 1;
        BookSelectedApi.instance().getBookRankListDataNew(activity, rankKey, PAGE_SIZE, rankId, requestPage, rankStyle,
                new ApiListener() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (!cancelled) {
                            view.onLoadFailed(refresh);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (cancelled) {
                            return;
                        }
                        if (response.getCode() != 0) {
                            view.onLoadFailed(refresh);
                            return;
                        }
                        List<RankBookResponse.RankBook> books = AppUtils.convertObjectWithType(response.getData(),
                                new TypeToken<List<RankBookResponse.RankBook>>() {}.getType());
                        // Advanced only here, on success, so failures leave the counter where it
                        // was.
                        page = requestPage;
                        // A null list is treated as the end, the same as a short page.
                        view.onBooksLoaded(books, refresh, books == null || books.size() < PAGE_SIZE);
                    }
                });
    }

    @Override
    public void loadClassifyTags(int channelId, int labelId, int style) {
        BookSelectedApi.instance().getRankListSecondPage(EvveZaApplication.getContext(), channelId, labelId, style,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only a successful response reaches the view.
                        if (!cancelled && response.getCode() == 0) {
                            view.onTagClicked((ClassifyTagBean) AppUtils.convertObject(response.getData(), ClassifyTagBean.class));
                        }
                    }
                });
    }

    @Override
    public void onCachedBooksShown() {
        // Cached books count as page 1, so the next load-more asks for page 2.
        page = 1;
    }

    @Override
    public void cancel() {
        // Not reset by loadClassifyTags, so after cancel only a new loadBooks lets tag results
        // through again.
        cancelled = true;
    }
}
