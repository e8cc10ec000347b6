package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;

/**
 * Confirms exchanging coins for VIP days: "确认兑换" tells the listener onConfirm (which makes the
 * exchange), "取消" closes. A gift exchange says so in its title.
 */
public class ExchangeVipDialog extends CardDialogFragment {
    private static final String KEY_GIFT = "gift";
    private static final String KEY_GOLD = "gold";
    private static final String KEY_DAYS = "days";

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener listener;

    /** gold coins buy days of VIP. */
    public static ExchangeVipDialog newInstance(boolean isGift, int gold, int days) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_GIFT, isGift);
        args.putInt(KEY_GOLD, gold);
        args.putInt(KEY_DAYS, days);
        ExchangeVipDialog dialog = new ExchangeVipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.title(args.getBoolean(KEY_GIFT) ? "领取会员" : "兑换会员");
        ui.message("使用" + args.getInt(KEY_GOLD) + "金币兑换" + args.getInt(KEY_DAYS) + "天会员？");
        ui.button("取消", false, R.id.dialog_cancel, v -> dismissDialog());
        ui.button("确认兑换", true, R.id.dialog_confirm, v -> {
            dismissDialog();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
