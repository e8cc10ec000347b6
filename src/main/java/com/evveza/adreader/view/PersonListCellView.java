/*
 * Builds a horizontal list row entirely in code: an optional icon, a title that takes the leftover
 * width, a sub title hidden when empty, a hidden red dot and a fixed arrow glyph, at least 52dp
 * tall with 16dp side padding. Each setter changes one child. bindItem may reveal the icon from a
 * url and replaces the row's click listener, so the last bind decides what a tap does.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.ui.main.personal.data.PersonalPageData;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.common.ui.LanguageTextView;
import com.evveza.common.util.Util;

/**
 * A row of the personal page's list: a start icon, a title, a grey sub title, a red dot and an
 * arrow. bindItem shows a recommended item (its icon from the url) and runs the given action on
 * a tap.
 */
public class PersonListCellView extends LinearLayout {
    /**
     * Starts GONE; only setDrawableStart or bindItem with a non-empty url make it visible, and no
     * method here hides it again.
     */
    private final ImageView startIcon;
    private final TextView titleView;
    private final TextView subTitleView;
    private final View redDot;

    public PersonListCellView(Context context) {
        // Both shorter constructors end in the three-argument one, so every path builds the same
        // children.
        this(context, null);
    }

    public PersonListCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonListCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding only; the row's height comes from the 52dp minimum or its tallest
        // child.
        int padding = Util.Size.dp2px(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(Util.Size.dp2px(52));

        startIcon = new ImageView(context);
        int iconSize = Util.Size.dp2px(20);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = Util.Size.dp2px(10);
        addView(startIcon, iconParams);
        startIcon.setVisibility(GONE);

        titleView = new LanguageTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xff222222);
        // Width 0 with weight 1 gives the title all space left after the other children, pushing
        // sub title, dot and arrow to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        subTitleView = new LanguageTextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setTextColor(0xff999999);
        addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        // An oval on a 6dp square view draws a 6dp circle.
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffF5453C);
        redDot.setBackground(dot);
        int dotSize = Util.Size.dp2px(6);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
        dotParams.leftMargin = Util.Size.dp2px(6);
        addView(redDot, dotParams);
        redDot.setVisibility(GONE);

        // Kept only as a local, so no method can change or hide the arrow later.
        TextView arrow = new LanguageTextView(context);
        arrow.setText("›");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrow.setTextColor(0xffBBBBBB);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = Util.Size.dp2px(6);
        addView(arrow, arrowParams);
    }

    public void setDrawableStart(int resId) {
        startIcon.setImageResource(resId);
        startIcon.setVisibility(VISIBLE);
    }

    public void setContent(String title, String subTitle) {
        titleView.setText(title);
        subTitleView.setText(subTitle);
        // A null or empty sub title is GONE rather than blank, so it takes no width beside the
        // title.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setRedDotVisibility(int visibility) {
        // Passes View.VISIBLE, INVISIBLE or GONE straight through to the dot.
        redDot.setVisibility(visibility);
    }

    /** Shows the item's icon (when it has one) and runs onClick on a tap. */
    public void bindItem(PersonalPageData.RecommendBlock.RecListBlock.RecItem item, Runnable onClick) {
        // A null item or empty url leaves the icon as it was, hidden or still showing an earlier
        // image.
        if (item != null && !TextUtils.isEmpty(item.url)) {
            startIcon.setVisibility(VISIBLE);
            ImageLoader.loadIcon(startIcon, item.url);
        }
        // onClick is checked at tap time, so a null action still leaves the row clickable but a
        // tap does nothing.
        setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
    }
}
