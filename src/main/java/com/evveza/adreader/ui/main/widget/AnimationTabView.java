package com.evveza.adreader.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The animated image of a bottom tab in the tool bar.
 */
public class AnimationTabView extends AppCompatImageView {

    public AnimationTabView(Context context) {
        super(context);
    }

    public AnimationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
