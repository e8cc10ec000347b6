package com.evveza.adreader.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The book-opening overlay of the shelf: the tapped cover grows from where it sits on screen to
 * fill this view (startOpenAnim), and shrinks back to the first cover's place when the reader
 * closes (prepareCloseAnim, setFirstPoint, startCloseAnim). release drops the bitmap and hides.
 */
public class OpenBookAnimView extends View {
    private static final long DURATION = 400L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF startRect = new RectF();
    private final RectF drawRect = new RectF();
    private Bitmap cover;
    /** 0 = the cover at its place on the shelf, 1 = the cover filling the view. */
    private float progress;
    private ValueAnimator animator;

    public OpenBookAnimView(Context context) {
        super(context);
    }

    public OpenBookAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenBookAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Grows the cover bitmap (w x h, at screen position x, y) to the whole view.
     */
    public void startOpenAnim(Animator.AnimatorListener listener, Bitmap bitmap, int w, int h, int x, int y) {
        cover = bitmap;
        int[] own = new int[2];
        getLocationOnScreen(own);
        startRect.set(x - own[0], y - own[1], x - own[0] + w, y - own[1] + h);
        run(0f, 1f, listener);
    }

    /** Shows the cover filling the view, ready for the close animation. */
    public void prepareCloseAnim() {
        cancel();
        progress = 1f;
        invalidate();
    }

    /** The screen point the close animation ends at (keeps the cover's size). */
    public void setFirstPoint(Point point) {
        if (point == null) {
            return;
        }
        int[] own = new int[2];
        getLocationOnScreen(own);
        float w = startRect.width();
        float h = startRect.height();
        startRect.set(point.x - own[0], point.y - own[1], point.x - own[0] + w, point.y - own[1] + h);
    }

    public void startCloseAnim(Animator.AnimatorListener listener) {
        run(progress, 0f, listener);
    }

    public void release() {
        cancel();
        cover = null;
        progress = 0f;
        setVisibility(GONE);
    }

    private void run(float from, float to, Animator.AnimatorListener listener) {
        cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover == null || cover.isRecycled()) {
            return;
        }
        float p = progress;
        drawRect.set(startRect.left * (1 - p),
                startRect.top * (1 - p),
                startRect.right + (getWidth() - startRect.right) * p,
                startRect.bottom + (getHeight() - startRect.bottom) * p);
        canvas.drawBitmap(cover, null, drawRect, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
