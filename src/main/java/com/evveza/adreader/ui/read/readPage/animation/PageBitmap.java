package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;

/**
 * A page-sized bitmap of the animation's ring, with what it holds: the ring position it was drawn
 * for, the key and type of the page drawn, a dirty flag, and the sequence number of the newest
 * draw that claimed it (older background renders see themselves as out of date).
 */
public class PageBitmap {
    private Bitmap bitmap;
    private volatile int ringCursor = Integer.MIN_VALUE;
    private volatile int pageKey = -1;
    private volatile int pageType = -1;
    private volatile boolean dirty = true;
    private volatile int sequence;

    public PageBitmap(int width, int height) {
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setRingCursor(int ringCursor) {
        this.ringCursor = ringCursor;
    }

    public int getRingCursor() {
        return ringCursor;
    }

    public void setCacheInfo(int pageKey, int pageType) {
        this.pageKey = pageKey;
        this.pageType = pageType;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** True when the bitmap already holds this page for this ring position. */
    public boolean canReuse(int cursor, int key, int type) {
        return !dirty && ringCursor == cursor && pageKey == key && pageType == type;
    }

    /**
     * True when the bitmap needs drawing for the ring position and no newer draw than sequence has
     * claimed it.
     */
    public boolean isStale(int cursor, boolean refreshAll, int sequence) {
        if (this.sequence != sequence) {
            return false;
        }
        return refreshAll || dirty || ringCursor != cursor;
    }

    /**
     * Drops the bitmap without recycling it: a view's background (the recommendation or paying
     * page's) may still draw it, and the collector frees it once nothing does.
     */
    public void release() {
        bitmap = null;
    }
}
