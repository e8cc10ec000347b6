/*
 * Defines the contract between the rank list screen and its presenter. The presenter side loads a
 * rank response and answers questions about it: tab lists, default tab, rank ids and names,
 * channel ids and trace strings. The view side has callbacks for a loaded response or a load
 * error, plus hooks for scrolling, the main bar and toasts. In this document RankListFragment is
 * the view. It calls loadRankList, gets onRankLoaded or onLoadError, then uses extractTabs,
 * saveRankResult and mergeRankPages to build its pages, and calls cancel when it detaches.
 */
package com.evveza.adreader.ui.main.rankList.contract;

import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankLabel;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankTab;
import com.evveza.adreader.ui.main.rankList.item.BookRankItemFragment;
import com.evveza.common.base.BaseContractView;

import java.util.List;
import java.util.Map;

public interface RankListContract {

        interface Presenter {

            /**
             * RankListFragment passes its classifyId, rankId, navType and navId arguments here, in
             * that order.
             */
            void loadRankList(int rankId, int index, int rankType, int from);

            int indexOfRank(String rankName);

            int resolveBarOffset(boolean hidden);

            void refresh();

            /**
             * Called from RankListFragment.onDetach.
             */
            void cancel();

            RankLabel findRankItem(int rootPos, int tabPos, int itemPos);

            void saveRankResult(RankBookResponse result);

            int getChannelId();

            int getDefaultTabIndex();

            int getRankIdAt(int rootPos, int index);

            String getRankName(int rankId);

            int getRankIndex(int rankId);

            int getCurrentChannel();

            int getClassifyId();

            int getTabIndexFor(int classifyId, String channelName);

            int getRankIdAtIndex(int index);

            int getTabPosition(int dayTab, int monthTab);

            String joinRankNames(List<BookRankItemFragment> fragments);

            String getRankTrace(int rankId);

            List<RankTab> extractTabs(RankBookResponse result);

            List<RankLabel> buildRankItems(List<RankTab> tabs);

            List<RankLabel> filterRanks(String query, String tag);

            void selectRankList(int rankId, int channelId);

            List<RankLabel> queryRankItems(int dayTab, int monthTab);

            String formatTrace(int rankId, int channelId, int dayTab);

            Map<String, StringBuilder> getTraceBuilders();

            String getPageCode();

            void saveTrace(String trace);

            String getTraceKey();

            void reportChannelClick(String traceBase, String channelId, boolean selected);

            /**
             * RankListFragment passes its own fragment list as existing and reads that list by the
             * default tab index right afterwards. It relies on the list holding a page for each
             * tab once this call returns. The returned list is not used there.
             */
            List<BookRankItemFragment> mergeRankPages(List<BookRankItemFragment> existing, List<RankTab> tabs, String pageCode);

            void setRefreshEnabled(boolean enabled);

            void showToast(String message);
        }

        /**
         * view 接口，所有展示接口
         */
        interface View2 extends BaseContractView<Presenter> {

            /**
             * May be called off the UI thread; the fragment switches to the UI thread itself
             * before touching views.
             */
            void onRankLoaded(RankBookResponse res);

            void onLoadError(int code, String code_msg);

            void setScrollable(boolean flag);

            /**
             * Returns the height that MainActivity reports for the given hidden state, or 0 when
             * the host is another activity.
             */
            int adjustMainBar(boolean hidden);

            void showToast(String message);

            void onRankTabSelected(boolean fromUser, int index);
        }

    }
