/*
 * Fetches rank banner pages for a section and turns each response into render rows for the view.
 * loadData posts a form request under a fixed tag, and handleResponse turns each section into a
 * title row followed by a banner row. The page counter is reset by a refresh and advances only
 * after a successful response. cancel drops any pending request by its tag.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RankBannerListPresenter implements RankBannerListContract.Presenter {

    RankBannerListContract.View2 view;
    /**
     * Every request is tagged with this value so that cancel can drop it through HttpEngine.
     */
    String requestTag = "rank_banner_list";
    /**
     * One-based page to request next: loadData resets it to 1 on a refresh, and it advances after
     * each response with code 0.
     */
    private int page = 1;


    public RankBannerListPresenter(RankBannerListContract.View2 view) {
        this.view = view;
        // Registering with the view here means the view can call loadData as soon as the
        // constructor returns.
        this.view.setPresenter(this);
    }

    private void handleResponse(RankBannerData.Content bean, boolean isReset, String trace) {
        List<BookStoreRenderObject> objectPageData = new ArrayList<>();
        // An empty body means there are no more pages: a single bottom tip row (type 100) is sent
        // with hasMore false, which turns off load-more.
        if (bean == null) {
            if (view != null) {
                BookStoreRenderObject footer = new BookStoreRenderObject();
                footer.type = 100;
                footer.mapKey = 0;
                footer.map.put(0, new ArrayList<>());
                objectPageData.add(footer);
                view.showContent("", objectPageData, false, isReset);
            }
            return;
        }
        // each section becomes a title row followed by its banner row
        for (RankBannerData.Content.Section section : bean.sections) {
            BookStoreHeaderOnlyText titleText = new BookStoreHeaderOnlyText();
            titleText.setId(0);
            titleText.setDisplayName(section.name);
            BookStoreRenderObject title = new BookStoreRenderObject();
            title.type = 3;
            title.id = 10;
            title.mapKey = 10;
            title.isRankBannerList = true;
            title.map.put(10, Collections.singletonList(titleText));
            objectPageData.add(title);
            BookStoreRenderObject data = new BookStoreRenderObject();
            // Response type 10 renders the type 28 banner and type 12 renders the type 29 3D
            // banner.
            if (bean.type == 10) {
                data.type = 28;
            } else if (bean.type == 12) {
                data.type = 29;
            }
            data.id = bean.id;
            // Every banner row in a page uses the response id as its map key, and each row's map
            // holds only its own section's items.
            data.mapKey = bean.id;
            data.preTrace = trace;
            // The child trace for book clicks is built from the incoming trace and registered
            // under the response id.
            String trace2 = com.evveza.adreader.stat.StatisticsManager.getInstance().buildTrace(trace,"33-14-2","");
            data.addBookTrace(bean.id,trace2);
            data.isRankBannerList = true;
            // The section items are copied into a new list, so the row does not share the list
            // object parsed from the response.
            data.map.put(bean.id, new ArrayList<>(section.items));
            objectPageData.add(data);
        }
        if (view != null)
            view.showContent(bean.title, objectPageData,  true, isReset);
    }

    @Override
    public void loadData(String sectionId, boolean isReset, String dateNum, String trace) {
        // Only a reset rewinds the counter; a load-more requests the current page value.
        if (isReset)
            page = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("page", "" + page);
        params.put("ignoreDateNum", dateNum);

        // The shared parameter map is passed both when building the URL and as the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 91, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null)
                    view.onError(code, msg, isReset);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    RankBannerData.Content bean = (RankBannerData.Content) AppUtils.convertObjectWithType(response.getData(), new TypeToken<RankBannerData.Content>() {
                    }.getType());
                    handleResponse(bean, isReset, trace);
                    // Incremented after handleResponse, so a failed request leaves the page
                    // unchanged and a retry asks for the same page again.
                    ++page;
                } else {
                    if (view != null)
                        view.onError(response.getCode(), "", isReset);
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        // Cancelling by tag stops any in-flight page request started by loadData.
        if (requestTag != null)
            HttpEngine.getInstance().cancel(requestTag);
    }
}
