/*
 * A centered, padded text view with a fixed caption whose rounded background color is derived from
 * the page color: each channel is scaled a little darker by day and brighter by night, capped at
 * 255, with a fixed text color per mode. Either setter recomputes both colors at once.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.common.util.Util;

/**
 * The chapter-end tip offering a reward for watching a video. It is drawn on a pill a little
 * darker than the page color (setColor) and in the night look (setNightMode).
 */
public class RewardTipView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    /**
     * Used as the page color until setColor is called.
     */
    private int pageColor = 0xffF5F5F5;
    private boolean night;

    public RewardTipView(Context context) {
        this(context, null);
    }

    public RewardTipView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RewardTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Util.Size.dp2px(10);
        setPadding(padding, padding, padding, padding);
        background.setCornerRadius(Util.Size.dp2px(20));
        setBackground(background);
        setText("看视频 领奖励");
        applyColors();
    }

    public void setColor(int color) {
        pageColor = color;
        applyColors();
    }

    public void setNightMode(boolean night) {
        this.night = night;
        applyColors();
    }

    public void release() {
        // Only cancels a running view property animation; colors and text stay as set.
        animate().cancel();
    }

    private void applyColors() {
        // The page color's alpha is dropped; the pill is always built fully opaque.
        int r = (pageColor >> 16) & 0xff;
        int g = (pageColor >> 8) & 0xff;
        int b = pageColor & 0xff;
        // A day page of 0xffF5F5F5 gives 245 * 0.92 = 225.4, cut to 225 (0xE1), so the pill is
        // 0xffE1E1E1; at night 245 * 1.3 = 318 is capped at 255.
        float factor = night ? 1.3f : 0.92f;
        int pill = 0xff000000 | (Math.min(255, (int) (r * factor)) << 16)
                | (Math.min(255, (int) (g * factor)) << 8) | Math.min(255, (int) (b * factor));
        background.setColor(pill);
        setTextColor(night ? 0xff8A8A8A : 0xffE36035);
    }
}
