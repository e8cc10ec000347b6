/*
 * Cross-fades from the previously shown drawable to each newly set one, painting both itself in
 * onDraw instead of through the image view's own drawing. setImageDrawable moves the old current
 * drawable into previousDrawable and restarts a 300 ms animator from 0 to 1. The animator's update
 * listener stores each value in fadeProgress and invalidates. onDraw paints the previous drawable
 * opaque underneath and the current one with alpha scaled by that progress, and onMeasure
 * stretches both to the measured size.
 */
package com.evveza.adreader.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.evveza.adreader.R;
import com.evveza.common.YYLog;

public class AlphaAnimImageView extends AppCompatImageView {
    private Drawable previousDrawable;
    private Drawable currentDrawable;
    private float fadeProgress = 0F;
    private ValueAnimator fadeAnimator;
    private boolean animating;

    public AlphaAnimImageView(@NonNull Context context) {
        super(context);
        initAnimator();
    }

    public AlphaAnimImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public AlphaAnimImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        // Loaded before any image is set, so the first image fades in over this cover rather than
        // over nothing.
        previousDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.default_cover, null);
        fadeAnimator = ValueAnimator.ofFloat(0F, 1F);
        fadeAnimator.setDuration(300);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The flag lets setImageDrawable cancel a fade that is still running before it
                // restarts the animator.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Runs from 0 to 1 and is used as the alpha factor of the current drawable.
                fadeProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Once progress reaches 1 the current drawable is fully opaque, so the old one is no
            // longer drawn.
            if (previousDrawable != null && fadeProgress < 1F) {
                previousDrawable.setAlpha(0xFF);
                previousDrawable.draw(canvas);
            }
            if (currentDrawable != null) {
                // For example, progress 0.5 gives (int) 127.5 = 127.
                currentDrawable.setAlpha((int) (fadeProgress * 255));
                currentDrawable.draw(canvas);
            }
        } catch (Throwable e) {
            // Drawing errors are logged and swallowed so a bad drawable does not break the draw
            // pass.
            YYLog.logE("AlphaAnimImageView", e.getMessage());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (previousDrawable != null) {
            previousDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (currentDrawable != null) {
            currentDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // A null drawable, or the same object as before, starts no fade; the view is only redrawn.
        if (drawable != null && (currentDrawable == null || currentDrawable != drawable)) {
            if (currentDrawable instanceof BitmapDrawable && drawable instanceof BitmapDrawable && ((BitmapDrawable) currentDrawable).getBitmap() == ((BitmapDrawable) drawable).getBitmap()) {
                //如果当前和新增的都是Bitmap，如果指向的Bitmap都是同一个，这什么都不做
                invalidate();
                return;
            }

            // On the first call currentDrawable is null, so the default cover stays as the
            // drawable that fades out.
            if (currentDrawable != null) {
                previousDrawable = currentDrawable;
            }
            currentDrawable = drawable;
            // Uses the current size, which is 0 before layout; onMeasure sets the bounds again
            // later.
            currentDrawable.setBounds(0, 0, getWidth(), getHeight());
            if (animating) {
                fadeAnimator.cancel();
            }
            // Resetting to 0 makes the new drawable start fully transparent even when an earlier
            // fade was cut short.
            fadeProgress = 0F;
            fadeAnimator.start();
        }
        invalidate();
    }
}
