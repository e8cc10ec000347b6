/*
 * Shows a floating coin bubble over the reading page when a chain of conditions passes, animates
 * it between an open and a collapsed layout, and finally hides it. checkShowCondition runs the
 * checks on the IO dispatcher after recheckDelaySeconds and delivers the result on the main thread
 * to onCheckResult. On success the view inflates and opens; showFloat schedules close, close
 * schedules hideAndReset, and hideAndReset starts a new check, so the cycle repeats. The daily
 * exposure count and the read time at the last exposure are stored in MultiProcessStore as
 * "date_value" strings and read back through parseExposureCount. Lifecycle callbacks record the
 * page state, and a check only passes while that state is ON_RESUME.
 */
package com.evveza.adreader.ui.read.readPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.transition.TransitionManager;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineJob;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.coroutine.flow.Observable;
import com.lrz.coroutine.flow.Task;
import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.AdFloatCoinCfg;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.CustomTransition;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.readtime.ReadTimeHolder;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.data.AppState;
import com.evveza.data.conf.AdFloatCoin;

import java.util.HashMap;
import java.util.Locale;

public class AdFloatCoinView extends FrameLayout implements LifecycleObserver {

    private static final String TAG = "log_ad_float";
    /**
     * Delay in seconds used for the first check after a new config, a resume or a hide.
     */
    private static final int DEFAULT_DELAY_SECONDS = 1;
    private FloatCoinListener listener;
    private AdFloatCoinCfg coinCfg;
    private ConstraintLayout floatContainer;
    /**
     * Handle of the queued delayed check; it is cancelled before a new one is created, so at most
     * one check is pending through this field.
     */
    private Observable<Boolean> detectTask;
    /**
     * Constraint sets for the open and the collapsed states; applying one inside a delayed
     * transition animates the container between the two.
     */
    private ConstraintSet showConstraints;
    private ConstraintSet closeConstraints;
    private CoroutineJob autoShowTimer;
    private CoroutineJob closeTimer;
    private CoroutineJob hideTimer;
    /**
     * Kept so that initViews can apply the theme once the container exists, even if applySkin was
     * called earlier.
     */
    private int skinTheme;
    /**
     * True while the bubble is collapsed; a tap then reopens it instead of handling a click.
     */
    private boolean closed;
    /**
     * Set when a check is vetoed by the listener or by AppPrefs, so that onPageChanged runs the
     * check again on the next page turn.
     */
    private boolean recheckPending;
    /**
     * Seconds before the next check runs; set to the remaining read-time gap when the interval has
     * not yet elapsed.
     */
    private int recheckDelaySeconds = DEFAULT_DELAY_SECONDS;
    /**
     * Last lifecycle event seen (resume, pause or destroy); null until the first callback.
     */
    private Lifecycle.Event lifecycleEvent;
    /**
     * End of the current day from YYUtils; onPageChanged compares it with the clock to detect a
     * day change.
     */
    private long todayEndTime;
    boolean pendingClick = false;

    /**
     * Supplies book and chapter ids and lets the host veto showing the bubble.
     */
    public interface FloatCoinListener {
        int getBookId();

        int getChapterId();

        boolean canShowFloat();
    }

    public AdFloatCoinView(@NonNull Context context) {
        super(context);
    }

    public AdFloatCoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor registers the lifecycle observer and sets todayEndTime; the
        // single-argument constructor does neither.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        todayEndTime = YYUtils.getTodayEndTime();
    }

    /**
     * 任务调度入口，在调度前会检测展示条件
     */
    private void checkShowCondition() {
        // In running mode 2 or 3 no check is scheduled at all, and nothing retries it from here.
        if (AppState.INSTANCE.getRunningMode() == 2 ||
                AppState.INSTANCE.getRunningMode() == 3)
            return;
        if (detectTask != null) {
            detectTask.cancel();
        }
        YYLog.logD(TAG, "开始新的检测任务，" + recheckDelaySeconds
                + "秒后触发检测");
        // The task body runs on IO after recheckDelaySeconds; true leads to onCheckResult showing
        // the bubble, false ends the check.
        detectTask = CoroutineLauncher.create(new Task<Boolean>() {
                    @Override
                    public Boolean submit() {
                        YYLog.logE(TAG, "检测浮窗是否满足展开条件 ------ start");
                        //全局广告屏蔽打开,不满足展示条件
                        if (AppConfigManager.getInstance().isAdBlockOpen()) {
                            YYLog.logD(TAG, "全局广告屏蔽打开,不满足展示条件！");
                            return false;
                        }
                        if (coinCfg == null) {
                            YYLog.logD(TAG, "看广告领配置为空，不展示");
                            return false;
                        }
                        // exReadTime and coins must be parallel lists of equal size, and exCount
                        // must be positive.
                        if (coinCfg.exCount <= 0 || coinCfg.exReadTime == null || coinCfg.coins == null || coinCfg.exReadTime.size() != coinCfg.coins.size()) {
                            YYLog.logD(TAG, "看广告领配置异常，不展示");
                            return false;
                        }
                        // A veto returns false but sets recheckPending, so the next page turn
                        // retries.
                        if (listener != null && !listener.canShowFloat()) {
                            YYLog.logD(TAG, "兑换vip弹窗正在展示，待弹窗关闭后下次翻页再次触发检测");
                            recheckPending = true;
                            return false;
                        }
                        //用户是否是VIP,VIP不展示弹窗
                        if (AppPrefs.isFeatureDisabled()) {
                            recheckPending = true;
                            YYLog.logD(TAG, "用户是VIP或在免广告时长内,不满足展示条件！下次翻页重新检测");
                            return false;
                        }
                        // Cleared only after both vetoes pass, so later failures here do not
                        // trigger a page-turn retry.
                        recheckPending = false;
                        YYLog.logE(TAG, coinCfg.toString());
                        // A stored value from an earlier day parses to 0, which resets the daily
                        // count without any explicit reset.
                        int exposedCount = parseExposureCount(MultiProcessStore.INSTANCE.get(AdFloatCoin.class).getExposedCount());
                        YYLog.logD(TAG, "当天已曝光次数：" + exposedCount + " 后台配置次数：" + coinCfg.exCount);
                        if (exposedCount >= coinCfg.exCount) {
                            YYLog.logD(TAG, "当天已曝光次数大于或等于后台配置次数，不展示！");
                            return false;
                        }
                        // Returns false without setting recheckPending; onActivityResume after a
                        // pause starts the check again.
                        if (lifecycleEvent != Lifecycle.Event.ON_RESUME) {
                            YYLog.logD(TAG, "阅读页不是活动状态，待阅读页激活后重新检测！");
                            return false;
                        }
                        // Total read time is the stored daily read time plus the current session's
                        // time, in seconds per the log message.
                        int totalReadTime = ReadSettingManager.getInstance().getReadTime() + ReadTimeHolder.getInstance().getTotalReadTime();
                        int lastReadTime = parseExposureCount(MultiProcessStore.INSTANCE.get(AdFloatCoin.class).getLastExposedReadTime());
                        // The required gap depends on how many exposures already happened today.
                        int intervalReadTime = coinCfg.getIntervalReadTime(exposedCount);
                        YYLog.logD(TAG, String.format(Locale.getDefault(), "到当天累计阅读时长：%d秒,上次曝光时记录的累计阅读时长：%d秒，后台配置的间隔时长：%d秒", totalReadTime, lastReadTime, intervalReadTime));
                        // Example: total 500, last 380, interval 180 gives a gap of 120 < 180, so
                        // recheckDelaySeconds becomes 60 and a new check is queued for 60 seconds
                        // later.
                        if (totalReadTime - lastReadTime < intervalReadTime) {
                            YYLog.logD(TAG, "当前到上次曝光的时间差为：" + (totalReadTime - lastReadTime) + "秒 小于后台配置间隔差：" + intervalReadTime + "秒");
                            recheckDelaySeconds = intervalReadTime - (totalReadTime - lastReadTime);
                            YYLog.logD(TAG, recheckDelaySeconds + "秒后重新检测");
                            // Re-enters checkShowCondition on the main thread, which cancels this
                            // task's handle and queues a fresh check using the new delay.
                            CoroutineLauncher.execute(Dispatcher.MAIN, () -> checkShowCondition());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(Dispatcher.MAIN, result -> onCheckResult(result))
                .executeDelay(Dispatcher.IO, recheckDelaySeconds * 1000L);
    }

    /**
     * 管道检测方法执行成功回调
     *
     * @param result 检测结果
     */
    private void onCheckResult(Boolean result) {
        // Only a true result acts; a false result does nothing further here, and retries come from
        // the paths above.
        YYLog.logE(TAG, result ? "检测完成，满足展示条件，展示浮窗 ------ end" : "检测完成，不满足展示条件，不展示浮窗 ------ end");
        if (result) {
            scheduleAutoShow();
        }
    }

    /**
     * 触发展开任务
     */
    private void scheduleAutoShow() {
        // The view is made visible and inflated before the 300 ms timer opens the bubble.
        setVisibility(View.VISIBLE);
        initViews();
        autoShowTimer = CoroutineLauncher.delay(Dispatcher.MAIN, () -> onAutoShowTimeout(), 300L);
    }

    /**
     * 展开任务回调
     */
    private void onAutoShowTimeout() {
        postShow(true);
    }

    private void postShow(boolean autoShow) {
        // Posted so the show step runs on the view's message queue, after the pending layout work.
        post(() -> showFloat(autoShow));
    }

    /**
     * 真实展开方法
     *
     * @param autoShow 是否是自动展示
     */
    private void showFloat(boolean autoShow) {
        // getContext is cast to Activity here; a null showConstraints means initViews has not run
        // yet.
        if (getContext() == null
                || ((Activity) getContext()).isFinishing()
                || ((Activity) getContext()).isDestroyed()
                || showConstraints == null) {
            YYLog.logD(TAG, "open时Activity状态异常");
            return;
        }

        if (floatContainer == null) {
            YYLog.logD(TAG, "open时Activity状态异常");
            return;
        }
        floatContainer.setVisibility(View.VISIBLE);
        TransitionManager.beginDelayedTransition(floatContainer, new CustomTransition());
        // The transition started on the previous line animates the container from its current
        // constraints to the open set.
        showConstraints.applyTo(floatContainer);
        closed = false;
        // Cancels timers from an earlier cycle so they cannot collapse or hide the newly opened
        // bubble.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        // popOpenTime is the number of seconds the bubble stays open before it collapses.
        int popInterval = coinCfg.getPopOpenTime();
        YYLog.logD(TAG, popInterval + "秒后关闭弹窗");
        closeTimer = CoroutineLauncher.delay(Dispatcher.MAIN, () -> postClose(), popInterval * 1000L);
        // Only automatic shows count as exposures; reopening a collapsed bubble by tapping passes
        // false and changes no counter. Example: a stored value of today's date plus "_2" is
        // rewritten with "_3".
        if (autoShow) {
            StatisticsManager.getInstance().trackEvent("12-58-1", "show", new HashMap<>());
            int exposedCount = parseExposureCount(MultiProcessStore.INSTANCE.get(AdFloatCoin.class).getExposedCount());
            String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
            MultiProcessStore.INSTANCE.get(AdFloatCoin.class).setExposedCount(currDate + "_" + (exposedCount + 1));
            YYLog.logD(TAG, "自动弹出，上报曝光，并增加曝光次数，增加后曝光次数：" + (exposedCount + 1));
            // Records the read time at this exposure; the next interval check measures from this
            // value.
            int totalReadTime = ReadSettingManager.getInstance().getReadTime() + ReadTimeHolder.getInstance().getTotalReadTime();
            MultiProcessStore.INSTANCE.get(AdFloatCoin.class).setLastExposedReadTime(currDate + "_" + totalReadTime);
        }

    }


    /**
     * 设置view（阅读页顶层）加上气泡
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        if (floatContainer == null) {
            // Inflated without a parent, then added at the bottom-end corner with wrap-content
            // size and a bottom margin converted from the configured dp value.
            floatContainer = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.read_float_adcoin_view, null);
            LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.END | Gravity.BOTTOM;
            containerParams.bottomMargin = (int) ScreenUtils.dpToPx(getContext(), coinCfg.getBottomMargin());
            addView(floatContainer, containerParams);
            showConstraints = new ConstraintSet();
            closeConstraints = new ConstraintSet();
            // The open set is cloned from the inflated layout and the collapsed set from a
            // separate layout resource.
            showConstraints.clone(floatContainer);
            closeConstraints.clone(getContext(), R.layout.read_float_adcoin_view_close);
            // findViewById on this FrameLayout searches the container just added as its child.
            findViewById(R.id.img_float_close).setOnClickListener(v -> onCloseClick(v));
            floatContainer.setOnClickListener(v -> onFloatClick(v));
            // Applies the stored theme now that the image views exist.
            applySkin(skinTheme);
        }

    }

    private void onCloseClick(View view) {
        // The close button hides the bubble completely, which also starts the next check.
        StatisticsManager.getInstance().trackEvent("12-58-2", "click", new HashMap<>());
        postHide();
    }

    /*
      关闭
     */
    private void postHide() {
        post(() -> hideAndReset());
    }

    /**
     * 真实脱落方法
     */
    private void hideAndReset() {
        // Resets the delay so the check started below runs after one second and then applies its
        // own interval logic.
        recheckDelaySeconds = DEFAULT_DELAY_SECONDS;
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        // Hides both this view and the container; the container stays inflated, and initViews
        // reuses it because it is no longer null.
        setVisibility(View.GONE);
        if (floatContainer != null) {
            floatContainer.setVisibility(View.GONE);
        }
        // This check measures the read time from the value recorded at the last automatic show.
        checkShowCondition();
    }

    /**
     * 浮窗点击事件
     *
     * @param view
     */
    private void onFloatClick(View view) {
        // A tap on the collapsed bubble reopens it without counting an exposure; a tap on the open
        // bubble goes to handleClick.
        if (closed) {
            postShow(false);
        } else {
            handleClick();
        }
    }

    private void handleClick() {
        // Does nothing unless both the config and the listener are set.
        if (coinCfg == null || listener == null) {
            return;
        }
        pendingClick = false;
        listener.getBookId();
        listener.getChapterId();
        StatisticsManager.getInstance().trackEvent("12-58-1", "click", new HashMap<>());
    }

    /**
     * 翻页时调用，判断是否需要重新检测
     */
    public void onPageChanged() {
        // If both conditions below hold, checkShowCondition runs twice, and the second call
        // cancels the check queued by the first.
        if (recheckPending) {
            checkShowCondition();
        }
        // Once the clock passes the stored day end, the end time is refreshed and a check runs,
        // because date-prefixed counters now read as 0.
        if (System.currentTimeMillis() - todayEndTime > 0) {
            todayEndTime = YYUtils.getTodayEndTime();
            YYLog.logD(TAG, "翻页时检测到已经跨天，重新触发一次检测！");

            checkShowCondition();
        }
    }

    private void postClose() {
        post(() -> close());
    }

    /**
     * Mirrors the guard in showFloat, then collapses the bubble and schedules the full hide after
     * popDismissTime seconds.
     */
    private void close() {
        if (getContext() == null
                || ((Activity) getContext()).isFinishing()
                || ((Activity) getContext()).isDestroyed()
                || closeConstraints == null) {
            YYLog.logD(TAG, "close时Activity状态异常");
            return;
        }
        if (floatContainer == null) {
            YYLog.logD(TAG, "close时Activity状态异常");
            return;
        }
        TransitionManager.beginDelayedTransition(floatContainer, new CustomTransition());
        closeConstraints.applyTo(floatContainer);
        closed = true;
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        int dismissInterval = coinCfg.getPopDismissTime();
        YYLog.logD(TAG, dismissInterval + "秒后弹窗消失");
        hideTimer = CoroutineLauncher.delay(Dispatcher.MAIN, () -> postHide(), dismissInterval * 1000L);
    }

    /**
     * 应用当前是否显示浮window
     *
     * @return
     */
    public boolean isShowing() {
        // Reports the container's visibility, not this view's, and is false before the first
        // inflation.
        return floatContainer != null && floatContainer.getVisibility() == VISIBLE;
    }

    public void setListener(FloatCoinListener listener) {
        this.listener = listener;
    }

    /**
     * A new config resets the delay and queues a check right away, one second later.
     */
    public void setCoinCfg(AdFloatCoinCfg coinCfg) {
        this.coinCfg = coinCfg;
        recheckDelaySeconds = DEFAULT_DELAY_SECONDS;
        checkShowCondition();
    }

    /**
     * Cancels and clears all four pending jobs so no timer or check fires after the page is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        lifecycleEvent = Lifecycle.Event.ON_DESTROY;
        if (autoShowTimer != null) {
            autoShowTimer.cancel();
            autoShowTimer = null;
        }
        if (detectTask != null) {
            detectTask.cancel();
            detectTask = null;
        }
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        YYLog.logE(TAG, "onActivityResume:阅读页为活动状态");
        // Only a resume that follows a pause starts a check; the first resume only records the
        // state, because lifecycleEvent is still null then.
        boolean wasPause = lifecycleEvent == Lifecycle.Event.ON_PAUSE;
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
        recheckDelaySeconds = DEFAULT_DELAY_SECONDS;
        if (wasPause) {
            YYLog.logE(TAG, "onActivityResume:阅读页从暂停态恢复为活动状态，重新检测是否需要展示浮窗");
            checkShowCondition();
        }
    }

    /**
     * Only records the pause, so any check that runs while paused returns false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityStop() {
        YYLog.logE(TAG, "onActivityPause:阅读页为非活动状态");
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
    }

    /**
     * The theme is stored even before inflation; values 6 and 5 each select their own drawable
     * set, and any other value uses the normal set.
     */
    public void applySkin(int theme) {
        this.skinTheme = theme;
        if (floatContainer == null) {
            return;
        }
        if (theme == 6) {
            ((AppCompatImageView) findViewById(R.id.img_float_bg)).setImageResource(R.drawable.bg_read_float_adcoin_night);
            ((AppCompatImageView) findViewById(R.id.img_float_coin)).setImageResource(R.drawable.icon_read_float_adcoin_night);
            ((AppCompatImageView) findViewById(R.id.img_float_close)).setImageResource(R.drawable.icon_read_float_adcoin_close_night);
        } else if (theme == 5) {
            ((AppCompatImageView) findViewById(R.id.img_float_bg)).setImageResource(R.drawable.bg_read_float_adcoin_brown);
            ((AppCompatImageView) findViewById(R.id.img_float_coin)).setImageResource(R.drawable.icon_read_float_adcoin_brown);
            ((AppCompatImageView) findViewById(R.id.img_float_close)).setImageResource(R.drawable.icon_read_float_adcoin_close_brown);
        } else {
            ((AppCompatImageView) findViewById(R.id.img_float_bg)).setImageResource(R.drawable.bg_read_float_adcoin_normal);
            ((AppCompatImageView) findViewById(R.id.img_float_coin)).setImageResource(R.drawable.icon_read_float_adcoin_normal);
            ((AppCompatImageView) findViewById(R.id.img_float_close)).setImageResource(R.drawable.icon_read_float_adcoin_close_normal);
        }
    }

    /**
     * 解析曝光次数 String时间_次数 - > int次数
     *
     * @return
     */
    private int parseExposureCount(String countStr) {
        // Example: today's date plus "_3" yields 3; a value from another day yields 0; a
        // non-numeric suffix yields 0 after the stack trace is printed. The match uses contains,
        // not a prefix test.
        if (TextUtils.isEmpty(countStr)) {
            return 0;
        }
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        if (!countStr.contains(currDate)) {
            return 0;
        }
        countStr = countStr.substring(currDate.length());
        int count = 0;
        try {
            count = Integer.parseInt(countStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
