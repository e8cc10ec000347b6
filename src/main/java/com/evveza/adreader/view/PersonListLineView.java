/*
 * A separator filled with a light grey that sizes its own height to half a dp, never below one
 * pixel, and takes the width its parent offers.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evveza.common.util.Util;

/**
 * The thin separator between the rows of the personal page's list, inset from the left.
 */
public class PersonListLineView extends View {

    public PersonListLineView(Context context) {
        this(context, null);
    }

    public PersonListLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonListLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xffF0F0F0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If half a dp converts to 0 px on a low-density screen, max keeps the line at 1 px so it
        // stays visible.
        int height = Math.max(1, Util.Size.dp2px(0.5f));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
