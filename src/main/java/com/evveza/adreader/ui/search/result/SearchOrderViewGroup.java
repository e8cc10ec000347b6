/*
 * Shows the sort choices of one condition as rows and records the chosen one. build redraws the
 * rows from condition and sortValue after setData, after reset and after each tap. A tap stores
 * the choice, hides the panel and then calls onOrderSelected with the option name. The first
 * option is the default: it is highlighted while sortValue is empty, and choosing it leaves
 * orderChoiceMap empty.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.search.history.SearchConditionBean;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * The sort panel of the search results: one row per sort choice. Choosing one keeps it in
 * orderChoiceMap (key=value) and sortValue and tells the listener; a tap outside the rows closes
 * the panel.
 */
public class SearchOrderViewGroup extends LinearLayout {

    public interface OrderViewStateListener {
        void onOrderSelected(String keyName);

        void onDismiss();
    }

    /**
     * Holds at most one entry, the key and value of a non-default sort, because each tap clears
     * the map first.
     */
    public final Map<String, String> orderChoiceMap = new HashMap<>();
    public String sortValue = "";
    /**
     * The name of the first option, set by setData; it keeps its earlier value when the condition
     * has no options.
     */
    public String defaultText = "";
    private OrderViewStateListener listener;
    private SearchConditionBean.Condition condition;
    private String trace = "";

    public SearchOrderViewGroup(Context context) {
        this(context, null);
    }

    public SearchOrderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Taps on the panel itself, outside the rows, hide it and report onDismiss; the rows
        // handle their own clicks.
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setOrderViewStateListener(OrderViewStateListener listener) {
        this.listener = listener;
    }

    public void setData(SearchConditionBean.Condition condition, String trace) {
        this.condition = condition;
        this.trace = trace == null ? "" : trace;
        if (condition != null && condition.options != null && !condition.options.isEmpty()) {
            defaultText = condition.options.get(0).name;
        }
        build();
    }

    /** Back to the default sort. */
    public void reset() {
        orderChoiceMap.clear();
        sortValue = "";
        build();
    }

    /** The panel was opened. */
    public void onShow() {
        // Reports the show event with this panel's trace, which is empty when none was set.
        StatisticsManager.getInstance().reportEvent("40-4-6", "show",
                StatisticsManager.getInstance().buildMapParams(0, trace, new HashMap<String, String>()));
    }

    private void build() {
        removeAllViews();
        if (condition == null || condition.options == null) {
            return;
        }
        for (int i = 0; i < condition.options.size(); i++) {
            final SearchConditionBean.Option option = condition.options.get(i);
            final String value = option.value == null ? "" : option.value;
            // With no sortValue the first row is highlighted; otherwise the row whose value
            // matches is, and a null value counts as empty.
            boolean chosen = TextUtils.isEmpty(sortValue) ? i == 0 : sortValue.equals(value);
            TextView row = new TextView(getContext());
            row.setText(option.name);
            row.setTextColor(chosen ? Color.parseColor("#E36035") : Color.parseColor("#444444"));
            int padding = Util.Size.dp2px(14.0F);
            row.setPadding(padding, padding, padding, padding);
            final int index = i;
            row.setOnClickListener(v -> {
                orderChoiceMap.clear();
                // An option's own key takes precedence over the condition key. When both are
                // empty, a non-default choice is kept only in sortValue.
                String key = TextUtils.isEmpty(option.key) ? condition.key : option.key;
                // The first choice is the default sort and sends nothing.
                sortValue = index == 0 ? "" : value;
                if (index != 0 && !TextUtils.isEmpty(key)) {
                    orderChoiceMap.put(key, value);
                }
                build();
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onOrderSelected(option.name);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
