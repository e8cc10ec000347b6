/*
 * Draws a battery icon: an outline, a small terminal on the right and a fill whose width follows
 * the current charge percentage. draw reads the level on every frame, through BatteryManager on
 * API 21 and later, otherwise from the sticky battery broadcast. The color comes from setColor.
 */
package com.evveza.adreader.ui.read.readPage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    /**
     * Stays 0 until setColor is called, and 0 has zero alpha, so nothing shows before then.
     */
    private int color;

    public BatteryView(final Context context) {
        super(context);
    }

    public BatteryView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    /**
     * Creates a new Paint for each segment so that each line gets its own stroke width.
     */
    private void drawSegment(final Canvas canvas, final int width, final Point start, final Point end) {
        final Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStrokeWidth((float)width);
        canvas.drawLine((float)start.x, (float)start.y, (float)end.x, (float)end.y, paint);
    }

    public int getBatteryLevel(final Context context) {
        // Registering a null receiver returns the sticky battery broadcast; the level is scaled to
        // a percentage, e.g. level 45 with scale 50 gives 90.
        final Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        return intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
    }

    @Override
    @TargetApi(21)
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        final BatteryManager batteryManager = (BatteryManager)this.getContext().getSystemService("batterymanager");
        int level;
        if (Build.VERSION.SDK_INT >= 21) {
            level = batteryManager.getIntProperty(4);
        }
        else {
            level = this.getBatteryLevel(this.getContext());
        }
        // The body starts 4 px down and leaves 10 px on the right for the terminal. Example: a
        // 60x24 view gives a body of 0,4,50,24 and a terminal of 51,9,59,19; at 50% the fill's
        // right edge is 0 + 48*50/100 = 24.
        final Rect rect = new Rect(0, 4, this.getWidth(), this.getHeight());
        rect.right -= 10;
        final Rect headRect = new Rect();
        headRect.left = rect.right + 1;
        headRect.top = rect.top + rect.height() / 4;
        headRect.right = headRect.left + 8;
        headRect.bottom = headRect.top + rect.height() / 2;
        final Rect levelRect = new Rect();
        levelRect.left = rect.left + 2;
        levelRect.top = rect.top + 2;
        levelRect.bottom = rect.bottom - 2;
        levelRect.right = rect.left + (rect.width() - 2) * level / 100;
        // Three sides are drawn 2 px wide and the right side, which meets the terminal, 3 px wide.
        this.drawSegment(canvas, 2, new Point(rect.left, rect.top), new Point(rect.right, rect.top));
        this.drawSegment(canvas, 2, new Point(rect.left, rect.top), new Point(rect.left, rect.bottom));
        this.drawSegment(canvas, 2, new Point(rect.left, rect.bottom), new Point(rect.right, rect.bottom));
        this.drawSegment(canvas, 3, new Point(rect.right, rect.top), new Point(rect.right, rect.bottom));
        final Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(headRect, paint);
        canvas.drawRect(levelRect, paint);
    }

    public void setColor(final int color) {
        // keep the RGB part and force a fixed, partly transparent alpha
        this.color = (color & 0xFFFFFF | 0xB2000000);
        this.invalidate();
    }
}
