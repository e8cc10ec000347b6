/*
 * Builds the daily sign-in result card from values that newInstance packs into the arguments: fill
 * reads them back to set the title, the optional coin line, the recommendation and one button.
 * Both exits go through the base class's dismissDialog before the listener hears of them.
 */
package com.evveza.adreader.view.dlg;

import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.R;

/**
 * The daily welfare dialog: the sign-in day and the coins it gave (when isAward), with a button
 * whose text is the status and an optional recommendation line. The button tells the listener
 * onConfirm, the close mark onClose.
 */
public class AppWelfareDialog extends CardDialogFragment {
    private static final String KEY_AWARD = "award";
    private static final String KEY_DAY = "day";
    private static final String KEY_GOLD = "gold";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RECOMMEND = "recommend";

    public interface ActionListener {
        void onConfirm();

        void onClose();
    }

    private ActionListener listener;

    public static AppWelfareDialog newInstance(boolean isAward, int signInDay, int goldAmount, String status, String recommend) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_AWARD, isAward);
        args.putInt(KEY_DAY, signInDay);
        args.putInt(KEY_GOLD, goldAmount);
        args.putString(KEY_STATUS, status);
        args.putString(KEY_RECOMMEND, recommend);
        AppWelfareDialog dialog = new AppWelfareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.close(v -> {
            dismissDialog();
            if (listener != null) {
                listener.onClose();
            }
        });
        // The day count goes into the text as given, e.g. signInDay 3 shows "已连续签到3天".
        ui.title("已连续签到" + args.getInt(KEY_DAY) + "天");
        if (args.getBoolean(KEY_AWARD)) {
            // A large theme-colored line, e.g. goldAmount 20 gives "+20金币"; skipped when isAward
            // is false.
            ui.text("+" + args.getInt(KEY_GOLD) + "金币", 26, DlgUi.THEME_COLOR);
        }
        // A null or empty recommend leaves the message line hidden.
        ui.message(args.getString(KEY_RECOMMEND));
        String status = args.getString(KEY_STATUS);
        // An empty or null status falls back to "我知道了".
        ui.button(TextUtils.isEmpty(status) ? "我知道了" : status, true, R.id.dialog_confirm, v -> {
            dismissDialog();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
