package com.evveza.adreader.ui.read.readPage.paying.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.ui.read.readPage.unlock2.UnlockListener;

/**
 * The unlock panel of a free book's chapter: a button to unlock chapters by watching a rewarded
 * video and a link to the VIP page (no ads, no unlocking).
 */
public class ChapterUnlockFreeView extends LinearLayout {
    private TextView unlockButton;
    private TextView vipLink;
    private UnlockListener listener;

    public ChapterUnlockFreeView(Context context) {
        this(context, null);
    }

    public ChapterUnlockFreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        unlockButton = new TextView(context);
        unlockButton.setGravity(Gravity.CENTER);
        unlockButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        unlockButton.setPadding(padding * 2, padding, padding * 2, padding);
        unlockButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnlockClicked();
            }
        });
        addView(unlockButton);
        vipLink = new TextView(context);
        vipLink.setText("开通会员，免广告畅读");
        vipLink.setGravity(Gravity.CENTER);
        vipLink.setPadding(padding, padding, padding, padding);
        vipLink.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecharge();
            }
        });
        addView(vipLink);
        applyTheme(0);
    }

    public void setUnlockText(String text) {
        unlockButton.setText(text);
    }

    public void setUnlockListener(UnlockListener listener) {
        this.listener = listener;
    }

    /** The reader's skin; 5 is the night skin. */
    public void applyTheme(int theme) {
        boolean night = theme == 5;
        unlockButton.setTextColor(night ? Color.parseColor("#8A8A8A") : Color.WHITE);
        unlockButton.setBackgroundColor(night ? Color.parseColor("#333333") : Color.parseColor("#F0A23A"));
        vipLink.setTextColor(night ? Color.parseColor("#8A8A8A") : Color.parseColor("#666666"));
    }
}
