package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Base of the page-turn animations. Pages are drawn by the paging controller into a ring of three
 * bitmaps: the slot at the ring cursor holds the page on screen, the slots beside it the previous
 * and next pages. A turn moves the cursor first (moveCursor), then the controller draws the new
 * page into its slot; while the turn runs the old page's slot is drawn moving over or beside it.
 * A drag that ends back past its start cancels the turn and moves the cursor back.
 * Subclasses draw one frame of the turn (drawTurn) from the offset of the drag.
 */
public abstract class PageAnimation {
    public enum Direction {
        NONE, NEXT, PRE
    }

    /** What the animation asks of the page view and its controller. */
    public interface AnimationListener {
        void onAnimationCancel();

        /** Turns back one page; false when there is none. */
        boolean hasPrePage();

        void onScroll(Direction direction, float x, int currPageType, int nextPageType);

        void onScrollStart();

        void onScrollEnd();

        int getPageType();

        void onTouchDown(int pageType, float x, float y);

        void setPageVisibility(int pageType, int visibility);

        /** Turns forward one page; false when there is none. */
        boolean hasNext();
    }

    protected final View view;
    protected final AnimationListener listener;
    protected final int width;
    protected final int height;
    protected final Scroller scroller;
    private final int touchSlop;

    private final PageBitmap[] ring = new PageBitmap[3];
    private int ringCursor;
    private PageBitmap headerBitmap;
    private PageBitmap tailBitmap;

    protected float startX;
    protected float startY;
    protected float touchX;
    protected float touchY;
    protected Direction startDirection = Direction.NONE;
    protected Direction direction = Direction.NONE;
    private boolean dragging;
    private boolean running;
    private boolean cancelled;

    protected PageAnimation(int width, int height, View view, AnimationListener listener) {
        this.width = width;
        this.height = height;
        this.view = view;
        this.listener = listener;
        this.scroller = new Scroller(view.getContext());
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        for (int i = 0; i < ring.length; i++) {
            ring[i] = new PageBitmap(width, height);
        }
    }

    /** True for animations that turn pages by vertical drags. */
    protected boolean isVertical() {
        return false;
    }

    // ------------------------------------------------------------------ bitmaps

    public int getBitmapRingCursor() {
        return ringCursor;
    }

    public PageBitmap getBitmapAt(int cursor) {
        return ring[Math.floorMod(cursor, ring.length)];
    }

    /** The bitmap of the page on screen (the new page while a turn runs). */
    public PageBitmap getNextBitmap() {
        return getBitmapAt(ringCursor);
    }

    /** The page on screen, which scroll mode draws into. */
    public PageBitmap getBgBitmap() {
        return getBitmapAt(ringCursor);
    }

    public PageBitmap getHeaderBitmap() {
        if (headerBitmap == null) {
            headerBitmap = new PageBitmap(width, Math.max(1, height / 12));
        }
        return headerBitmap;
    }

    public PageBitmap getTailBitmap() {
        if (tailBitmap == null) {
            tailBitmap = new PageBitmap(width, Math.max(1, height / 12));
        }
        return tailBitmap;
    }

    /** Moves the ring cursor by step (+1 a page forward, -1 back). */
    public void moveCursor(int step) {
        ringCursor += step;
    }

    /** The bitmap of the page being left during a turn. */
    protected PageBitmap getOldBitmap() {
        return getBitmapAt(direction == Direction.PRE ? ringCursor + 1 : ringCursor - 1);
    }

    // ------------------------------------------------------------------ state

    public void setStartPoint(int x, int y) {
        startX = x;
        startY = y;
    }

    public void setTouchPoint(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public void setStartDirection(Direction direction) {
        startDirection = direction;
        if (direction == Direction.NONE) {
            this.direction = Direction.NONE;
        }
    }

    public void setMoveDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDirection(Direction direction) {
        setStartDirection(direction);
        this.direction = direction;
    }

    /**
     * True while a turn is being carried out (dragged or animated); false at rest.
     */
    public boolean isFinished() {
        return dragging || running;
    }

    /** Called before a turn from a key or a tap; ends a turn still running. */
    public void prepareTurn() {
        if (running) {
            finishScroll();
        }
    }

    // ------------------------------------------------------------------ touch

    /** Asks the controller for the page in that direction; the cursor moves back when there is none. */
    private boolean beginTurn(Direction dir) {
        boolean ok = dir == Direction.NEXT ? listener.hasNext() : listener.hasPrePage();
        if (ok) {
            direction = dir;
            listener.onScrollStart();
        } else {
            direction = Direction.NONE;
        }
        return ok;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    finishScroll();
                }
                startX = x;
                startY = y;
                touchX = x;
                touchY = y;
                dragging = false;
                cancelled = false;
                direction = Direction.NONE;
                listener.onTouchDown(listener.getPageType(), x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = isVertical() ? y - startY : x - startX;
                if (!dragging) {
                    if (Math.abs(delta) <= touchSlop) {
                        return true;
                    }
                    dragging = true;
                    if (!beginTurn(delta < 0 ? Direction.NEXT : Direction.PRE)) {
                        return true;
                    }
                }
                if (direction == Direction.NONE) {
                    return true;
                }
                // The finger going back past where it started cancels the turn on release.
                cancelled = direction == Direction.NEXT ? delta > 0 : delta < 0;
                touchX = x;
                touchY = y;
                listener.onScroll(direction, getOffset(), listener.getPageType(), listener.getPageType());
                view.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    // A tap: the right part of the page turns forward, the left part back.
                    Direction dir = x > width / 2f ? Direction.NEXT : Direction.PRE;
                    if (event.getAction() == MotionEvent.ACTION_UP && beginTurn(dir)) {
                        startX = dir == Direction.NEXT ? width : 0;
                        startY = height;
                        touchX = startX;
                        touchY = startY;
                        startScroll();
                    }
                    return true;
                }
                dragging = false;
                if (direction != Direction.NONE) {
                    startScroll();
                }
                return true;
        }
        return true;
    }

    /**
     * Starts the turn set up by setStartPoint/setStartDirection (keys, taps, auto paging). With no
     * move direction set yet, the page in the start direction is asked for first.
     */
    public void startAnimation(boolean fromUser) {
        if (direction == Direction.NONE) {
            if (startDirection == Direction.NONE || !beginTurn(startDirection)) {
                return;
            }
        } else {
            listener.onScrollStart();
        }
        cancelled = false;
        startScroll();
    }

    /** The drag offset along the turn's axis. */
    protected float getOffset() {
        return isVertical() ? touchY - startY : touchX - startX;
    }

    private void startScroll() {
        int size = isVertical() ? height : width;
        float offset = getOffset();
        float target;
        if (cancelled) {
            target = 0;
        } else {
            target = direction == Direction.NEXT ? -size : size;
        }
        running = true;
        int distance = (int) (target - offset);
        int duration = getDuration(Math.abs(distance), size);
        if (isVertical()) {
            scroller.startScroll((int) touchX, (int) touchY, 0, distance, duration);
        } else {
            scroller.startScroll((int) touchX, (int) touchY, distance, 0, duration);
        }
        view.postInvalidate();
    }

    protected int getDuration(int distance, int size) {
        return size <= 0 ? 0 : Math.max(1, 400 * distance / size);
    }

    public void computeScroll() {
        if (!running) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            touchX = scroller.getCurrX();
            touchY = scroller.getCurrY();
            view.postInvalidate();
            if (!scroller.isFinished()) {
                return;
            }
        }
        endTurn();
    }

    private void endTurn() {
        if (!running) {
            return;
        }
        running = false;
        Direction dir = direction;
        direction = Direction.NONE;
        startDirection = Direction.NONE;
        if (cancelled) {
            cancelled = false;
            moveCursor(dir == Direction.NEXT ? -1 : 1);
            listener.onAnimationCancel();
        }
        listener.onScrollEnd();
        view.postInvalidate();
    }

    /** Stops a running turn where it is, ending it. */
    public void abort() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        dragging = false;
        endTurn();
    }

    public void abortScroll() {
        abort();
    }

    /** Jumps a running turn to its end. */
    public void finishScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            touchX = scroller.getFinalX();
            touchY = scroller.getFinalY();
        }
        endTurn();
    }

    // ------------------------------------------------------------------ drawing

    public void draw(Canvas canvas) {
        if ((running || dragging) && direction != Direction.NONE) {
            drawTurn(canvas, getOldBitmap(), getNextBitmap(), getOffset());
        } else {
            drawBitmap(canvas, getNextBitmap(), 0, 0);
        }
    }

    protected void drawBitmap(Canvas canvas, PageBitmap pageBitmap, float dx, float dy) {
        if (pageBitmap != null && pageBitmap.getBitmap() != null && !pageBitmap.getBitmap().isRecycled()) {
            canvas.drawBitmap(pageBitmap.getBitmap(), dx, dy, null);
        }
    }

    /** Draws a clipped part of a page bitmap. */
    protected void drawBitmap(Canvas canvas, PageBitmap pageBitmap, Rect src, Rect dst) {
        if (pageBitmap != null && pageBitmap.getBitmap() != null && !pageBitmap.getBitmap().isRecycled()) {
            canvas.drawBitmap(pageBitmap.getBitmap(), src, dst, null);
        }
    }

    /**
     * Draws one frame of a turn. offset is the drag along the turn's axis: negative going forward
     * (towards -size), positive going back (towards +size).
     */
    protected abstract void drawTurn(Canvas canvas, PageBitmap oldPage, PageBitmap newPage, float offset);

    /** Frees the bitmaps; all of them when the view goes away. */
    public void release(boolean all) {
        for (int i = 0; i < ring.length; i++) {
            if (ring[i] != null) {
                ring[i].release();
            }
        }
        if (headerBitmap != null) {
            headerBitmap.release();
        }
        if (tailBitmap != null) {
            tailBitmap.release();
        }
    }
}
