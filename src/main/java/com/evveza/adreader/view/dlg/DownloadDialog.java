/*
 * Builds the download-for-VIP dialog fragment, whose optional parts are switched on by two flags
 * in the arguments. fill lays out the card; each action closes through the base class's
 * dismissDialog and then calls the callback, and onCancel reports a cancel as onClose. dismiss is
 * redirected to dismissDialog, so outside callers close it the same way.
 */
package com.evveza.adreader.view.dlg;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

/**
 * Downloading the whole book for offline reading needs VIP: "开通会员" tells the callback
 * onClickVipButton, "看视频下载" onClickRewardButton (when the reward button is on), "金币兑换"
 * onClickCoinExc (when coins are shown), the close mark and the back key onClose.
 */
public class DownloadDialog extends CardDialogFragment {
    public static final String TAG = "DownloadDialog";
    private static final String KEY_SHOW_COIN = "showCoin";
    private static final String KEY_SHOW_REWARD = "showReward";

    public interface DownloadDialogCallback {
        void onClickVipButton();

        void onClickCoinExc();

        void onClose();

        void onClickRewardButton();
    }

    private DownloadDialogCallback listener;

    public static DownloadDialog newInstance(boolean showCoin, boolean showReward) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_COIN, showCoin);
        args.putBoolean(KEY_SHOW_REWARD, showReward);
        DownloadDialog dialog = new DownloadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DownloadDialogCallback listener) {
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
        ui.title("下载全本");
        ui.message("开通会员即可下载全本，离线畅读");
        // Added before any button, so this clickable theme-colored line sits above the button row.
        if (args.getBoolean(KEY_SHOW_COIN)) {
            ui.text("金币兑换 >", 14, DlgUi.THEME_COLOR).setOnClickListener(v -> {
                dismissDialog();
                if (listener != null) {
                    listener.onClickCoinExc();
                }
            });
        }
        // When this is left out, the filled VIP button is alone in the row and takes its whole
        // width.
        if (args.getBoolean(KEY_SHOW_REWARD)) {
            ui.button("看视频下载", false, R.id.dialog_cancel, v -> {
                dismissDialog();
                if (listener != null) {
                    listener.onClickRewardButton();
                }
            });
        }
        ui.button("开通会员", true, R.id.dialog_confirm, v -> {
            dismissDialog();
            if (listener != null) {
                listener.onClickVipButton();
            }
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }
}
