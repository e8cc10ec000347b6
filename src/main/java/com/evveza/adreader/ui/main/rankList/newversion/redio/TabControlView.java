package com.evveza.adreader.ui.main.rankList.newversion.redio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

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
            tab.setOnClickListener(v -> {
                if (index != checkedIndex) {
                    setCheckedIndex(index);
                    if (listener != null) {
                        listener.onCheckedChanged(this.titles[index], valueAt(index));
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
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
