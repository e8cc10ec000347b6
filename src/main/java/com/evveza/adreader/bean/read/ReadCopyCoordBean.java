/*
 * A plain holder for the eight float coordinates of a selection, set and read one field at a time.
 * Nothing here checks values or keeps the top line above the bottom, so callers must write a
 * consistent set and clear a selection by setting topStartY back to -1.
 */
package com.evveza.adreader.bean.read;

/**
 * Where the copy selection lies on the page: the start and end points of its first (top) and last (bottom)
 * line. topStartY -1 means nothing is selected.
 */
public class ReadCopyCoordBean {
    private float topStartX;
    /**
     * The other seven fields start at the Java default 0, so only this field can tell a fresh
     * object from a selection that truly starts at 0.
     */
    private float topStartY = -1;
    private float topEndX;
    private float topEndY;
    private float bottomStartX;
    private float bottomStartY;
    private float bottomEndX;
    private float bottomEndY;

    public float getTopStartX() {
        return topStartX;
    }

    public void setTopStartX(float topStartX) {
        this.topStartX = topStartX;
    }

    public float getTopStartY() {
        return topStartY;
    }

    public void setTopStartY(float topStartY) {
        this.topStartY = topStartY;
    }

    public float getTopEndX() {
        return topEndX;
    }

    public void setTopEndX(float topEndX) {
        this.topEndX = topEndX;
    }

    public float getTopEndY() {
        return topEndY;
    }

    public void setTopEndY(float topEndY) {
        this.topEndY = topEndY;
    }

    public float getBottomStartX() {
        return bottomStartX;
    }

    public void setBottomStartX(float bottomStartX) {
        this.bottomStartX = bottomStartX;
    }

    public float getBottomStartY() {
        return bottomStartY;
    }

    public void setBottomStartY(float bottomStartY) {
        this.bottomStartY = bottomStartY;
    }

    public float getBottomEndX() {
        return bottomEndX;
    }

    public void setBottomEndX(float bottomEndX) {
        this.bottomEndX = bottomEndX;
    }

    public float getBottomEndY() {
        return bottomEndY;
    }

    public void setBottomEndY(float bottomEndY) {
        this.bottomEndY = bottomEndY;
    }
}
