/*
 * Draws the push-style horizontal turn: the old page is shifted by the clamped drag offset and the
 * new page sits exactly one width beside it.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Flip mode 2: both pages move together, the new page pushing the old one out.
 */
public class SlideAnimation extends PageAnimation {
    public SlideAnimation(int width, int height, View view, AnimationListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected void drawTurn(Canvas canvas, PageBitmap oldPage, PageBitmap newPage, float offset) {
        if (direction == Direction.NEXT) {
            // Clamping to 0 keeps a forward drag from pulling the page right. With width 1080 and
            // offset -300, the old page is drawn at -300 and the new one at 780.
            float dx = Math.min(0, offset);
            drawBitmap(canvas, oldPage, dx, 0);
            drawBitmap(canvas, newPage, dx + width, 0);
        } else {
            float dx = Math.max(0, offset);
            drawBitmap(canvas, oldPage, dx, 0);
            drawBitmap(canvas, newPage, dx - width, 0);
        }
    }
}
