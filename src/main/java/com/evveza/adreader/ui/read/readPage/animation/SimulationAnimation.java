package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The page-curl style turn, drawn simply: the old page slides off over the new one with a shadow
 * along its moving edge.
 */
public class SimulationAnimation extends PageAnimation {
    private final Paint shadowPaint = new Paint();

    public SimulationAnimation(int width, int height, View view, AnimationListener listener) {
        super(width, height, view, listener);
        shadowPaint.setColor(Color.argb(60, 0, 0, 0));
    }

    /** Called when the pages change; the frames are always drawn from the ring, so nothing is kept. */
    public void updateBitmaps() {
        view.postInvalidate();
    }

    @Override
    protected void drawTurn(Canvas canvas, PageBitmap oldPage, PageBitmap newPage, float offset) {
        float edge;
        if (direction == Direction.NEXT) {
            drawBitmap(canvas, newPage, 0, 0);
            edge = width + Math.min(0, offset);
            drawBitmap(canvas, oldPage, Math.min(0, offset), 0);
        } else {
            drawBitmap(canvas, oldPage, 0, 0);
            edge = Math.max(0, offset);
            drawBitmap(canvas, newPage, edge - width, 0);
        }
        canvas.drawRect(edge, 0, Math.min(width, edge + 12), height, shadowPaint);
    }
}
