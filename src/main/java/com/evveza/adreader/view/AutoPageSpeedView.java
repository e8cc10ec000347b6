/*
 * Slider for choosing the auto page-turn speed: a rounded track with one dot per entry of points,
 * labels under the first, fourth and last dots, and a bitmap thumb that snaps to a dot. onLayout
 * derives the geometry from the view width, the slider size and the margin. Touch input gives an x
 * position, which setInnerProgress snaps to the nearest dot and stores through setProgress as that
 * dot's value. When a gesture ends on a different value, the listener is told and the value is
 * saved as the auto page time in ReadConfig. setTheme swaps the colours and the thumb bitmap.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadConfig;

import java.util.ArrayList;

public class AutoPageSpeedView extends View {
    private int trackColor = 0xffEFCAC5;
    private int textColor = 0xffAD7973;
    private int textSize = Util.Size.dp2px(12);
    private TextPaint textPaint;
    private int dotColor = 0xff222222;
    /**
     * Default 30 is the fourth entry of points, the dot labelled "标准".
     */
    private int progress = 30;
    /**
     * Value at touch-down, compared at release to decide whether anything changed.
     */
    private int lastProgress;
    private Paint paint;
    private float sliderSize;
    private float dotRadius;
    private Bitmap sliderBitmap;
    private float margin;
    /**
     * Values in left-to-right dot order; they are the possible progress values, not positions.
     */
    private ArrayList<Integer> points = new ArrayList<Integer>() {{
        add(65);
        add(50);
        add(40);
        add(30);
        add(25);
        add(20);
        add(16);
        add(12);
        add(8);
        add(5);
    }};

    public AutoPageSpeedView(Context context) {
        super(context);
        initPaints(context);
    }

    public AutoPageSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public AutoPageSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }


    /**
     * Horizontal distance between neighbouring dots, set in onLayout and setPoint.
     */
    float stepWidth;
    RectF trackRect = new RectF();
    RectF touchRect = new RectF();
    RectF sliderRect = new RectF();
    Rect sliderSrcRect = new Rect();

    /**
     * Maps an x coordinate to the nearest dot. Example with margin 36, sliderSize 42 and width
     * 1000: the track runs 15 to 985, stepWidth is (985 - 15 - 42) / 9 ≈ 103.1, and dot i sits at
     * 36 + 103.1 * i. For x = 300 the loop walks left from the dot at 964 and stops at index 2 (≈
     * 242.2). Since 300 - 242.2 = 57.8 exceeds half a step, index 3 is chosen and progress becomes
     * 30.
     */
    private void setInnerProgress(float progress) {

        float leftMin = margin;
        // Clamping keeps x between the first and last dot centres, so the loop below stops on a
        // dot.
        if (progress < leftMin) {
            progress = leftMin + 1;
        }

        float rightMax = trackRect.right - sliderSize / 2;
        if (progress > rightMax) {
            progress = rightMax;
        }

        int progressIndex = 0;
        if (points != null && points.size() > 1) {
            float dotX = trackRect.right - sliderSize / 2;
            for (int index = points.size() - 1; index >= 0; index--) {
                if (dotX <= progress) {
                    progressIndex = index;
                    break;
                }
                dotX -= stepWidth;
            }
            // The size check stops rounding up past the last dot.
            if (progress - dotX > stepWidth / 2 && progressIndex + 1 < points.size()) {
                progressIndex = progressIndex + 1;
            }
            // setProgress runs only on a real change, and it moves the thumb to the chosen dot.
            if (this.progress != points.get(progressIndex)) {
                setProgress(this.points.get(progressIndex));
            }
        }
    }

    void initPaints(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.FILL);
        // A corner radius of half the track height gives the track rounded ends.
        canvas.drawRoundRect(trackRect, sliderSize / 2, sliderSize / 2, paint);

        if (points != null && points.size() > 1) {
            paint.setColor(dotColor);
            float dotX = trackRect.left + sliderSize / 2;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            for (int i = 0; i < points.size(); i++) {
                // Dots sit at y = margin, the vertical centre of the track.
                canvas.drawCircle(dotX, margin, dotRadius, paint);
                if (i == 0) {
                    // The baseline sits below the track, at two margins plus the text size plus
                    // the font's ascent.
                    canvas.drawText("慢", textSize / 2F, margin * 2 + textSize + Math.abs(fontMetrics.top), textPaint);
                }
                if (i == 3) {
                    // Shifted left by one text size to roughly centre the two characters under the
                    // dot.
                    canvas.drawText("标准", dotX - textSize, margin * 2 + textSize + Math.abs(fontMetrics.top), textPaint);
                }
                if (i == points.size() - 1) {
                    canvas.drawText("快", dotX - textSize / 2F, margin * 2 + textSize + Math.abs(fontMetrics.top), textPaint);
                }
                dotX = dotX + stepWidth;
            }
            // The thumb is drawn after the dots so it covers the one it rests on.
            if (sliderBitmap != null) {
                canvas.drawBitmap(sliderBitmap, sliderSrcRect, sliderRect, paint);
            }
        }


    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes get their default values on the first layout where they are still zero.
        if (sliderSize == 0) {
            sliderSize = Util.Size.dp2px(14);
        }
        if (margin == 0) {
            margin = Util.Size.dp2px(12);
        }
        if (sliderBitmap == null) {
            setSliderDrawable(R.drawable.icon_slider_parchment);
        }
        dotRadius = Util.Size.dp2px(2);
        // The track is symmetric, and its left edge plus half the slider size equals margin, so
        // the first dot centre is at x = margin.
        trackRect.left = margin - sliderSize / 2;
        trackRect.top = margin - sliderSize / 2;
        trackRect.bottom = trackRect.top + sliderSize;
        trackRect.right = getWidth() - trackRect.left;

        touchRect.left = 0;
        touchRect.right = getWidth();
        touchRect.top = 0;
        // Touches count only from the top down to two margins plus the track top, the band around
        // the thumb.
        touchRect.bottom = margin * 2 + trackRect.top;

        if (points.size() > 1) {
            // Dots span from left + sliderSize / 2 to right - sliderSize / 2, split into size - 1
            // equal gaps.
            stepWidth = (trackRect.right - trackRect.left - sliderSize) / (points.size() - 1);
        }


        sliderRect.top = 0;
        sliderRect.bottom = margin * 2;
        float sliderLeft = 0;
        for (int index = 0; index < points.size(); index++) {
            if (points.get(index) == progress) {
                // The thumb is 2 * margin wide, so a left edge of stepWidth * i centres it at
                // margin + stepWidth * i, the x of dot i. If progress matches no entry, the left
                // edge stays 0.
                sliderLeft = stepWidth * index;
            }
        }


        sliderRect.left = sliderLeft;
        sliderRect.right = sliderRect.left + margin * 2;
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastProgress = progress;
                // A down outside the touch area returns false, so the rest of that gesture is not
                // delivered here.
                if (touchRect.contains(event.getX(), event.getY())) {
                    setInnerProgress(event.getX());
                    invalidate();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setInnerProgress(event.getX());
                invalidate();
                // Only the end of a gesture reports and persists the value, and only if it differs
                // from the value at touch-down.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (lastProgress != progress && processListener != null) {
                        processListener.onProgressChanged(progress);
                        MultiProcessStore.INSTANCE.get(ReadConfig.class).setAutoPageTime(progress);
                    }
                }
                break;
        }
        return true;
    }


    ProcessChangeListener processListener;

    public interface ProcessChangeListener {
        void onProgressChanged(int progress);
    }

    public void setOnProcessChangeListener(ProcessChangeListener onProcessChangeListener) {
        this.processListener = onProcessChangeListener;
    }

    public void setPoint(ArrayList<Integer> point) {
        // Lists with fewer than two entries are ignored, since stepWidth divides by size - 1.
        if (point != null && point.size() >= 2) {
            this.points = point;
            // Uses the current trackRect, so a list set before the first layout gets its spacing
            // from onLayout instead.
            stepWidth = (trackRect.right - trackRect.left - sliderSize) / (point.size() - 1);
            invalidate();
        }
    }

    public void setProgress(int progress) {
        if (points != null && points.size() >= 1) {
            // A value not found in points falls back to the first entry, with the thumb at x = 0.
            // For example, setProgress(30) with the default list picks index 3 and sets left = 3 *
            // stepWidth.
            this.progress = points.get(0);
            float sliderLeft = 0;
            for (int index = 0; index < points.size(); index++) {
                if (points.get(index) == progress) {
                    sliderLeft = stepWidth * index;
                    this.progress = points.get(index);
                }
            }
            sliderRect.left = sliderLeft;
            sliderRect.right = sliderRect.left + margin * 2;
            invalidate();
        }
    }

    public void setSliderDrawable(int drawable) {
        // The source rect covers the whole bitmap, which drawBitmap then scales into sliderRect.
        sliderBitmap = BitmapFactory.decodeResource(getResources(), drawable);
        sliderSrcRect.top = 0;
        sliderSrcRect.bottom = sliderBitmap.getHeight();
        sliderSrcRect.left = 0;
        sliderSrcRect.right = sliderBitmap.getWidth();
        invalidate();
    }

    public void setTheme(int theme) {
        // Themes 2 and 7 share a palette, as do 4 and 8; unknown values keep the current colours.
        switch (theme) {
            case 1:
                trackColor = 0xffC3D2B3;
                textColor = 0xff636A5B;
                dotColor = 0xffE0EDD3;
                setSliderDrawable(R.drawable.icon_slider_green);
                break;
            case 2:
            case 7:
                trackColor = 0xffE8D9BA;
                textColor = 0xff716145;
                dotColor = 0xffFCF1D8;
                setSliderDrawable(R.drawable.icon_slider_parchment);
                break;
            case 3:
                trackColor = 0xffE0E0E0;
                textColor = 0xff666666;
                dotColor = 0xffffffff;
                setSliderDrawable(R.drawable.icon_slider_gray);
                break;
            case 4:
            case 8:
                trackColor = 0xffEFCAC5;
                textColor = 0xffAD7973;
                dotColor = 0xffFFEFED;
                setSliderDrawable(R.drawable.icon_slider_pink);
                break;
            case 5:
                trackColor = 0xff4B4440;
                textColor = 0xff817873;
                dotColor = 0xff222222;
                setSliderDrawable(R.drawable.icon_slider_brown);
                break;
            case 6:
                trackColor = 0xff323232;
                textColor = 0xff6E6E6E;
                dotColor = 0xff2B2623;
                setSliderDrawable(R.drawable.icon_slider_night);
                break;
            default:
                break;
        }
        // onDraw reads the track and dot colours from the fields, but the text paint holds its own
        // colour and has to be updated here.
        textPaint.setColor(textColor);
        invalidate();
    }

}
