/*
 * Draws a row of dot images that mark which banner page is showing. setIndicatorCount rebuilds the
 * dots with the first one selected, and setCurrentIndicator moves the selected state to another
 * dot. currentIndex records the selected dot between these calls. Spacing and the dot drawable
 * come from XML attributes when the view is inflated, and otherwise from the field defaults.
 */
package com.evveza.adreader.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;

public class BannerIndicator extends LinearLayout {


    /**
     * 选中项下定点
     */
    private int currentIndex = -1;

    /**
     * 定点图标
     */
    private int indicatorRes = 0;

    /**
     * 定点间隔
     */
    private int spacing = 15;

    public BannerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
            // Styleable index 1 supplies the gap in pixels and index 0 the dot drawable. Absent
            // attributes keep the defaults of 15 and 0.
            spacing = array.getDimensionPixelOffset(1, spacing);
            indicatorRes = array.getResourceId(0, indicatorRes);
            array.recycle();
        }

    }

    /**
     * Reassigns params to every child, and setLayoutParams requests a new layout pass.
     */
    private void refreshLayoutParams() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View v = getChildAt(i);
            v.setLayoutParams(createLayoutParams(i));
        }
    }

    protected LinearLayout.LayoutParams createLayoutParams(int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The first dot gets no margin, so gaps sit only between dots. With three dots and spacing
        // 15 the margins are 0, 15 and 15, applied on the left or the top depending on
        // orientation.
        if (index > 0) {
            if (getOrientation() == HORIZONTAL) {
                lp.leftMargin = spacing;
            } else {
                lp.topMargin = spacing;
            }
        }
        return lp;
    }

    public void setCurrentIndicator(int position){
        // Ignores the current index and any position outside the children, so repeated or stale
        // calls do nothing.
        if (position != currentIndex && position >= 0 && position < getChildCount()) {
            getChildAt(currentIndex).setSelected(false);
            getChildAt(position).setSelected(true);
            refreshLayoutParams();
            currentIndex = position;
        }
    }

    public void setIndicatorCount(int count){
        try {
            removeAllViews();
            currentIndex = -1;
            if (count <= 0) return;

            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(indicatorRes);
                if (i == 0) {
                    iv.setSelected(true);
                    currentIndex = i;
                }
                addView(iv, createLayoutParams(i));
            }
            setVisibility(VISIBLE);
            // A single dot conveys nothing, so the indicator is hidden for one page and shown only
            // for two or more. A count of zero returns earlier and leaves visibility as it was.
            if (count <= 1) {
                setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
