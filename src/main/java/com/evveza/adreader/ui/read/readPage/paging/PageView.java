/*
 * Draws the reading page through a swappable PageAnimation and turns touch input into page turns,
 * taps and text-selection gestures. The size from onSizeChanged is cached and handed to the
 * PagingController built in createPresenter. setFlipMode builds the animation for that cached
 * size, so it has no effect until the view has been measured. Each touch goes first to a
 * GestureDetector, where a long press may start selection. handleTouch then branches on the shared
 * AppState mode and forwards ordinary gestures to the animation. Animation callbacks reach the
 * presenter through animationListener.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.readPage.animation.CoverAnimation;
import com.evveza.adreader.ui.read.readPage.animation.CurlAnimation;
import com.evveza.adreader.ui.read.readPage.animation.NoneAnimation;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;
import com.evveza.adreader.ui.read.readPage.animation.PageBitmap;
import com.evveza.adreader.ui.read.readPage.animation.ScrollAnimation;
import com.evveza.adreader.ui.read.readPage.animation.SimulationAnimation;
import com.evveza.adreader.ui.read.readPage.animation.SlideAnimation;
import com.evveza.common.Constant;
import com.evveza.data.AppState;

public class PageView extends View implements View.OnTouchListener {
    /**
     * Replaced by setFlipMode and set to null on detach; many methods here check it for null
     * first, because touches and redraws can arrive before a flip mode is set.
     */
    public PageAnimation pageAnimation;
    private PagingController presenter;
    /**
     * Set to true by the first onSizeChanged and never cleared here; ensureSize and the refresh
     * methods wait for it.
     */
    private boolean sizeReady;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Touch-down position, compared with later move events to tell a tap from a drag.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Becomes true once a move passes the touch slop, and stays true until the next ACTION_DOWN.
     */
    private boolean hasMoved = false;
    private int bgColor = 0xFFCEC29C;
    /**
     * Chooses the animation in setFlipMode: 0 none, 2 slide, 3 scroll, 4 curl, and any other value
     * (including the initial 1) cover; value 4 also changes the start points used by turnPage.
     */
    private int flipMode = 1;
    private TouchListener touchListener;
    /**
     * Result of touchListener.onTouch() on ACTION_DOWN; while true, move and up events are not
     * passed to the animation and a center tap does not call center().
     */
    private boolean touchBlocked = false;
    /**
     * Built on the first ACTION_UP from the cached size as the middle quarter of the width and
     * middle third of the height; for 800x1200 it spans x 300..500 and y 400..800.
     */
    private RectF centerRect = null;
    private long downTime;

    private static final String TAG = "PageView";

    /**
     * Relays animation callbacks to the presenter, except hasPrePage and hasNext, which go through
     * this view's methods so the TouchListener is notified as well.
     */
    PageAnimation.AnimationListener animationListener = new PageAnimation.AnimationListener() {

        @Override
        public void onAnimationCancel() {
            cancelPageTurn();
        }

        @Override
        public boolean hasPrePage() {
            return PageView.this.hasPrePage();
        }

        @Override
        public void onScroll(PageAnimation.Direction mDirection, float x, int currPageType, int nextPageType) {
            presenter.onScroll(mDirection, x, currPageType, nextPageType);
        }

        @Override
        public void onScrollStart() {
            presenter.onScrollStart();
        }

        @Override
        public void onScrollEnd() {
            presenter.onScrollEnd();
        }

        @Override
        public int getPageType() {
            return presenter.getPageType();
        }

        @Override
        public void onTouchDown(int pageType, float x, float y) {
            presenter.onTouchDown(pageType, x, y);
        }

        @Override
        public void setPageVisibility(int pageType, int visibility) {
            presenter.setPageVisibility(pageType, visibility);
        }

        @Override
        public boolean hasNext() {
            return PageView.this.hasNextPage();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    /**
     * Notifies the listener before asking the presenter, so touchListener and presenter must both
     * be set whenever an animation asks this.
     */
    private boolean hasPrePage() {
        touchListener.prePage();
        return presenter.canTurnPre();
    }

    private void cancelPageTurn() {
        touchListener.cancel();
        presenter.onTurnCanceled();
    }

    /**
     * Starts a turn without a finger: it stops any running animation, places the start and touch
     * point at a corner, then starts the animation. For NEXT on a 1080x1920 view the point is
     * (1080,1920), or (0,1920) in curl mode; for PRE it is (0,1920), or (0,0) in curl mode.
     */
    private void turnPage(PageAnimation.Direction direction) {
        if (touchListener == null || pageAnimation == null) {
            return;
        }
        abortAnimation();
        if (direction == PageAnimation.Direction.NEXT) {
            int mWidth = viewWidth;
            int mHeight = viewHeight;
            int x;
            x = mWidth;
            if (flipMode == 4) {
                x = 0;
            }

            pageAnimation.setStartPoint(x, mHeight);
            //设置touch点位置为屏幕的右下角
            pageAnimation.setTouchPoint(x, mHeight);
            pageAnimation.setStartDirection(PageAnimation.Direction.NEXT);
            //设置方向
            if (flipMode != 4) {
                // Returning here leaves the start point and start direction set but starts no
                // animation.
                if (!hasNextPage()) {
                    return;
                }
                pageAnimation.setMoveDirection(PageAnimation.Direction.NEXT);
            }
        } else {
            int mHeight = viewHeight;
            int y = mHeight;

            if (flipMode == 4) {
                y = 0;
            }
            pageAnimation.setStartPoint(0, y);
            //设置touch点位置为屏幕的左下角
            pageAnimation.setTouchPoint(0, y);
            pageAnimation.setStartDirection(PageAnimation.Direction.PRE);
            //设置方向
            if (flipMode != 4) {
                if (!hasPrePage()) {
                    return;
                }
                pageAnimation.setMoveDirection(PageAnimation.Direction.PRE);
            }
        }
        // postInvalidate schedules onDraw, where the animation draws its frames.
        pageAnimation.startAnimation(true);
        postInvalidate();
    }

    public void abortAnimation() {
        if (pageAnimation != null) {
            pageAnimation.abort();
        }
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 触摸监听事件
     */
    public interface TouchListener {
        boolean onTouch();

        boolean onTouchPage();

        void prePage();

        void center();

        void cancel();

        void nextPage();

        boolean canEnterCopyMode();

        boolean isMenuShow();

        void hideMenu();

        /**
         * 打开/长按：打开时会回调true 否则回调false
         */
        void copyModeOpenListener(boolean isLongPressOpen);

        //显示选择区域
        void showCopySelectView(ReadCopyCoordBean point);

        //隐藏选中范围
        void hideCopySelectView();

    }

    /**
     * Called by the framework while drawing, which lets the animation advance its scroller on each
     * frame.
     */
    @Override
    public void computeScroll() {
        if (null != pageAnimation) {
            pageAnimation.computeScroll();
        }
        super.computeScroll();
    }

    /**
     * Returns true even when turnPage stops early because no next page exists.
     */
    public boolean startNextPage() {
        if (null != pageAnimation) {
            pageAnimation.prepareTurn();
        }
        turnPage(PageAnimation.Direction.NEXT);
        return true;
    }

    public PageBitmap getBgBitmap() {
        return pageAnimation == null ? null : pageAnimation.getBgBitmap();
    }

    public int getBitmapRingCursor() {
        return pageAnimation.getBitmapRingCursor();
    }

    public PageBitmap getHeaderBitmap() {
        return pageAnimation == null ? null : pageAnimation.getHeaderBitmap();
    }

    public PageBitmap getNextBitmap() {
        return pageAnimation == null ? null : pageAnimation.getNextBitmap();
    }

    public PageBitmap getTailBitmap() {
        return pageAnimation == null ? null : pageAnimation.getTailBitmap();
    }


    /**
     * Requires a flip mode to be set, since pageAnimation is used here without a null check.
     */
    public boolean startPrePage() {
        pageAnimation.prepareTurn();
        turnPage(PageAnimation.Direction.PRE);
        return true;
    }

    private GestureDetector gestureDetector;
    private boolean inCopyMode = false;

    /**
     * Sets AppState mode 1 and marks the current gesture so its remaining move and up events are
     * swallowed. Then it redraws the current page and tells the listener to hide the selection
     * view with copyModeOpenListener(false).
     */
    public void enterCopyMode() {
        AppState.INSTANCE.setMode(1);
        inCopyMode = true;
        updateNextBitmap();
        if (touchListener != null) {
            touchListener.hideCopySelectView();
            touchListener.copyModeOpenListener(false);
        }
    }

    public void refreshPage() {
        refreshPageWithNeighbours(false);
    }

    /** True once the view has its size, so pages can be laid out. */
    public boolean isLayoutReady() {
        return sizeReady && viewWidth > 0 && viewHeight > 0;
    }

    /** Redraws the page on screen so the part being spoken is marked. */
    public void refreshSpeechPage() {
        updateNextBitmap();
    }

    /**
     * Does nothing before the first size or before a flip mode is set. A curl animation refreshes
     * its curl first; the presenter then draws into the next bitmap, and redraws the neighbours
     * too when the flag is true.
     */
    public void refreshPageWithNeighbours(boolean reDrawNeighbours) {
        if (!sizeReady || pageAnimation == null) {
            return;
        }

        if (pageAnimation instanceof CurlAnimation) {
            ((CurlAnimation) pageAnimation).refreshCurl();
        }

        presenter.refreshNeighbours(getNextBitmap(), reDrawNeighbours);
    }

    /**
     * Same guard as refreshPageWithNeighbours, plus a presenter check. The selection code calls
     * this after every handle move, so only the next bitmap is redrawn.
     */
    public void updateNextBitmap() {
        if (!sizeReady || pageAnimation == null || presenter == null) {
            return;
        }
        if (pageAnimation instanceof CurlAnimation) {
            ((CurlAnimation) pageAnimation).refreshCurl();
        }
        presenter.updateNext(getNextBitmap());
    }

    public void prepareNextPage() {
        if (!sizeReady || pageAnimation == null) {
            return;
        }
        // Only the simulation animation keeps bitmaps that must be refreshed before the neighbours
        // are redrawn.
        if (pageAnimation instanceof SimulationAnimation) {
            ((SimulationAnimation) pageAnimation).updateBitmaps();
        }
        presenter.refreshNeighbours(getNextBitmap(), false);
    }

    public PageBitmap getBitmapAt(int index) {
        return pageAnimation.getBitmapAt(index);
    }

    /**
     * Only the first call builds a presenter; later calls return it and ignore their arguments.
     * The view is stored in the bundle before the presenter is built from it.
     */
    public PagingController createPresenter(BookShelfItem bookItem, boolean autoOpenBook, BookReadWordsEngine bookWordsEngine, PageViewBundle readPageViews) {
        if (presenter != null) {
            return presenter;
        }
        readPageViews.pageView = this;
        presenter = new DefaultPagePresenter(bookItem, autoOpenBook, bookWordsEngine, readPageViews);
        // onSizeChanged may have run before any presenter existed, so a size that is already known
        // is passed on here.
        if (viewWidth != 0 || viewHeight != 0) {
            presenter.setViewSize(viewWidth, viewHeight);
        }
        return this.presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // destroy view
        if (null != pageAnimation) {
            pageAnimation.abort();
            // Release takes true here but false in setFlipMode. Nulling the field turns later
            // refresh calls into no-ops and makes handleTouch ignore input.
            pageAnimation.release(true);
            pageAnimation = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != pageAnimation) {
            pageAnimation.draw(canvas);
            // onDrawComplete is reported only while no page turn runs (isFinished is true during
            // a turn).
            if (!pageAnimation.isFinished()) {
                // The presenter is not null-checked here, so a presenter must exist once an
                // animation is set.
                presenter.onDrawComplete();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The current animation keeps the size it was built with; a new one at this size comes
        // only from setFlipMode.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        sizeReady = true;
        if (presenter != null) {
            // Errors from the presenter are swallowed, so a failing resize cannot break layout.
            try {
                presenter.setViewSize(w, h);
            } catch (Exception ignore) {
            }
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Uses the same path as onTouchEvent, with the recommendation flag off.
        return handleTouch(event, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored; handleTouch returns true on every path, so the view
        // keeps receiving the whole gesture.
        super.onTouchEvent(event);

        final boolean handle = handleTouch(event, false);

        return handle;
    }

    /**
     * 判断是否有下⼀页
     */
    public boolean hasNextPage() {
        // Notifies the listener on every query, including queries from the animation, and needs
        // touchListener and presenter to be set.
        touchListener.nextPage();
        return presenter.canTurnNext();
    }

    public void abortScroll() {
        if (pageAnimation != null) {
            pageAnimation.abortScroll();
        }
    }

    public void finishScroll() {
        if (pageAnimation != null) {
            pageAnimation.finishScroll();
        }
    }

    /**
     * 设置背景颜⾊
     */
    public void setBgColor(int color) {
        this.bgColor = color;
    }

    /**
     * 设置翻页的模式
     */
    void setFlipMode(int pageMode) {
        // A new animation is built only when both dimensions are non-zero; otherwise only the mode
        // is stored and any old animation stays. Curl reads presenter.getCurrentIndex(), so mode 4
        // needs a presenter.
        this.flipMode = pageMode;
        if (viewWidth != 0 && viewHeight != 0) {
            if (pageAnimation != null) {
                pageAnimation.release(false);
                pageAnimation = null;
            }
            switch (flipMode) {
                case 0:
                    pageAnimation = new NoneAnimation(viewWidth, viewHeight, this, animationListener);
                    break;
                case 2:
                    pageAnimation = new SlideAnimation(viewWidth, viewHeight, this, animationListener);
                    break;
                case 3:
                    pageAnimation = new ScrollAnimation(viewWidth, viewHeight, this, animationListener);
                    break;
                case 4:
                    pageAnimation = new CurlAnimation(viewWidth, viewHeight, 0, presenter.getCurrentIndex(), this, animationListener);
                    break;
                default:
                    pageAnimation = new CoverAnimation(viewWidth, viewHeight, this, animationListener);
            }
        }
    }

    public void setTouchListener(TouchListener mTouchListener) {
        touchListener = mTouchListener;
    }

    /**
     * 确保视图尺寸已获取
     */
    public boolean ensureSize() {
        // Falls back to getWidth and getHeight when onSizeChanged has not stored a size yet, but
        // still returns false until onSizeChanged has run.
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (null != presenter && viewWidth > 0 && viewHeight > 0) {
                presenter.setViewSize(viewWidth, viewHeight);
            }
        }
        return sizeReady && viewWidth > 0 && viewHeight > 0;
    }

    /**
     * With no animation every event is consumed and ignored. The gesture detector sees each event
     * first, so a long press can set mode 2 in the middle of a gesture. fromRecommendView skips
     * touchListener.onTouch and keeps the previous touchBlocked value.
     */
    public boolean handleTouch(MotionEvent event, boolean fromRecommendView) {
        if (null == pageAnimation) {
            return true;
        }

        gestureDetector.onTouchEvent(event);

        int x = (int) event.getX();
        int y = (int) event.getY();
        // 复制模式：2 已选中文字，3 拖动起始选择柄，4 拖动结束选择柄
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                // Cleared on each down, so swallowing after enterCopyMode lasts only for one
                // gesture.
                inCopyMode = false;
                if (AppState.INSTANCE.getMode() == 2) {
                    if (null == presenter) {
                        enterCopyMode();
                        return true;
                    }
                    // The y coordinate gets the same INTERVAL_SPACE offset as the long-press
                    // check, so the handle hit tests use the same shifted point.
                    if (presenter.isStartHandleHit(x, y + Constant.INTERVAL_SPACE)) {
                        AppState.INSTANCE.setMode(3);
                        if (null != presenter) {
                            touchListener.hideCopySelectView();
                        }
                    } else if (presenter.isEndHandleHit(x, y + Constant.INTERVAL_SPACE)) {
                        AppState.INSTANCE.setMode(4);
                        if (null != presenter) {
                            touchListener.hideCopySelectView();
                        }
                    } else {
                        // A press on neither handle leaves selection, and the animation never sees
                        // this down.
                        enterCopyMode();
                        return true;
                    }
                } else {
                    hasMoved = false;
                    if (!fromRecommendView) {
                        touchBlocked = touchListener.onTouch();
                    }
                    pageAnimation.onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inCopyMode || AppState.INSTANCE.getMode() == 2) {
                    return true;
                }

                if (AppState.INSTANCE.getMode() == 3
                        || AppState.INSTANCE.getMode() == 4) {
                    if (null != presenter) {
                        presenter.onCopyMove(x, y);
                        updateNextBitmap();
                    }
                    return true;
                }

                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                if (!hasMoved) {
                    // Example with a slop of 16: a down at (100,100) and a move to (110,120) gives
                    // dy 20 > 16, so the gesture counts as a drag.
                    hasMoved = Math.abs(downX - event.getX()) > slop || Math.abs(downY - event.getY()) > slop;
                }
                // The animation already received the down; moves are forwarded only after the slop
                // is passed, and then the menu is hidden.
                if (hasMoved && !touchBlocked) {
                    pageAnimation.onTouchEvent(event);
                    if (touchListener != null) {
                        touchListener.hideMenu();
                    }
                }

                return true;
            case MotionEvent.ACTION_UP:
                // The gesture that ended selection ends here without showing anything.
                if (inCopyMode) {
                    inCopyMode = false;
                    return true;
                }
                // Also reached by the up that follows a long press, which shows the selection view
                // at the presenter's coordinates.
                if (AppState.INSTANCE.getMode() == 2) {
                    if (null != presenter) {
                        touchListener.showCopySelectView(presenter.getCopyCoord());
                    }
                    return true;
                }
                if (AppState.INSTANCE.getMode() == 3
                        || AppState.INSTANCE.getMode() == 4) {
                    // After a handle drag the mode returns to selected text and the selection view
                    // is shown again.
                    AppState.INSTANCE.setMode(2);
                    if (null != presenter) {
                        touchListener.showCopySelectView(presenter.getCopyCoord());
                    }
                    return true;
                }
                if (centerRect == null) {
                    centerRect = new RectF(viewWidth * 3 / 8.0f, viewHeight / 3.0f, viewWidth * 5 / 8.0f, viewHeight * 2 / 3.0f);
                }

                if (hasMoved) {
                    if (touchListener != null) {
                        touchListener.onTouchPage();
                    }
                } else {
                    if (touchListener != null) {
                        // A center tap returns before the animation sees the up, so it opens the
                        // listener's center action instead of turning the page.
                        if (centerRect.contains(x, y)) {
                            if (!touchBlocked) {
                                touchListener.center();
                            }
                            return true;
                        } else {
                            // While the menu is shown, a tap outside the center only hides it and
                            // turns no page.
                            if (touchListener.isMenuShow()) {
                                touchListener.hideMenu();
                                return true;
                            }
                            touchListener.onTouchPage();
                        }
                    }
                }


                // A drag or an outside tap reaches the animation here, which completes or cancels
                // the turn.
                if (!touchBlocked) {
                    pageAnimation.onTouchEvent(event);
                }
                return true;
        }
        return true;
    }

    public void resetDirection() {
        if (pageAnimation != null) {
            // NONE clears the start direction that turnPage or a drag set.
            pageAnimation.setStartDirection(PageAnimation.Direction.NONE);
        }
    }

    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A long press starts selection only outside a swallowed gesture and once presenter and
        // listener exist; it sets mode 2 and redraws so the selection appears.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (inCopyMode) {
                    return;
                }
                if (presenter == null || null == touchListener) {
                    return;
                }

                // Copy starts only while no page turn runs (isFinished is true during a turn), the
                // listener allows it, and the press lands on selectable text.
                if (pageAnimation != null
                        && !pageAnimation.isFinished() && touchListener.canEnterCopyMode()
                        && presenter.canStartCopy(e.getX(), e.getY() + Constant.INTERVAL_SPACE)) {
                    AppState.INSTANCE.setMode(2);
                    touchListener.copyModeOpenListener(true);
                    updateNextBitmap();
                }
            }
        });
    }
}
