/*
 * Draws an animated level meter: a self-reposting Runnable advances a shared phase every 50 ms
 * while animating is set, and onDraw turns that phase into one height per bar; detaching from the
 * window stops the loop.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evveza.common.util.Util;

/**
 * The "now playing" mark: a few vertical bars that rise and fall while the animation runs
 * (startAnim / stopAnim); stopped they stand still at a low height.
 */
public class WaveLineView extends View {
    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** True while the bars are moving. */
    public boolean animating;
    private float phase;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            // At 0.25 per 50 ms frame, one sine cycle takes about 25 frames, roughly 1.26 s.
            phase += 0.25f;
            invalidate();
            postDelayed(this, 50L);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xffE36035);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Util.Size.dp2px(2));
    }

    public void startAnim() {
        // Guards against posting a second loop, which would double the speed.
        if (animating) {
            return;
        }
        animating = true;
        post(frame);
    }

    public void stopAnim() {
        animating = false;
        removeCallbacks(frame);
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) (BARS + 1);
        float bottom = getHeight() - paint.getStrokeWidth();
        for (int i = 0; i < BARS; i++) {
            // Moving bars range from 0.1 to 1.0 of the drawable height, each shifted 1.3 radians
            // from its neighbour; stopped, every bar holds 0.3.
            float level = animating ? (float) (0.55 + 0.45 * Math.sin(phase + i * 1.3)) : 0.3f;
            float x = step * (i + 1);
            // Inset by the stroke width so the round caps stay inside; e.g. height 40, stroke 4:
            // bottom 36, full bar top 4.
            canvas.drawLine(x, bottom, x, bottom - (bottom - paint.getStrokeWidth()) * level, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
