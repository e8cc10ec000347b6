package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Flip mode 3: pages are turned by vertical drags; the old page moves up (forward) or down
 * (backward) while the new one follows it.
 */
public class ScrollAnimation extends PageAnimation {
    public ScrollAnimation(int width, int height, View view, AnimationListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected boolean isVertical() {
        return true;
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
