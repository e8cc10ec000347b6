/*
 * Runs the reader's automatic page turning as a 50 ms tick that reposts itself, over three states.
 * start, pause, resume, stop and destroy change the state and add or remove the queued tick. Each
 * tick adds to elapsed and, once a full page time has passed, asks the listener whether to go on.
 * dispatchDraw reads state, elapsed and duration to draw the progress line. The panel's speed
 * control writes back into duration and into the stored reader setting, while setPoints and
 * setTheme only pass values on to that control.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evveza.adreader.binding.AutoReadLayoutBinding;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadConfig;
import com.lrz.multi.MultiProcessStore;

import java.util.ArrayList;

/**
 * Auto page turning of the reader. While it runs (state 1) a line at the top grows over
 * duration seconds and then the listener turns the page (onNext; false ends auto paging).
 * showAutoMenu pauses it (state 2) and shows the panel with the speed choice and the quit
 * button; hidePanel / handlePageTouch put the panel away and go on. State 0 is off.
 */
public class AutoPageView extends FrameLayout {
    public static final int STATE_OFF = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    /**
     * Timer step in ms; with the default 30 s a page takes 30000 / 50 = 600 ticks.
     */
    private static final long TICK = 50L;

    public interface OnNextPageListener {
        boolean onNext();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AutoReadLayoutBinding panel;
    private OnNextPageListener onNextPageListener;
    private int state = STATE_OFF;
    /** Seconds one page is shown. */
    private int duration = 30;
    /**
     * Milliseconds passed on the current page; kept across pause and resume so the line goes on
     * from where it was, and reset to 0 by start, stop and each page turn.
     */
    private long elapsed;
    private String trace = "";
    private int bookId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued when the state left running does nothing and does not
            // repost, which ends the chain.
            if (state != STATE_RUNNING) {
                return;
            }
            elapsed += TICK;
            // Checked against the current duration, so lowering the page time mid-page turns the
            // page on the next tick if elapsed already exceeds the new time.
            if (elapsed >= duration * 1000L) {
                elapsed = 0;
                // A missing listener counts as false, so running out of time with no listener ends
                // auto paging.
                boolean goOn = onNextPageListener != null && onNextPageListener.onNext();
                if (!goOn) {
                    stop();
                    return;
                }
            }
            // Redraws the progress line and queues the next tick; this repost is the only thing
            // that keeps the timer going.
            invalidate();
            postDelayed(this, TICK);
        }
    };

    public AutoPageView(Context context) {
        this(context, null);
    }

    public AutoPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        linePaint.setColor(0xffE36035);
        linePaint.setStrokeWidth(Util.Size.dp2px(2));
        // The panel is inflated without attaching and then added full width at the bottom, hidden;
        // being clickable, it keeps taps on it from falling through to the views below.
        panel = AutoReadLayoutBinding.inflate(LayoutInflater.from(context), this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(panel.getRoot(), params);
        panel.getRoot().setVisibility(GONE);
        panel.getRoot().setClickable(true);
        panel.autoSpeedView.setProgress(duration);
        // Moving the speed control changes the page time at once and also stores it in ReadConfig.
        panel.autoSpeedView.setOnProcessChangeListener(progress -> {
            setDuration(progress);
            MultiProcessStore.INSTANCE.get(ReadConfig.class).setAutoPageTime(progress);
        });
        // The layout's quit row, icon and text all close auto paging with the same tip.
        OnClickListener quit = v -> closeWithTip("自动翻页已关闭");
        panel.llAutoQuit.setOnClickListener(quit);
        panel.ivAutoPageQuit.setOnClickListener(quit);
        panel.tvAutoPageQuit.setOnClickListener(quit);
        setVisibility(GONE);
    }

    public void setOnNextPageListener(OnNextPageListener listener) {
        this.onNextPageListener = listener;
    }

    public void setDuration(int seconds) {
        // Values of zero or less are ignored, so duration stays positive.
        if (seconds > 0) {
            duration = seconds;
            panel.autoSpeedView.setProgress(seconds);
        }
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Only Number entries are kept, each cut to int (e.g. [10, 20.5, "x"] gives [10, 20]); the
     * progress is set again afterwards so the control shows the current duration.
     */
    public void setPoints(ArrayList points) {
        ArrayList<Integer> values = new ArrayList<>();
        for (Object point : points) {
            if (point instanceof Number) {
                values.add(((Number) point).intValue());
            }
        }
        panel.autoSpeedView.setPoint(values);
        panel.autoSpeedView.setProgress(duration);
    }

    public void setTheme(int theme) {
        panel.autoSpeedView.setTheme(theme);
    }

    public void setTrace(String trace) {
        this.trace = trace == null ? "" : trace;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getState() {
        return state;
    }

    public boolean isAutoPaging() {
        return state != STATE_OFF;
    }

    public void start() {
        // Removing any queued tick first keeps a second start from running two tick chains at
        // once, which would turn pages twice as fast.
        removeCallbacks(tick);
        state = STATE_RUNNING;
        elapsed = 0;
        panel.getRoot().setVisibility(GONE);
        setVisibility(VISIBLE);
        postDelayed(tick, TICK);
    }

    public void startWithTip(String tip) {
        start();
        ToastUtil.show(getContext(), tip, Toast.LENGTH_SHORT);
    }

    public void pause() {
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
            removeCallbacks(tick);
        }
    }

    /**
     * Only leaves the paused state; from off it does nothing, so auto paging has to be begun with
     * start.
     */
    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
            panel.getRoot().setVisibility(GONE);
            removeCallbacks(tick);
            postDelayed(tick, TICK);
        }
    }

    public void stop() {
        removeCallbacks(tick);
        state = STATE_OFF;
        elapsed = 0;
        panel.getRoot().setVisibility(GONE);
        setVisibility(GONE);
    }

    public void stopAutoPage() {
        closeWithTip("自动翻页已关闭");
    }

    /**
     * The state is read before stop resets it, so the tip appears only when auto paging was
     * actually on.
     */
    public void closeWithTip(String tip) {
        boolean wasOn = isAutoPaging();
        stop();
        if (wasOn) {
            ToastUtil.show(getContext(), tip, Toast.LENGTH_SHORT);
        }
    }

    /** Pauses and shows the speed / quit panel. */
    public void showAutoMenu() {
        // While off there is nothing to pause, so the panel stays hidden.
        if (state == STATE_OFF) {
            return;
        }
        pause();
        panel.getRoot().setVisibility(VISIBLE);
    }

    /** Puts the panel away and goes on turning pages if it was paused for the panel. */
    public void hidePanel() {
        // Resumes only when the panel was showing, so a pause made elsewhere is not undone by a
        // tap on the page.
        if (panel.getRoot().getVisibility() == VISIBLE) {
            panel.getRoot().setVisibility(GONE);
            resume();
        }
    }

    /** A tap on the page while auto paging: closes the panel if it is open. */
    public void handlePageTouch() {
        hidePanel();
    }

    /**
     * Unlike stop, leaves the visibility and elapsed as they are, and drops the listener
     * reference.
     */
    public void destroy() {
        removeCallbacks(tick);
        state = STATE_OFF;
        onNextPageListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the open panel takes touches; the page below gets the rest.
        return panel.getRoot().getVisibility() == VISIBLE && super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (state != STATE_OFF && duration > 0) {
            // Share of the page time passed, capped at 1; e.g. elapsed 15000 ms of 30 s draws the
            // line across half the width.
            float fraction = Math.min(1f, elapsed / (duration * 1000f));
            // Half the stroke width down, so the whole 2 dp stroke lies inside the top edge.
            float y = linePaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth() * fraction, y, linePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued tick so it does not fire after the view has left the window; the
        // state itself is left unchanged.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
