/*
 * Shows a draggable floating player bubble, with a rotating book cover, a play/pause button and a
 * close button, on top of the host activity's decor view. Touches move the bubble by rewriting the
 * margins of one shared FrameLayout.LayoutParams, and on release it animates to a screen edge;
 * every applied position is also saved to AppPrefs. Clicks drive speech playback through
 * SpeechSynthesizer, the global EvveZaApplication.playState string, SpeechService and EventBus
 * events. The constructor needs an Activity context; addToWindow must attach the view before
 * positioning works, and bindBook must set a book before show or any click does anything.
 */
package com.evveza.adreader.view.FloatingView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.event.SpeechResumeEvent;
import com.evveza.adreader.service.event.ChapterOpenEvent;
import com.evveza.adreader.service.event.SpeechStateEvent;
import com.evveza.adreader.service.event.StateEvent;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.SpeechManager;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FloatingView extends ConstraintLayout implements View.OnClickListener {

    private FrameLayout.LayoutParams layoutParams;
    private FrameLayout parentLayout;
    private BookShelfItem bookItem;
    ConstraintLayout bgLayout;
    CircularImageView bookCover;
    AppCompatImageView playButton;
    View nightModeCover;
    AppCompatImageView closeButton;
    /**
     * Created anew by every snapToEdge call; kept here so onDetachedFromWindow can cancel it.
     */
    private ValueAnimator snapAnimator;

    /**
     * The theme setter replaces these two icons, so later play/pause toggles use the themed
     * drawables.
     */
    private int playIcon = R.drawable.vector_float_play_white;
    private int pauseIcon = R.drawable.vector_float_pause_white;

    private int downRawX = 0;                    //手指按下时，相对屏幕的坐标X
    private int downRawY = 0;                    //手指按下时，相对屏幕的坐标Y

    private int downLeftMargin = 0;                //手指按下时，相对窗口的坐标X
    private int downTopMargin = 0;                //手指按下时，相对窗口的坐标Y
    private boolean isDragging;                    //是否正在拖拽中
    /**
     * Built but not started by startCoverRotation; resumeRotation starts it on first use.
     */
    private ObjectAnimator rotateAnimator = null;

    /**
     * Computed by initTopBound as the screen height minus 174dp, and copied into the initial
     * topMargin.
     */
    private int maxTopMargin = 0;                //图标初始的上边距

    private final int screenWidth;                 //屏幕宽度
    private final int screenHeight;                //屏幕高度
    /**
     * Fixed at 10 pixels, not scaled by density, and used both as the drag threshold and as the
     * edge band in snapToEdge.
     */
    private final int touchSlop;
    boolean isMoved = false;
    /**
     * Set by onSizeChanged and 0 until the first layout, so drags before then clamp as if the view
     * had no size.
     */
    float viewWidth, viewHeight;
    /**
     * Upper limit for the top margin while dragging, so the bubble cannot move under the status
     * bar.
     */
    int statusBarHeight = Util.App.getStatusBarHeight();
    /**
     * Minimum gap kept from the left and right screen edges while dragging.
     */
    int edgeMarginStart = YYUtils.dp2px(10.0f);
    /**
     * Gap kept between the bubble's bottom and the screen bottom while dragging.
     */
    int edgeMarginEnd = YYUtils.dp2px(60f);
    public FloatingView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Configures a linear 0 to 360 degree spin of the cover, one turn per 5000 ms, repeating
     * forever; it does not start it.
     */
    private void startCoverRotation(View target) {
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Builds the single LayoutParams object that all dragging, snapping and saving code mutates in
     * place.
     */
    @SuppressLint("RtlHardcoded")
    private void initLayoutParams(Context context) {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.leftMargin = Util.Size.dp2px(20);
        // Relies on initTopBound having run first; otherwise this copies the initial 0.
        layoutParams.topMargin = maxTopMargin;
        // Casts the context to Activity and its decor view to FrameLayout, so any other context
        // type throws ClassCastException here.
        FrameLayout mainLayout = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        parentLayout = mainLayout;
    }

    private void initTopBound() {
        String manufacturer = Build.BRAND;
        int screenHeight = ScreenUtils.getScreenHeight(Util.getApp());
        maxTopMargin = screenHeight - Util.Size.dp2px(174f);
        // Because && binds tighter than ||, this is true exactly when the brand string equals
        // either of the two literals; only then is the status bar height subtracted as well.
        if (!TextUtils.isEmpty(manufacturer) && "vivo".equals(manufacturer) || "VIVO".equals(manufacturer)) {
            maxTopMargin -= Util.App.getStatusBarHeight();
        }

    }

    public FloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before the findViewById calls below, which look up views inside the
        // inflated layout.
        inflate(context, R.layout.floating_view, this);
        // Must precede initLayoutParams, which reads maxTopMargin.
        initTopBound();
        initLayoutParams(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        touchSlop = 10;

        bgLayout = findViewById(R.id.bg_cl);
        bookCover = (CircularImageView) findViewById(R.id.book_cover_iv);
        playButton = (AppCompatImageView) findViewById(R.id.play_iv);
        nightModeCover = findViewById(R.id.book_cover_night_mode);
        closeButton = (AppCompatImageView) findViewById(R.id.close_iv);
        bookCover.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Only prepares the cover animator; the cover stays still until bindBook or a play click
        // calls resumeRotation.
        startCoverRotation(bookCover);
    }

    // 吸边动画每帧刷新布局
    private void onSnapUpdate(ValueAnimator animation) {
        // Runs after the margin listener added in snapToEdge, so each frame applies and saves the
        // margin that listener just wrote.
        updateLayoutPosition();
    }

    /**
     * Picks a target edge from the current margins and animates one margin there; duration in ms
     * equals the pixel distance. Example with screenWidth 1080 and width 200: topMargin 100 (below
     * the height of 200) with leftMargin 300 inside the 10 to 870 band snaps up, animating
     * topMargin from 100 to 0 over 100 ms.
     */
    private void snapToEdge() {
        int remainder = 0;
        int orientation = 0;
        // Top and bottom snaps are chosen only when the left margin lies at least touchSlop inside
        // both side edges; otherwise the bubble snaps sideways.
        if (layoutParams.topMargin < getHeight() && (layoutParams.leftMargin >= touchSlop) && layoutParams.leftMargin <= (screenWidth - getWidth() - touchSlop)) {
            //在上方
            remainder = 0;
            orientation = 0;
        } else if ((layoutParams.topMargin > (screenHeight - getHeight() * 2)) && layoutParams.leftMargin >= touchSlop && layoutParams.leftMargin <= (screenWidth - getWidth() - touchSlop)) {
            //在下方
            remainder = screenHeight - getHeight();
            orientation = 0;
        } else if (layoutParams.leftMargin < (screenWidth / 2 - getWidth() / 2)) {
            remainder = 0;
            orientation = 1;
        } else {
            remainder = screenWidth - getWidth();
            orientation = 1;
        }

        if (orientation != 0) {
            // The animator is built from the current margin to the target. Its first listener writes
            // each animated value back into that margin before onSnapUpdate re-applies layoutParams.
            snapAnimator = ValueAnimator.ofInt(layoutParams.leftMargin, remainder);
            // A bubble already at its target gives a 0 ms animation that ends at once.
            snapAnimator.setDuration(Math.abs(remainder - layoutParams.leftMargin));
            snapAnimator.addUpdateListener(animation -> layoutParams.leftMargin = (int) animation.getAnimatedValue());
        } else {
            snapAnimator = ValueAnimator.ofInt(layoutParams.topMargin, remainder);
            snapAnimator.setDuration(Math.abs(remainder - layoutParams.topMargin));
            snapAnimator.addUpdateListener(animation -> layoutParams.topMargin = (int) animation.getAnimatedValue());
        }

        snapAnimator.addUpdateListener(animation -> onSnapUpdate(animation));
        // Accelerating timing starts the snap slowly and speeds up into the edge.
        snapAnimator.setInterpolator(new AccelerateInterpolator());
        snapAnimator.start();
    }

    /**
     * Removal failures are printed and ignored, so calling this on a detached view does no harm.
     */
    public void removeFromWindow() {
        try {
            parentLayout.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids of 0 or below are ignored. A known book gets its cover loaded and the icon and rotation
     * set; an unknown id hides the bubble and stops speech instead.
     */
    public void bindBook(int bookId, boolean play) {
        if (bookId <= 0) {
            return;
        }
        try {
            bookItem = BookShelfManager.getInstance().getBook(bookId);
            // The id is no longer on the shelf, so playback is reset to stopped and the speech
            // service is ended.
            if (bookItem == null) {
                //重置当前播放状态为正常模式
                hide();
                EvveZaApplication.playState = "iflyStop";
                Intent intent = new Intent(EvveZaApplication.getContext(), SpeechService.class);
                EvveZaApplication.getContext().stopService(intent);
                return;
            }
            ImageLoader.loadCover(bookCover, bookItem.getBookCover());
            // Parsed as (not playing and not play) or stopped, so play=true shows the playing
            // state unless the speech manager reports stopped.
            if (!EvveZaApplication.playState.equals("iflyPlaying") && !play || SpeechManager.getInstance().stopped) {
                playButton.setImageResource(playIcon);
                pauseRotation();
            } else {
                playButton.setImageResource(pauseIcon);
                resumeRotation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a book already bound this only makes the bubble visible and ignores bookId. Id 0 clears
     * the saved shown flag, and any other id loads the book without changing the cover or showing
     * it.
     */
    public void updateBook(int bookId) {
        if (bookItem != null) {
            setVisibility(VISIBLE);
        } else if (bookId == 0) {
            try {
                AppPrefs.setFloatingViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bookItem = BookShelfManager.getInstance().getBook(bookId);
        }
    }


    /**
     * The first call starts the prepared animator; later calls continue a paused one from its
     * current angle.
     */
    void resumeRotation() {
        if (rotateAnimator != null) {
            if (!rotateAnimator.isStarted())
                rotateAnimator.start();
            else
                rotateAnimator.resume();
        }
    }

    void pauseRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    /**
     * Called on every drag step and every snap frame, so the margins are written to AppPrefs many
     * times per gesture; errors are printed and ignored.
     */
    public void updateLayoutPosition() {
        try {
            parentLayout.updateViewLayout(this, layoutParams);
            AppPrefs.setFloatingLeftMargin(layoutParams.leftMargin);
            AppPrefs.setFloatingTopMargin(layoutParams.topMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first, so their click listeners still work until a drag starts
        // intercepting.
        super.dispatchTouchEvent(event);
        // getAction is not masked, so a second finger's pointer-down or pointer-up matches no case
        // and is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDragging = false;
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                // The margins at touch-down are the base that each move adds the finger offset to.
                downLeftMargin = layoutParams.leftMargin;
                downTopMargin = layoutParams.topMargin;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                int xRaw = (int) event.getRawX();
                int yRaw = (int) event.getRawY();
                //将偏移量映射到手指真实偏移量上
                int difX = xRaw - downRawX;
                int newX = downLeftMargin + difX;

                int difY = yRaw - downRawY;
                int newY = downTopMargin + difY;

                // A raw finger move of 20 px or more on either axis marks the gesture as moved,
                // which makes onInterceptTouchEvent take the rest of it away from the child
                // buttons.
                if (Math.abs(xRaw - downRawX) >= 20 || Math.abs(yRaw - downRawY) >= 20) {
                    isMoved = true;
                }
                if (screenHeight <= 0 || screenWidth <= 0) {
                    isDragging = false;
                    break;
                }
                //判断是否超出屏幕
                if (newX <= edgeMarginStart) {
                    newX = edgeMarginStart;
                } else if (newX >= (screenWidth - viewWidth - edgeMarginStart)) {
                    newX = (int) (screenWidth - viewWidth - edgeMarginStart);
                }
                if (newY <= statusBarHeight) {
                    newY = statusBarHeight;
                } else if (newY >= (screenHeight - viewHeight - edgeMarginEnd)) {
                    newY = (int) (screenHeight - viewHeight - edgeMarginEnd);
                }

                // This value is the distance from the margins held at the down event to the new
                // position, so only a move beyond the touchSlop of 10 counts as a drag.
                int dis = (int) Math.sqrt(((newX - downLeftMargin) * (newX - downLeftMargin) + (newY - downTopMargin) * (newY - downTopMargin)));
                // Example: a clamped offset of 6 px across and 8 px down gives dis 10, which is
                // not above touchSlop, so the bubble stays put.
                if (dis == 0 || dis <= touchSlop) {
                    isDragging = false;
                    break;
                }

                isDragging = true;
                layoutParams.leftMargin = newX;
                layoutParams.topMargin = newY;

                // Applies and saves the new margins at once, so the bubble follows the finger.
                updateLayoutPosition();
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                isMoved = false;
                // Runs on every release, a plain tap included, so the bubble always ends on an
                // edge.
                snapToEdge();
                break;
        }
        return true;
    }

    // 拖动时拦截事件，子控件不响应点击
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Once true, the remaining events of this gesture are intercepted and the children no
        // longer receive them; ACTION_UP resets the flag for the next gesture.
        return isMoved;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored as floats for the clamping arithmetic in dispatchTouchEvent.
        viewWidth = w;
        viewHeight = h;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Without a bound book every button does nothing.
        if (bookItem == null || context == null) {
            return;
        }
        switch (v.getId()) {
            // The cover opens the listening screen at the book's listen chapter, passing whether
            // the book is on the shelf and the saved TTS config.
            case R.id.book_cover_iv:
                try {
                    if (bookItem != null) {
                        TtsConfigBean bean = AppPrefs.getTtsConfig();
                        boolean isAdd = BookShelfManager.getInstance().isInShelf(bookItem.getBookId());
                        SpeechActivity2.start(context, bookItem.getBookId(), bookItem.getListenChapterIndex(), bookItem.getBookName(), "FloatingView", isAdd, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.play_iv:
                BiReporter.reportBookEvent(context, bookItem.getBookId(), bookItem.getBookType(), 13, "click", "", bookItem.getSource());

                // When playback control is not allowed here, the play button opens the listening
                // screen, just as the cover does.
                if (!SignUtils.canControlPlayback(context)) {
                    try {
                        if (bookItem != null) {
                            TtsConfigBean bean = AppPrefs.getTtsConfig();
                            boolean isAdd = BookShelfManager.getInstance().isInShelf(bookItem.getBookId());
                            SpeechActivity2.start(context, bookItem.getBookId(), bookItem.getListenChapterIndex(), bookItem.getBookName(), "FloatingView", isAdd, bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                //判断此时播放状态 是去设置所选  还是播放与暂停
                if (!(SpeechManager.getInstance().isPrepared()) || SpeechManager.getInstance().stopped) {
                    // Nothing is prepared yet, or playback was stopped, so a chapter-open event is
                    // posted to start playback instead of toggling the synthesizer.
                    StatisticsManager.getInstance().trackEvent("12-24-3", "click", new HashMap<>());
                    playButton.setImageResource(playIcon);
                    SpeechService.isClickPauseButton = false;
                    EventBus.getDefault().post(new ChapterOpenEvent("openChapter", 0));
                } else {
                    // Toggles between pause and resume by the global playState string, not by
                    // asking the synthesizer.
                    if (EvveZaApplication.playState.equals("iflyPlaying")) {
                        //暂停播放
                        StatisticsManager.getInstance().trackEvent("12-24-4", "click", new HashMap<>());
                        // Pausing sets isClickPauseButton, so SpeechService can tell a user pause
                        // from other pauses.
                        SpeechSynthesizer.getInstance().pause();
                        EvveZaApplication.playState = "iflyPause";
                        playButton.setImageResource(playIcon);
                        pauseRotation();
                        SpeechService.isClickPauseButton = true;
                        EventBus.getDefault().post(new SpeechStateEvent(true, false, bookItem.getBookId())); // 1 true 手动暂停
                        StatisticsManager.getInstance().trackEvent("12-24-3", "show", new HashMap<>());
                    } else {
                        // 继续播放
                        StatisticsManager.getInstance().trackEvent("12-24-3", "click", new HashMap<>());
                        // A failing resume is only printed; the state below is still set to
                        // playing and the icon to pause.
                        try {
                            SpeechSynthesizer.getInstance().resume();
                            EventBus.getDefault().post(new SpeechResumeEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Written after the resume attempt, so the string and the icon match even
                        // if the synthesizer call failed.
                        EvveZaApplication.playState = "iflyPlaying";
                        playButton.setImageResource(pauseIcon);
                        resumeRotation();
                        SpeechService.isClickPauseButton = false;
                        EventBus.getDefault().post(new SpeechStateEvent(true, true, bookItem.getBookId())); // 1 false 手动播放
                        StatisticsManager.getInstance().trackEvent("12-24-4", "show", new HashMap<>());
                    }
                }
                break;
            // Closing ends the whole session: the synthesizer is released, the service stopped,
            // the shown flag cleared and a stop event posted.
            case R.id.close_iv:
                StatisticsManager.getInstance().trackEvent("12-24-2", "click", new HashMap<>());
                BiReporter.reportBookEvent(context, bookItem.getBookId(), bookItem.getBookType(), 13, "close", "", bookItem.getSource());
                //关闭按钮     重置当前播放状态为正常模式
                SpeechSynthesizer.getInstance().release();
                setVisibility(View.GONE);
                EvveZaApplication.playState = "iflyStop";
                Intent intent = new Intent(context, SpeechService.class);
                context.stopService(intent);
                // Clearing this flag records that the bubble is no longer shown.
                AppPrefs.setFloatingViewShown(false);
                EventBus.getDefault().post(new StateEvent("iflyStop"));//关闭了服务
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any running snap is cancelled so its update listener stops calling updateViewLayout on a
        // view that is no longer attached; the endless cover rotation is cancelled too (a later
        // resumeRotation starts it again).
        if (snapAnimator != null && snapAnimator.isRunning()) {
            snapAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Theme 6 selects the night drawables and shows the dark overlay on the cover; any other value
     * selects the default drawables.
     */
    public void setFloatViewTheme(int theme) {
        int bgResource;
        int closeIconResource;

        if (theme == 6) {
            bgResource = R.drawable.bg_484848_22dp;
            playIcon = R.drawable.vector_float_play_night;
            pauseIcon = R.drawable.vector_float_pause_night;
            closeIconResource = R.drawable.vector_float_close_night;
        } else {
            bgResource = R.drawable.bg_555555_22dp;
            playIcon = R.drawable.vector_float_play_white;
            pauseIcon = R.drawable.vector_float_pause_white;
            closeIconResource = R.drawable.vector_float_close_white;
        }
        bgLayout.setBackground(ContextCompat.getDrawable(getContext(), bgResource));

        // The pause icon is shown only when playState says playing and the speech manager is not
        // stopped.
        boolean initState = EvveZaApplication.playState.equals("iflyPlaying") && !SpeechManager.getInstance().stopped;
        playButton.setImageResource(initState ? pauseIcon : playIcon);
        nightModeCover.setVisibility(theme == 6 ? VISIBLE : GONE);
        closeButton.setImageResource(closeIconResource);
    }

    public void addToWindow() {
        try {
            // Each attach resets the left margin to 20dp; the top margin keeps whatever value it
            // already had.
            layoutParams.leftMargin = Util.Size.dp2px(20);
            // A second call while attached makes addView throw because the view already has a
            // parent; the catch prints it and the view stays where it is.
            parentLayout.addView(this, layoutParams);
            // The bubble is attached hidden; show makes it visible once a book is bound and
            // playback has not been stopped.
            setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the bubble; it stays attached, keeps its margins and keeps its bound book.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the float only while a bound book is being listened to (the float flag is set and
     * playback was not stopped).
     */
    public void show() {
        // The constant-first equals keeps a null playState from throwing here; null counts as not
        // stopped.
        if (bookItem != null && AppPrefs.isTtsShowFloatView() && !"iflyStop".equals(EvveZaApplication.playState)) {
            setVisibility(View.VISIBLE);
        }
    }
}
