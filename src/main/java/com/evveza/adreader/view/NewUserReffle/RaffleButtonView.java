/*
 * Draws the raffle button as a centred white label on a rounded filled background, and sets its
 * text and enabled state from a status code. The status is stored for getStatus; only
 * STATUS_RUNNING changes what the button does.
 */
package com.evveza.adreader.view.NewUserReffle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.common.util.Util;

/**
 * The raffle dialog's button. setStatus(status, count): status 5 is a draw running (the button
 * is disabled); any other status offers a draw, with the number of draws left when count > 0.
 */
public class RaffleButtonView extends AppCompatTextView {
    public static final int STATUS_RUNNING = 5;
    private int status;

    public RaffleButtonView(Context context) {
        this(context, null);
    }

    public RaffleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RaffleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int padding = Util.Size.dp2px(12);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Util.Size.dp2px(24));
        background.setColor(0xffF5453C);
        setBackground(background);
        // Starts in the offer state with no count, so the button is enabled before any status
        // arrives.
        setStatus(0, 0);
    }

    public void setStatus(int status, int count) {
        this.status = status;
        if (status == STATUS_RUNNING) {
            setText("抽奖中…");
            // Disabled while a draw runs, so taps cannot start a second draw.
            setEnabled(false);
        } else {
            // E.g. count 3 shows the offer with 3 draws left; a count of 0 or less shows the offer
            // without a number.
            setText(count > 0 ? "立即抽奖（剩余" + count + "次）" : "立即抽奖");
            setEnabled(true);
        }
    }

    public int getStatus() {
        return status;
    }
}
