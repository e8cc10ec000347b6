/*
 * Loads the cloud book shelf page by page and deletes shelf entries through the shelf API, then
 * passes the results to the attached view. loadShelf keeps a one-based page counter: init resets
 * it, each later call advances it, and a failed next-page load rolls it back. Every callback
 * checks the view field before using it. release clears that field and asks the HTTP engine to
 * cancel by this object's string form, so later results don't reach a closed screen.
 */
package com.evveza.adreader.ui.readhistory;

import android.content.Context;
import android.widget.Toast;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

public class CloudyShelfPresenterImpl implements CloudyShelfContract.CloudyShelfPresenter {


    /**
     * One-based number of the last requested page. It is shared across calls, so overlapping loads
     * see each other's increments.
     */
    private int pageIndex = 1;
    private CloudyShelfContract.CloudyShelfView view;

    public CloudyShelfPresenterImpl(CloudyShelfContract.CloudyShelfView view) {
        this.view = view;
    }

    @Override
    public void loadShelf(Context context, int size, boolean init) {
        if (init) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        // Records the page this call asked for, so onFailure can tell whether a later call has
        // since moved pageIndex.
        int currentPageIndex = pageIndex;
        CloudyBookShelfApi.instance().queryCloudyShelf(pageIndex, size, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (view == null) return;

                    // A non-zero response code is reported as an empty, finished page, not through
                    // onLoadFailed.
                    if (response.getCode() != 0) {
                        view.onShelfLoaded(null, init, true);
                        return;
                    }
                    QueryCloudyShelfBean bean = (QueryCloudyShelfBean) AppUtils.convertObject(response.getData(), QueryCloudyShelfBean.class);
                    if (bean != null && bean.getList() != null) {
                        // An empty list also ends paging. Otherwise isDataEnd is true when the
                        // page is shorter than requested: size 20 with 13 items gives true, and 20
                        // items gives false.
                        if (bean.getList().size() == 0) {
                            view.onShelfLoaded(null, init, true);
                            return;
                        }
                        if(view!=null)
                        view.onShelfLoaded(bean.getList(), init, !(bean.getList().size() >= size));
                    } else {
                        view.onShelfLoaded(null, init, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Rolls the counter back only for a failed next-page load that no newer call has
                // overtaken, so a retry asks for the same page. The view's init flag is true
                // whenever page 1 failed.
                if (!init && pageIndex == currentPageIndex) pageIndex--;
                if (view != null)
                    view.onLoadFailed(code, msg, currentPageIndex == 1);
            }
        });
    }

    @Override
    public void deleteBooks(Context context, String starIds) {
        CloudyBookShelfApi.instance().deleteCloudyShelf(context, starIds, new ApiListener() {
            @Override
            public void onFailure(int i, String s) {
                // The failure toast is posted to the UI thread, and the view is not told.
                YYHandler.getInstance().runOnUi(() -> ToastUtil.show(context, "删除失败，请重试", Toast.LENGTH_SHORT));
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) return;

                if (response.getCode() != 0){
                    YYHandler.getInstance().runOnUi(() -> ToastUtil.show(context, "删除失败，请重试", Toast.LENGTH_SHORT));
                    return;
                }

                view.onDeleteSucceeded();
            }
        });
    }


    @Override
    public void release() {
        if (view != null) {
            view = null;
        }
        // Runs after the view is dropped, so responses that still arrive find a null view and
        // return early.
        HttpEngine.getInstance().cancel(String.valueOf(this));
    }
}
