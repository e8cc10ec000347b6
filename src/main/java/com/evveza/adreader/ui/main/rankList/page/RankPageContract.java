package com.evveza.adreader.ui.main.rankList.page;

import com.evveza.adreader.ui.main.rankList.contract.bean.RankLabel;

import java.util.List;
import java.util.Map;

/**
 * What a rank page asks of the rank screen holding it: the rank tree (groups, tabs and labels),
 * the trace of the chosen filters, and the screen's bars.
 */
public interface RankPageContract {

    interface PageListener {
        int indexOfRank(String rankName);

        int getRankIndex(int groupIndex);

        int getTabIndexFor(int groupIndex, String rankName);

        int getTabPosition(int groupIndex, int subIndex);

        int getRankIdAt(int groupIndex, int subIndex);

        RankLabel findRankItem(int groupIndex, int subIndex, int labelPosition);

        List<RankLabel> queryRankItems(int groupIndex, int subIndex);

        List<RankLabel> queryLabels(String classify, String rankName);

        String formatTrace(int groupIndex, int subIndex, int labelPosition);

        Map<String, StringBuilder> getTraceBuilders();

        String getRankTrace(int groupIndex);

        void saveTrace(String trace);

        String getTraceKey();

        void reportChannelClick(String classify, String labelName, boolean classifyChanged);

        /**
         * Hides (true) or shows the main bottom bar and returns its height.
         */
        int updateBottomBar(boolean hidden);

        void setPageScrollEnabled(boolean enabled);

        void showToast(String message);
    }
}
