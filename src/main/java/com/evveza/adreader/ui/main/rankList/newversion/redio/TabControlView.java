package com.evveza.adreader.ui.main.rankList.newversion.redio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.util.DensityUtil;

/**
 * A row of single-choice tabs, like a radio group: each tab has a title and a value; tapping a tab
 * checks it and reports its title and value.
 */
public class TabControlView extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(String title, String value);
    }

    private String[] titles = new String[0];
    private String[] values = new String[0];
    private int checkedIndex = -1;
    private OnCheckedChangeListener listener;

    public TabControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs; titles and values pair up by index. No tab is checked afterwards.
     */
    public void setItems(String[] titles, String[] values) {
        this.titles = titles == null ? new String[0] : titles;
        this.values = values == null ? this.titles : values;
        checkedIndex = -1;
        removeAllViews();
        for (int i = 0; i < this.titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(this.titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The checked tab shows selected: the screening panel's chip colours.
            tab.setBackgroundResource(R.drawable.selector_rank_screening_item);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_rank_screening_item));
            tab.setPadding(0, DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8));
            tab.setOnClickListener(v -> {
                if (index != checkedIndex) {
                    setCheckedIndex(index);
                    if (listener != null) {
                        listener.onCheckedChanged(this.titles[index], valueAt(index));
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMarginEnd(i < this.titles.length - 1 ? DensityUtil.dip2px(12) : 0);
            addView(tab, params);
        }
    }

    /**
     * Checks the tab at index without reporting it; an index outside the tabs clears the check.
     */
    public void setCheckedIndex(int index) {
        checkedIndex = index >= 0 && index < titles.length ? index : -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == checkedIndex);
        }
    }

    /**
     * The value of the checked tab, or "" when none is checked.
     */
    public String getChecked() {
        return checkedIndex < 0 ? "" : valueAt(checkedIndex);
    }

    private String valueAt(int index) {
        return index < values.length ? values[index] : titles[index];
    }
}
