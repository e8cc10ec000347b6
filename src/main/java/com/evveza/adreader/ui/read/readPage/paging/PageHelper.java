package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;

/**
 * The reading-time timer of the reading screen. It ticks once a second while the reader is
 * reading (the book was shown, or a page turned, within the last two minutes) and tells the screen
 * of each tick (for the read-time tasks). With a coin task configured (initTaskTimer) it also
 * counts the task's seconds and reports its start, progress (percent) and end.
 */
public class PageHelper {

    public interface ReadTaskCallback {
        int bookId();

        int chapterId();

        void onStart();

        void onTick(int progress, int coins, int mTickInterval);

        void onFinish();

        void onTickForReadTask(int mTickInterval);

        void onConfigLoaded(ReadTaskConf taskConfig);
    }

    private static final int TICK_SECONDS = 1;
    private static final long IDLE_MILLIS = 120_000L;

    /** Set once a coin task finished, so the shelf refreshes the balance when the reader closes. */
    public boolean needRefreshShelf;

    private final ReadTaskCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UserReadCfg.TaskTimerBean taskTimer;
    private int taskSeconds;
    private boolean taskStarted;
    private boolean taskFinished;
    private long lastTurnAt;
    private boolean ticking;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            if (destroyed || SystemClock.elapsedRealtime() - lastTurnAt > IDLE_MILLIS) {
                return;
            }
            onTick();
            schedule();
        }
    };

    public PageHelper(Context context, ReadTaskCallback callback) {
        this.callback = callback;
    }

    private void schedule() {
        if (!ticking && !destroyed) {
            ticking = true;
            handler.postDelayed(tick, TICK_SECONDS * 1000L);
        }
    }

    private void onTick() {
        callback.onTickForReadTask(TICK_SECONDS);
        if (taskTimer == null || taskTimer.duration <= 0 || taskFinished) {
            return;
        }
        if (!taskStarted) {
            taskStarted = true;
            callback.onStart();
        }
        taskSeconds += TICK_SECONDS;
        int progress = Math.min(100, taskSeconds * 100 / taskTimer.duration);
        callback.onTick(progress, taskTimer.coins, TICK_SECONDS);
        if (progress >= 100) {
            taskFinished = true;
            needRefreshShelf = true;
            callback.onFinish();
        }
    }

    /** The coin task of a fresh read config: counting starts over. */
    public void initTaskTimer(UserReadCfg.TaskTimerBean taskTimer) {
        this.taskTimer = taskTimer;
        taskSeconds = 0;
        taskStarted = false;
        taskFinished = false;
    }

    /** A new config for the running task: the seconds already counted are kept. */
    public void updateTaskTimer(UserReadCfg.TaskTimerBean taskTimer) {
        this.taskTimer = taskTimer;
        if (taskTimer != null && taskSeconds < taskTimer.duration) {
            taskFinished = false;
        }
    }

    /**
     * A page was turned: the reader is reading, so the timer runs, and the read-time count (the
     * server's) counts the same time.
     */
    public void onPageTurned() {
        ReadPageManager.getInstance().recordRead(callback.bookId(), callback.chapterId(), true);
        lastTurnAt = SystemClock.elapsedRealtime();
        schedule();
    }

    /**
     * The book is shown (opened, or shown again after login or a dialog): reading starts as at a
     * page turn; a finished task's state is told again.
     */
    public void refresh() {
        onPageTurned();
        if (taskFinished) {
            callback.onFinish();
        } else if (taskStarted && taskTimer != null && taskTimer.duration > 0) {
            callback.onTick(Math.min(100, taskSeconds * 100 / taskTimer.duration), taskTimer.coins, TICK_SECONDS);
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        ticking = false;
        lastTurnAt = 0;
    }

    /** Saves the reading seconds counted so far into today's read record. */
    public void reportReadState() {
        ReadPageManager.getInstance().pause();
    }

    public void destroy() {
        destroyed = true;
        pause();
    }
}
