/*
 * Pairs a presenter that loads the cloud shelf one page at a time and deletes entries with the
 * view that receives each loaded page, delete success and load failures.
 */
package com.evveza.adreader.ui.readhistory;

import android.content.Context;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;

import java.util.List;

public interface CloudyShelfContract {

    interface CloudyShelfPresenter {
        void loadShelf(Context context, int size, boolean init);
        void deleteBooks(Context context, String starIds);
        void release();
    }

    interface CloudyShelfView {
        void onShelfLoaded(List<QueryCloudyShelfBean.ListBean> beanList, boolean init, boolean isDataEnd);
        void onDeleteSucceeded();
        void onLoadFailed(int code, String msg, boolean init);
    }
    

}
