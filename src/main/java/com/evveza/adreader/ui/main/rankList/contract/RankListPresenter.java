/*
 * loadRankList fetches the screen config and hands the converted response to the view, and
 * saveRankResult rebuilds tabs, rankNames and traceBuilders from it. Every index query
 * (classifiesOf, navAt, queryLabels and the getters built on them) reads those three structures,
 * so until saveRankResult has run they give empty lists, 0, "" or the navId fallback.
 * selectedClassify and selectedLabelName are state shared by every page; saveTrace, selectRankList
 * and reportChannelClick change them. mergeRankPages reuses page fragments by rank name and makes
 * this presenter their page listener.
 */
package com.evveza.adreader.ui.main.rankList.contract;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.ui.main.rankList.RankNameMap;
import com.evveza.adreader.ui.main.rankList.bean.RankListConfig;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankBookResponse;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankLabel;
import com.evveza.adreader.ui.main.rankList.contract.bean.RankTab;
import com.evveza.adreader.ui.main.rankList.item.BookRankItemFragment;
import com.evveza.adreader.ui.main.rankList.page.RankPageContract;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the rank screen and indexes it. The tabs (pages) are the ranks; a page's rank is a
 * "group" whose classifies are the navigation channels listing that rank, each with its labels.
 * The chosen classify (trace) and label name (trace key) are shared by every page; a page's
 * sub index and label position are where they fall in that page's group (0 when absent).
 */
public class RankListPresenter implements RankListContract.Presenter, RankPageContract.PageListener {

    private final RankListContract.View2 view;
    /**
     * Set by cancel and cleared at the start of each load, so a callback that arrives after cancel
     * reaches no view method.
     */
    private boolean cancelled;

    /**
     * The four request arguments are kept so refresh can repeat the last request unchanged.
     */
    private int classifyId;
    private int requestedRankId;
    private int navType;
    private int navId;

    /**
     * Holds the response's own list, or an empty list when it has none; saveRankResult never
     * leaves it null.
     */
    private List<RankListConfig.NavTab> navTabs = new ArrayList<>();
    private final List<RankTab> tabs = new ArrayList<>();
    private final List<String> rankNames = new ArrayList<>();
    /**
     * Rank name to the comma-joined titles of the navigation tabs listing that rank, in navigation
     * order; for example "Hot" listed by "Male" and "Female" maps to "Male,Female", and
     * classifiesOf splits it back into a group's classifies.
     */
    private final Map<String, StringBuilder> traceBuilders = new LinkedHashMap<>();
    /**
     * Null until the first saveRankResult picks a title; from then on only saveTrace,
     * selectRankList and reportChannelClick change it.
     */
    private String selectedClassify;
    private String selectedLabelName;
    private String pageCode;
    private boolean refreshEnabled = true;

    public RankListPresenter(RankListContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadRankList(int classifyId, int rankId, int navType, int navId) {
        this.classifyId = classifyId;
        this.requestedRankId = rankId;
        this.navType = navType;
        this.navId = navId;
        // Without this reset, a cancel issued before this load would also drop the new response.
        cancelled = false;
        BookSelectedApi.instance().getRankListConfigData(EvveZaApplication.getContext(), classifyId, navId, 0, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                if (!cancelled) {
                    view.onLoadError(code, message);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (cancelled) {
                    return;
                }
                // Only code 0 is treated as success; any other code goes to onLoadError with the
                // server's message.
                if (response.getCode() == 0) {
                    view.onRankLoaded(AppUtils.convertObject(response.getData(), RankBookResponse.class));
                } else {
                    view.onLoadError(response.getCode(), response.getMsg());
                }
            }
        });
    }

    @Override
    public void refresh() {
        // While disabled, refresh sends no request at all.
        if (refreshEnabled) {
            loadRankList(classifyId, requestedRankId, navType, navId);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public List<RankTab> extractTabs(RankBookResponse result) {
        // Returns null rather than an empty list when there are no navigation tabs, and also when
        // no rank has a name.
        if (result == null || result.topNavList == null || result.topNavList.isEmpty()) {
            return null;
        }
        List<RankTab> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (RankListConfig.NavTab nav : result.topNavList) {
            if (nav.bookList == null) {
                continue;
            }
            for (RankListConfig.NavTab.RankListItem item : nav.bookList) {
                // Ranks are merged by name across navigation tabs and the first one seen supplies
                // the id; for example "Hot" with id 5 in the first tab and id 9 in the second
                // gives a single tab with rankId 5, and items without a name are skipped.
                if (item.name != null && !names.contains(item.name)) {
                    names.add(item.name);
                    RankTab tab = new RankTab();
                    tab.rankId = item.id;
                    tab.name = item.name;
                    list.add(tab);
                }
            }
        }
        return list.isEmpty() ? null : list;
    }

    @Override
    public void saveRankResult(RankBookResponse result) {
        // All indexes are cleared before being rebuilt, so nothing from an earlier response
        // survives a save.
        navTabs = result == null || result.topNavList == null ? new ArrayList<>() : result.topNavList;
        tabs.clear();
        rankNames.clear();
        traceBuilders.clear();
        List<RankTab> extracted = extractTabs(result);
        if (extracted != null) {
            tabs.addAll(extracted);
        }
        for (RankTab tab : tabs) {
            rankNames.add(tab.name);
            StringBuilder builder = new StringBuilder();
            for (RankListConfig.NavTab nav : navTabs) {
                if (findItem(nav, tab.name) != null) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(nav.title);
                }
            }
            traceBuilders.put(tab.name, builder);
        }
        // Fills the shared RankNameMap by navigation id; entries from earlier saves are kept
        // unless overwritten.
        for (RankListConfig.NavTab nav : navTabs) {
            RankNameMap.names.put(nav.navId, nav.title);
        }
        // Only the first save picks a classify, so a later refresh keeps the user's choice: the
        // tab whose navId matches, else the first tab's title, else "".
        if (selectedClassify == null) {
            RankListConfig.NavTab nav = navOf(navId);
            selectedClassify = nav != null ? nav.title : (navTabs.isEmpty() ? "" : navTabs.get(0).title);
        }
    }

    /**
     * Returns the first item of the tab whose name equals rankName, or null.
     */
    private static RankListConfig.NavTab.RankListItem findItem(RankListConfig.NavTab nav, String rankName) {
        if (nav.bookList != null) {
            for (RankListConfig.NavTab.RankListItem item : nav.bookList) {
                if (item.name != null && item.name.equals(rankName)) {
                    return item;
                }
            }
        }
        return null;
    }

    private RankListConfig.NavTab navOf(int id) {
        for (RankListConfig.NavTab nav : navTabs) {
            if (nav.navId == id) {
                return nav;
            }
        }
        return null;
    }

    /**
     * A tab with a null title never matches.
     */
    private RankListConfig.NavTab navNamed(String title) {
        for (RankListConfig.NavTab nav : navTabs) {
            if (nav.title != null && nav.title.equals(title)) {
                return nav;
            }
        }
        return null;
    }

    /**
     * The classify names of a group, in navigation order.
     */
    private List<String> classifiesOf(int groupIndex) {
        List<String> list = new ArrayList<>();
        // A group index outside the ranks gives an empty list, which makes navAt return null for
        // every subIndex.
        if (groupIndex < 0 || groupIndex >= rankNames.size()) {
            return list;
        }
        StringBuilder builder = traceBuilders.get(rankNames.get(groupIndex));
        if (builder != null && builder.length() > 0) {
            for (String name : builder.toString().split(",")) {
                list.add(name);
            }
        }
        return list;
    }

    private RankListConfig.NavTab navAt(int groupIndex, int subIndex) {
        List<String> classifies = classifiesOf(groupIndex);
        if (subIndex < 0 || subIndex >= classifies.size()) {
            return null;
        }
        return navNamed(classifies.get(subIndex));
    }

    @Override
    public List<RankLabel> queryLabels(String classify, String rankName) {
        List<RankLabel> labels = new ArrayList<>();
        RankListConfig.NavTab nav = navNamed(classify);
        RankListConfig.NavTab.RankListItem item = nav == null ? null : findItem(nav, rankName);
        if (item != null) {
            RankLabel label = new RankLabel();
            label.id = item.id;
            label.key = String.valueOf(item.id);
            label.name = item.name;
            label.style = nav.type;
            labels.add(label);
            if (item.labelList != null) {
                labels.addAll(item.labelList);
            }
        }
        return labels;
    }

    @Override
    public List<RankLabel> filterRanks(String query, String tag) {
        return queryLabels(query, tag);
    }

    @Override
    public List<RankLabel> queryRankItems(int groupIndex, int subIndex) {
        RankListConfig.NavTab nav = navAt(groupIndex, subIndex);
        if (nav == null) {
            return new ArrayList<>();
        }
        return queryLabels(nav.title, rankNames.get(groupIndex));
    }

    @Override
    public List<RankLabel> buildRankItems(List<RankTab> tabs) {
        List<RankLabel> labels = new ArrayList<>();
        if (tabs != null) {
            for (RankTab tab : tabs) {
                RankLabel label = new RankLabel();
                label.id = tab.rankId;
                label.key = String.valueOf(tab.rankId);
                label.name = tab.name;
                labels.add(label);
            }
        }
        return labels;
    }

    @Override
    public RankLabel findRankItem(int groupIndex, int subIndex, int labelPosition) {
        List<RankLabel> labels = queryRankItems(groupIndex, subIndex);
        return labelPosition >= 0 && labelPosition < labels.size() ? labels.get(labelPosition) : null;
    }

    @Override
    public int indexOfRank(String rankName) {
        // An unknown name maps to 0, the same index as the first rank.
        int index = rankNames.indexOf(rankName);
        return Math.max(index, 0);
    }

    /**
     * The channel id of the group's chosen classify.
     */
    @Override
    public int getRankIndex(int groupIndex) {
        // Falls back to the navId given to loadRankList when the group has no classify to pick.
        RankListConfig.NavTab nav = navAt(groupIndex, getTabIndexFor(groupIndex, null));
        return nav == null ? navId : nav.navId;
    }

    /**
     * Where the chosen classify falls in the group (0 when the group lacks it).
     */
    @Override
    public int getTabIndexFor(int groupIndex, String rankName) {
        // rankName is not used; a chosen classify missing from the group gives -1, clamped to 0.
        // For example, with classifies [Male, Female], "Female" gives 1 and "Other" gives 0.
        return Math.max(classifiesOf(groupIndex).indexOf(selectedClassify), 0);
    }

    /**
     * The rank id of the group in the classify at subIndex.
     */
    @Override
    public int getTabPosition(int groupIndex, int subIndex) {
        RankListConfig.NavTab nav = navAt(groupIndex, subIndex);
        // When the classify or rank is not found, the rank id comes from the tab of the group, or
        // 0 for an invalid group.
        RankListConfig.NavTab.RankListItem item = nav == null ? null : findItem(nav, rankNames.get(groupIndex));
        if (item != null) {
            return item.id;
        }
        return groupIndex >= 0 && groupIndex < tabs.size() ? tabs.get(groupIndex).rankId : 0;
    }

    /**
     * Where the chosen label name falls in the group's labels (0 when absent).
     */
    @Override
    public int getRankIdAt(int groupIndex, int subIndex) {
        // A null selectedLabelName never matches, so the result is 0, the label that queryLabels
        // puts first for the rank itself.
        List<RankLabel> labels = queryRankItems(groupIndex, subIndex);
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).name != null && labels.get(i).name.equals(selectedLabelName)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String getRankName(int rankId) {
        // An id with no tab gives "".
        for (RankTab tab : tabs) {
            if (tab.rankId == rankId) {
                return tab.name;
            }
        }
        return "";
    }

    @Override
    public int getRankIdAtIndex(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index).rankId : 0;
    }

    @Override
    public int getChannelId() {
        RankListConfig.NavTab nav = navNamed(selectedClassify);
        return nav == null ? navId : nav.navId;
    }

    @Override
    public int getCurrentChannel() {
        return getChannelId();
    }

    @Override
    public int getClassifyId() {
        return classifyId;
    }

    /**
     * The tab of the requested rank, else the rank marked selected, else the first.
     */
    @Override
    public int getDefaultTabIndex() {
        // The requested rank wins first; then an item marked selected in the chosen classify,
        // counted by its index among the merged rank names.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).rankId == requestedRankId) {
                return i;
            }
        }
        RankListConfig.NavTab nav = navNamed(selectedClassify);
        if (nav != null && nav.bookList != null) {
            for (RankListConfig.NavTab.RankListItem item : nav.bookList) {
                if (item.selected == 1 && rankNames.contains(item.name)) {
                    return rankNames.indexOf(item.name);
                }
            }
        }
        return 0;
    }

    @Override
    public String joinRankNames(List<BookRankItemFragment> fragments) {
        StringBuilder builder = new StringBuilder();
        for (BookRankItemFragment fragment : fragments) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(fragment.rankName);
        }
        return builder.toString();
    }

    @Override
    public String getRankTrace(int groupIndex) {
        // When the group has no classifies the clamped index is 0, which fails the size check and
        // gives "".
        List<String> classifies = classifiesOf(groupIndex);
        int index = getTabIndexFor(groupIndex, null);
        return index < classifies.size() ? classifies.get(index) : "";
    }

    @Override
    public void selectRankList(int rankId, int channelId) {
        // The classify changes only when the channel id names a known tab; the view gets the
        // rank's tab index, or -1 when no tab has that id.
        RankListConfig.NavTab nav = navOf(channelId);
        if (nav != null) {
            selectedClassify = nav.title;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).rankId == rankId) {
                view.onRankTabSelected(false, i);
                return;
            }
        }
        view.onRankTabSelected(false, -1);
    }

    /**
     * The header text of a page: its classify and label names.
     */
    @Override
    public String formatTrace(int groupIndex, int subIndex, int labelPosition) {
        // For example classify "Male" with label "Hot" gives "Male·Hot"; a missing label gives
        // "Male" and a missing classify gives "Hot".
        List<String> classifies = classifiesOf(groupIndex);
        String classify = subIndex >= 0 && subIndex < classifies.size() ? classifies.get(subIndex) : "";
        RankLabel label = findRankItem(groupIndex, subIndex, labelPosition);
        if (label == null || label.name == null || label.name.isEmpty()) {
            return classify;
        }
        return classify.isEmpty() ? label.name : classify + "·" + label.name;
    }

    @Override
    public Map<String, StringBuilder> getTraceBuilders() {
        // Returns the field itself, so the caller sees later rebuilds and its own changes reach
        // this presenter.
        return traceBuilders;
    }

    @Override
    public String getPageCode() {
        // Null until mergeRankPages has stored one.
        return pageCode;
    }

    @Override
    public void saveTrace(String trace) {
        selectedClassify = trace;
    }

    @Override
    public String getTraceKey() {
        return selectedLabelName == null ? "" : selectedLabelName;
    }

    /**
     * Applies the classify and label chosen in a page's screening panel to every page and reloads
     * them.
     */
    @Override
    public void reportChannelClick(String classify, String labelName, boolean classifyChanged) {
        // The label name is replaced even when the classify is not, and a null label name resets
        // every page to the rank label; the view is then told with true and index -1.
        if (classifyChanged) {
            selectedClassify = classify;
        }
        selectedLabelName = labelName;
        view.onRankTabSelected(true, -1);
    }

    @Override
    public List<BookRankItemFragment> mergeRankPages(List<BookRankItemFragment> existing, List<RankTab> tabs, String pageCode) {
        this.pageCode = pageCode;
        Map<String, BookRankItemFragment> byName = new HashMap<>();
        for (BookRankItemFragment fragment : existing) {
            byName.put(fragment.rankName, fragment);
        }
        existing.clear();
        for (int i = 0; i < tabs.size(); i++) {
            RankTab tab = tabs.get(i);
            BookRankItemFragment fragment = byName.get(tab.name);
            if (fragment == null) {
                RankListConfig.NavTab nav = navNamed(selectedClassify);
                RankListConfig.NavTab.RankListItem item = nav == null ? null : findItem(nav, tab.name);
                fragment = BookRankItemFragment.newInstance(pageCode, i, tab.name, item == null ? 1 : item.type, tab.name);
            }
            // Reused fragments get the listener again as well.
            fragment.setPageListener(this);
            existing.add(fragment);
        }
        return existing;
    }

    @Override
    public int resolveBarOffset(boolean hidden) {
        // The offset comes from the view's adjustMainBar.
        return view.adjustMainBar(hidden);
    }

    @Override
    public int updateBottomBar(boolean hidden) {
        // Same as resolveBarOffset.
        return resolveBarOffset(hidden);
    }

    @Override
    public void setPageScrollEnabled(boolean enabled) {
        view.setScrollable(enabled);
    }

    @Override
    public void showToast(String message) {
        view.showToast(message);
    }
}
