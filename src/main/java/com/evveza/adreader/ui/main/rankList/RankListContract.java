/*
 * Defines the two halves of the rank-list screen. The view receives loaded book lists, tab
 * configuration and second-page tag data, or an error for each. The presenter starts those loads
 * and is released when the view goes away.
 */
package com.evveza.adreader.ui.main.rankList;

import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.ui.main.rankList.bean.ClassifyTagBean;
import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;

import java.util.List;

/**
 * 榜单列表的mvp接口类
 */
public interface RankListContract {
    interface RankListView {
        /**
         * 处理返回数据
         */
        void onBookListLoaded(List<BookVaultRankListBean> rankListBean, boolean isRefresh);
        /**
         * Every error callback has the same shape: a connection flag, the result code and a
         * message.
         */
        void onBookListError(boolean isConnection, int code, String msg);
        void onConfigLoaded(RankListConfig configBean);
        void onConfigError(boolean isConnection, int code, String msg);

        /**
         * json数据解析完成
         */
        void onSecondPageLoaded(ClassifyTagBean tagBean);

        void onSecondPageError(boolean isConnection, int code, String msg);
    }

    interface RankListPresenter {
        void loadBookRankList(String params, int limit, int channelId, int currentPage, int subChannelId);
        void loadRankConfig(int topNavId, int bottomNavId);//两级的导航栏
        void loadSecondPage(int id, int tagId, int type);//当前导航栏的Id,标签的类型
        void release();
    }
}
