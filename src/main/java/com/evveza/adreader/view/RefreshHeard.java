/*
 * Draws one drawable, 28dp square, centered and rotated by degrees. Pull progress and spinning
 * both write degrees: setPercent maps the pull onto one turn but is ignored while spinning, and
 * the spin runnable reposts itself every animation frame until stopAnimation or detach clears the
 * flag and removes the queued callback.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evveza.common.util.Util;

/**
 * The loading mark of the pull-to-refresh header: while pulled it turns with the drag percent
 * (setPercent); while refreshing it spins (startAnimation / stopAnimation).
 */
public class RefreshHeard extends View {
    private static final int SIZE_DP = 28;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Drawable image;
    private float degrees;
    private boolean spinning;
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // Ends the self-reposting loop once stopAnimation has cleared the flag.
            if (!spinning) {
                return;
            }
            // 12 degrees per frame is 30 frames per turn, about half a second at 60 frames per
            // second.
            degrees = (degrees + 12) % 360;
            invalidate();
            postOnAnimation(this);
        }
    };

    public RefreshHeard(Context context) {
        super(context);
    }

    public RefreshHeard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshHeard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(int resId) {
        image = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        image = bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
        invalidate();
    }

    public void setPercent(float percent) {
        if (!spinning) {
            // Percent 0.25 gives 90 degrees; anything of 1 or more clamps to 1, and 360 % 360
            // gives 0, so a full pull shows the same angle as none.
            degrees = (Math.min(percent, 1f) * 360f) % 360;
            invalidate();
        }
    }

    public void startAnimation() {
        // Without this guard a second call would post the runnable twice and the mark would turn
        // twice as fast.
        if (spinning) {
            return;
        }
        spinning = true;
        postOnAnimation(spin);
    }

    public void stopAnimation() {
        spinning = false;
        removeCallbacks(spin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Util.Size.dp2px(SIZE_DP);
        // Height asks for 24dp beyond the icon; width takes the parent's offered size, falling
        // back to the icon size only when unspecified.
        int height = Util.Size.dp2px(SIZE_DP + 24);
        setMeasuredDimension(getDefaultSize(size, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        int size = Util.Size.dp2px(SIZE_DP);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        canvas.save();
        // Rotating the canvas around the center before drawing turns the image in place; restore
        // keeps the rotation off anything drawn later.
        canvas.rotate(degrees, cx, cy);
        image.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        image.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame loop so it does not keep reposting once the view has left its window.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
