package com.evveza.adreader.view.nightview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import com.evveza.adreader.util.AppUtils;

/**
 * A FrameLayout that dims itself and its children with a dark mask while the reader is in night mode
 * (read when it is made and again by applyNightMode).
 */
public class NightFrameLayout extends FrameLayout {
    private static final int NIGHT_MASK = 0x66000000;
    private boolean night;

    public NightFrameLayout(Context context) {
        this(context, null);
    }

    public NightFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        night = AppUtils.isNightMode();
    }

    /** Reads the night setting again and redraws. */
    public void applyNightMode() {
        night = AppUtils.isNightMode();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (night) {
            canvas.drawColor(NIGHT_MASK);
        }
    }
}
