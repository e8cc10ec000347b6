package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.stat.AppPrefs;

/**
 * The first-reading guide laid over the reader: it explains the tap zones, copying, listening and
 * downloading, one step per tap. The step reached is saved (AppPrefs guide step); step 4 means
 * the guide is done, and the reader menu opens only from then on. Steps for a hidden download
 * entry or a closed listen button are skipped.
 */
public class GuideView extends FrameLayout {

    public interface GuideViewListener {
        void onGuideFinish();
    }

    private static final int STEP_DONE = 4;
    private static final String[] TEXTS = {
            "点击屏幕右侧翻到下一页，左侧翻到上一页\n点击屏幕中间打开菜单",
            "长按文字可以复制、分享",
            "打开菜单点击“听书”，可以收听本书",
            "打开菜单点击“下载”，离线也能阅读",
    };

    private final TextView textView;
    private GuideViewListener listener;
    private boolean downloadMenuHide;
    private boolean ttsBtnOpen = true;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> next());
        int step = AppPrefs.getGuideStep();
        if (step < STEP_DONE) {
            textView.setText(TEXTS[Math.max(0, step)]);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setGuidViewListener(GuideViewListener listener) {
        this.listener = listener;
    }

    public void setIsDownloadMenuHide(boolean hide) {
        this.downloadMenuHide = hide;
    }

    public void setIsTtsBtnOpen(boolean open) {
        this.ttsBtnOpen = open;
    }

    private boolean isSkipped(int step) {
        return (step == 2 && !ttsBtnOpen) || (step == 3 && downloadMenuHide);
    }

    private void next() {
        int step = Math.max(0, AppPrefs.getGuideStep()) + 1;
        while (step < STEP_DONE && isSkipped(step)) {
            step++;
        }
        if (step >= STEP_DONE) {
            dismiss();
            return;
        }
        AppPrefs.setGuideStep(step);
        textView.setText(TEXTS[step]);
    }

    /** Hides the guide for now; it shows again on the next reading until it is finished. */
    public void hide() {
        setVisibility(GONE);
    }

    /** Ends the guide for good. */
    public void dismiss() {
        AppPrefs.setGuideStep(STEP_DONE);
        setVisibility(GONE);
        if (listener != null) {
            listener.onGuideFinish();
        }
    }
}
