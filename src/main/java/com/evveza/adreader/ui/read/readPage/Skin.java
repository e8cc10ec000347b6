/*
 * Draws one tappable skin swatch and reports its colors through SkinListener. getBgColor,
 * getTextColor and getBarBgColor all switch on getSkinIndex, so a new skin needs both an id branch
 * and matching color cases. onDraw paints the fill circle, then the image, then the ring, so the
 * ring stays on top of an icon.
 */
package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.adreader.R;

/**
 * One reading skin of the reader menu, drawn as a round swatch of its page color (or its icon),
 * ringed when selected. The skin's index and colors follow from the view's id: green 1,
 * parchment 2, gray 3, pink 4, brown 5, night 6, angle 7, plum blossom 8. A tap hands them to the
 * SkinListener.
 */
public class Skin extends AppCompatImageView {

    public interface SkinListener {
        void onSkinSelected(int skin, int bgColor, int textColor, int barBgColor);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SkinListener skinListener;
    /**
     * A private flag separate from View's own selected state: only updateState sets it and only
     * onDraw reads it.
     */
    private boolean selected;
    private boolean hasIcon;

    public Skin(Context context) {
        this(context, null);
    }

    public Skin(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Converts 2dp to pixels, e.g. density 3 gives 6px; onDraw subtracts this width from the
        // radius so the ring is not clipped at the view's edge.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#F0A23A"));
        setOnClickListener(v -> {
            if (skinListener != null) {
                // The colors are worked out at tap time from the current id, so changing the id
                // later changes what is reported.
                skinListener.onSkinSelected(getSkinIndex(), getBgColor(), getTextColor(), getBarBgColor());
            }
        });
    }

    public void setSkinListener(SkinListener skinListener) {
        this.skinListener = skinListener;
    }

    public void setIcon(int resId) {
        // Nothing clears this flag, so once an icon is set the page-color fill is never drawn
        // again.
        hasIcon = true;
        setImageResource(resId);
    }

    /** Marks the skin chosen; in night mode no day skin is shown as chosen. */
    public void updateState(boolean selected, boolean night) {
        this.selected = selected && !night;
        invalidate();
    }

    public int getSkinIndex() {
        int id = getId();
        if (id == R.id.skin_green) return 1;
        if (id == R.id.skin_parchment) return 2;
        if (id == R.id.skin_gray) return 3;
        if (id == R.id.skin_pink) return 4;
        if (id == R.id.skin_brown) return 5;
        if (id == R.id.skin_night) return 6;
        if (id == R.id.skin_angle) return 7;
        if (id == R.id.skin_plum_blossom) return 8;
        // An id matching none of the skins falls back to index 1, so it gets the default colors.
        return 1;
    }

    public int getBgColor() {
        switch (getSkinIndex()) {
            case 2:
            case 7:
                return 0xFFF6EBD3;
            case 3:
                return 0xFFE8E8E8;
            case 4:
            case 8:
                return 0xFFF9E6E6;
            case 5:
                return 0xFFD8C6A6;
            case 6:
                return 0xFF1C1C1C;
            default:
                return 0xFFCCE8CF;
        }
    }

    public int getTextColor() {
        return getSkinIndex() == 6 ? 0xFF6B6B6B : 0xFF2B2B2B;
    }

    public int getBarBgColor() {
        switch (getSkinIndex()) {
            case 6:
                return 0xFF262626;
            case 5:
                return 0xFFCDB896;
            default:
                return 0xFFF7F7F7;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 60x40 view at density 2 has a 4px stroke, so the radius is 20 - 4 = 16.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (!hasIcon) {
            fillPaint.setColor(getBgColor());
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        // Drawn between the fill and the ring, so an icon covers the fill but not the selection
        // ring.
        super.onDraw(canvas);
        if (selected) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }
}
