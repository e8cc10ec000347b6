/*
 * Draws the filter panel from the conditions given to setData and tracks the user's choices in
 * choiceMap. build recreates every row from conditions and choiceMap, and it runs after setData,
 * after reset and after each tap. A tapped option writes or clears keys in choiceMap, rebuilds the
 * rows and then calls the listener, which can read getChoiceMap.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.ui.search.history.SearchConditionBean;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter panel of the search results: one row of choices per filter group ("all" first).
 * The choices made are kept as key=value in getChoiceMap; each change tells the listener.
 */
public class SearchFiltrateGroup extends LinearLayout {

    public interface FiltrateListener {
        void onFiltrateChanged();
    }

    /**
     * Maps each key to its chosen value; choosing another option with the same key replaces the
     * earlier entry.
     */
    private final Map<String, String> choiceMap = new HashMap<>();
    private List<SearchConditionBean.Condition> conditions;
    private FiltrateListener listener;

    public SearchFiltrateGroup(Context context) {
        this(context, null);
    }

    public SearchFiltrateGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setFiltrateListener(FiltrateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live map, so later taps change what the caller holds.
     */
    public Map<String, String> getChoiceMap() {
        return choiceMap;
    }

    public void setData(List<SearchConditionBean.Condition> conditions, String trace) {
        this.conditions = conditions;
        build();
    }

    public void reset() {
        choiceMap.clear();
        build();
    }

    private void build() {
        removeAllViews();
        if (conditions == null) {
            return;
        }
        int padding = Util.Size.dp2px(10.0F);
        for (final SearchConditionBean.Condition condition : conditions) {
            // Groups with no options or no key are skipped, since the all option needs the group
            // key to clear the group.
            if (condition == null || condition.options == null || TextUtils.isEmpty(condition.key)) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addOption(row, "全部", condition.key, null, padding);
            for (SearchConditionBean.Option option : condition.options) {
                // An option without its own key uses the group key, so the options of such a group
                // share one entry in choiceMap.
                addOption(row, option.name, TextUtils.isEmpty(option.key) ? condition.key : option.key, option.value, padding);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(row);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addOption(LinearLayout row, String name, final String key, final String value, int padding) {
        // The all option (null value) is chosen when none of the group's keys is set; any other
        // option is chosen when the map holds its value under its key. For example, with group key
        // area, options without keys and choiceMap {area=2}, the option with value 2 is
        // highlighted and all is not.
        boolean chosen = value == null ? Collections.disjoint(groupKeys(key), choiceMap.keySet()) : value.equals(choiceMap.get(key));
        TextView view = new TextView(getContext());
        view.setText(name);
        view.setTextColor(chosen ? Color.parseColor("#E36035") : Color.parseColor("#444444"));
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            if (value == null) {
                // All removes the group key and every option key of the group, which undoes any
                // choice made in it.
                choiceMap.keySet().removeAll(groupKeys(key));
            } else {
                choiceMap.put(key, value);
            }
            build();
            if (listener != null) {
                listener.onFiltrateChanged();
            }
        });
        row.addView(view);
    }

    /**
     * Lists the given key plus the own keys of the options of each condition whose key equals it;
     * the given key is listed even when no condition matches.
     */
    private List<String> groupKeys(String key) {
        List<String> keys = new ArrayList<>();
        keys.add(key);
        if (conditions != null) {
            for (SearchConditionBean.Condition condition : conditions) {
                if (condition == null || condition.options == null || !key.equals(condition.key)) {
                    continue;
                }
                for (SearchConditionBean.Option option : condition.options) {
                    if (option != null && !TextUtils.isEmpty(option.key)) {
                        keys.add(option.key);
                    }
                }
            }
        }
        return keys;
    }
}
