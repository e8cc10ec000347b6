package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Flip mode 0: no animation, the new page replaces the old one at once.
 */
public class NoneAnimation extends PageAnimation {
    public NoneAnimation(int width, int height, View view, AnimationListener listener) {
        super(width, height, view, listener);
    }

    @Override
    protected int getDuration(int distance, int size) {
        return 0;
    }

    @Override
    protected void drawTurn(Canvas canvas, PageBitmap oldPage, PageBitmap newPage, float offset) {
        drawBitmap(canvas, newPage, 0, 0);
    }
}
