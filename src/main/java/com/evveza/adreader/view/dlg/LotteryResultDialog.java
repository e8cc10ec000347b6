package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;

/**
 * The result of a lottery draw: the coins won (as the page sends them); "我知道了" closes.
 */
public class LotteryResultDialog extends CardDialogFragment {
    private static final String KEY_COUNT = "count";

    public static LotteryResultDialog newInstance(String count) {
        Bundle args = new Bundle();
        args.putString(KEY_COUNT, count);
        LotteryResultDialog dialog = new LotteryResultDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.close(v -> dismissDialog());
        ui.title("恭喜获得");
        ui.text("+" + args.getString(KEY_COUNT, "0") + "金币", 26, DlgUi.THEME_COLOR);
        ui.button("我知道了", true, R.id.dialog_confirm, v -> dismissDialog());
    }
}
