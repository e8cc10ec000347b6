/*
 * Measures like a normal image view, then replaces the height with the measured width times ratio,
 * so the parent's height spec is overridden once a width is known.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width at a fixed ratio (height / width); book covers
 * use 4:3. setRatio changes it.
 */
public class RatioImageView extends AppCompatImageView {
    private float ratio = 4f / 3f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Zero width or a ratio of 0 or less keeps the default measure; width 300 with 4/3 gives
        // height 400.
        if (width > 0 && ratio > 0) {
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }
}
