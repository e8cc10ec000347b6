package com.evveza.adreader.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.evveza.adreader.R;
import com.evveza.common.ui.LanguageTextView;
import com.evveza.common.util.Util;

/**
 * A bar button: an icon above a title (the main page's tabs, the reader menu's chapter / night /
 * option buttons). withIcon, withTitle and withColor set them and return the button for chaining;
 * a color of 0 leaves the icon and title in their own colors. The layout may give the title
 * (toolBarTitle); until withColor, the title is in the theme color while the button is selected.
 */
public class ToolBar extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        int size = Util.Size.dp2px(24);
        addView(icon, new LayoutParams(size, size));
        title = new LanguageTextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Util.Size.dp2px(2);
        addView(title, params);
        title.setTextColor(titleColors());
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
            CharSequence text = array.getText(R.styleable.ToolBar_toolBarTitle);
            if (text != null) {
                title.setText(text);
            }
            array.recycle();
        }
    }

    /** The title's own colours: the theme colour when selected, grey otherwise. */
    private static ColorStateList titleColors() {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{0xffE36035, 0xff666666});
    }

    public ToolBar withIcon(int resId) {
        icon.setImageResource(resId);
        return this;
    }

    public ToolBar withTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public ToolBar withTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public ToolBar withColor(int color) {
        if (color == 0) {
            ImageViewCompat.setImageTintList(icon, null);
            title.setTextColor(titleColors());
        } else {
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));
            title.setTextColor(color);
        }
        return this;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }
}
