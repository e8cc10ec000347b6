package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The floating coin of the reading-time task: shows the task's progress and the coins earned, and
 * a prompt when the task is done. A tap is passed to the reading screen.
 */
public class FloatCoinView extends FrameLayout {

    public interface ViewListener {
        void onClick();
    }

    private final TextView progressText;
    private TextView coinsPrompt;
    private ViewListener viewListener;
    private String taskName = "";
    private boolean loggedIn;

    public FloatCoinView(Context context) {
        this(context, null);
    }

    public FloatCoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressText = new TextView(context);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        progressText.setGravity(Gravity.CENTER);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        progressText.setOnClickListener(v -> {
            if (viewListener != null) {
                viewListener.onClick();
            }
        });
        setVisibility(GONE);
    }

    public void setCoinsPrompt(TextView coinsPrompt) {
        this.coinsPrompt = coinsPrompt;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /** The task starts counting: the coin shows with the task's name. */
    public void onTaskStart(String taskName) {
        this.taskName = taskName == null ? "" : taskName;
        progressText.setText(this.taskName);
        setVisibility(VISIBLE);
    }

    /** progress is the percent of the task done, coins the coins it gives. */
    public void updateProgress(int progress, int coins) {
        progressText.setText(progress + "%" + (coins > 0 ? " +" + coins : ""));
    }

    /** The task is done: the prompt tells the coins can be collected. */
    public void onTaskFinish() {
        progressText.setText(TextUtils.isEmpty(taskName) ? "100%" : taskName);
        if (coinsPrompt != null) {
            coinsPrompt.setText(loggedIn ? "阅读任务已完成，点击领取金币" : "登录后领取金币");
            coinsPrompt.setVisibility(VISIBLE);
        }
    }

    public void refreshLoginState(boolean loggedIn, String taskName) {
        this.loggedIn = loggedIn;
        if (!TextUtils.isEmpty(taskName)) {
            this.taskName = taskName;
        }
    }

    /** The reader's skin (position pos; 5 is the night skin) and its text color. */
    public void setSkin(int pos, int theme, int textColor, String taskName) {
        progressText.setTextColor(pos == 5 ? Color.parseColor("#8A8A8A") : textColor);
        if (coinsPrompt != null) {
            coinsPrompt.setTextColor(pos == 5 ? Color.parseColor("#8A8A8A") : textColor);
        }
        if (!TextUtils.isEmpty(taskName)) {
            this.taskName = taskName;
        }
    }
}
