package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Default flip mode: the upper page slides off (forward) or back over (backward) the page under
 * it.
 */
public class CoverAnimation extends PageAnimation {
    public CoverAnimation(int width, int height, View view, AnimationListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected void drawTurn(Canvas canvas, PageBitmap oldPage, PageBitmap newPage, float offset) {
        if (direction == Direction.NEXT) {
            drawBitmap(canvas, newPage, 0, 0);
            drawBitmap(canvas, oldPage, Math.min(0, offset), 0);
        } else {
            drawBitmap(canvas, oldPage, 0, 0);
            drawBitmap(canvas, newPage, Math.max(0, offset) - width, 0);
        }
    }
}
