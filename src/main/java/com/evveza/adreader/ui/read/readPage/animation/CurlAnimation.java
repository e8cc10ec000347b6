package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Flip mode 4, the scroll mode: the text is turned by vertical drags, page after page, between
 * the fixed header and tail strips (drawn into the header and tail bitmaps and shown by their own
 * image views).
 */
public class CurlAnimation extends PageAnimation {
    private final int topOffset;
    private int currentIndex;

    public CurlAnimation(int width, int height, int topOffset, int currentIndex, View view, AnimationListener listener) {
        super(width, height, view, listener);
        this.topOffset = topOffset;
        this.currentIndex = currentIndex;
    }

    @Override
    protected boolean isVertical() {
        return true;
    }

    /** Redraws the page on screen after its content changed. */
    public void refreshCurl() {
        view.postInvalidate();
    }

    @Override
    public void moveCursor(int step) {
        super.moveCursor(step);
        currentIndex += step;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, topOffset);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawTurn(Canvas canvas, PageBitmap oldPage, PageBitmap newPage, float offset) {
        if (direction == Direction.NEXT) {
            float dy = Math.min(0, offset);
            drawBitmap(canvas, oldPage, 0, dy);
            drawBitmap(canvas, newPage, 0, dy + height);
        } else {
            float dy = Math.max(0, offset);
            drawBitmap(canvas, oldPage, 0, dy);
            drawBitmap(canvas, newPage, 0, dy - height);
        }
    }
}
