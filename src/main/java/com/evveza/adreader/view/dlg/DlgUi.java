package com.evveza.adreader.view.dlg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.util.Util;

/**
 * Builds the plain card the app's simple dialogs show: a rounded card (dark in night mode) with
 * an optional close mark, a title, a message and a row of buttons. The parts carry the ids
 * dialog_title, dialog_message, dialog_confirm, dialog_cancel and dialog_close.
 */
public final class DlgUi {
    public static final int THEME_COLOR = 0xffE36035;

    public final Context context;
    public final boolean night;
    public final FrameLayout root;
    public final LinearLayout card;
    private LinearLayout buttonRow;

    public DlgUi(Context context) {
        this.context = context;
        this.night = AppUtils.isNightMode();
        root = new FrameLayout(context);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        card.setPadding(padding, padding, padding, dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setColor(night ? 0xff2B2B2B : 0xffFFFFFF);
        card.setBackground(background);
        // The card sits in a frame of its own size, which also holds the close mark at its corner.
        FrameLayout frame = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(290), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root.addView(frame, params);
        frame.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int dp(float value) {
        return Util.Size.dp2px(value);
    }

    public int textColor() {
        return night ? 0xffAAAAAA : 0xff222222;
    }

    /** A close mark in the card's top right corner; clicks go to listener. */
    public TextView close(View.OnClickListener listener) {
        TextView close = new TextView(context);
        close.setId(R.id.dialog_close);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setTextColor(0xff999999);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("关闭");
        close.setOnClickListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(36), dp(36));
        params.gravity = Gravity.TOP | Gravity.END;
        params.topMargin = dp(2);
        params.rightMargin = dp(2);
        ((FrameLayout) card.getParent()).addView(close, params);
        // The card's content starts below the mark, clear of the title.
        card.setPadding(card.getPaddingLeft(), dp(38), card.getPaddingRight(), card.getPaddingBottom());
        return close;
    }

    public TextView title(CharSequence text) {
        TextView title = text(text, 17, textColor());
        title.setId(R.id.dialog_title);
        title.getPaint().setFakeBoldText(true);
        return title;
    }

    public TextView message(CharSequence text) {
        TextView message = text(text, 14, night ? 0xff888888 : 0xff666666);
        message.setId(R.id.dialog_message);
        return message;
    }

    /** A line of text added to the card (hidden when empty). */
    public TextView text(CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setLineSpacing(dp(3), 1f);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(12);
        card.addView(view, params);
        return view;
    }

    /**
     * A button in the row at the bottom of the card. The primary one is filled with the theme
     * color, the other outlined.
     */
    public TextView button(CharSequence text, boolean primary, int id, View.OnClickListener listener) {
        if (buttonRow == null) {
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(8);
            card.addView(buttonRow, rowParams);
        }
        TextView button = new TextView(context);
        if (id != 0) {
            button.setId(id);
        }
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(20));
        if (primary) {
            background.setColor(THEME_COLOR);
            button.setTextColor(0xffFFFFFF);
        } else {
            background.setStroke(dp(1), night ? 0xff555555 : 0xffDDDDDD);
            background.setColor(0x00000000);
            button.setTextColor(textColor());
        }
        button.setBackground(background);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1f);
        if (buttonRow.getChildCount() > 0) {
            params.leftMargin = dp(12);
        }
        buttonRow.addView(button, params);
        return button;
    }
}
