/*
 * Shows an error dialog for a failed TTS download, with a close button and a re-download button;
 * each calls the matching TtsErrorListener method and then dismisses. The static show() builds and
 * displays the dialog only for a live activity and a non-null listener, and returns null
 * otherwise.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class TtsDownloadErrorDialog extends Dialog {

    public TtsDownloadErrorDialog(Activity mContext,
                               TtsErrorListener ttsListener) {
        super(mContext, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_error_toast);

        // Bind UI control listener
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(ttsListener, v));
        findViewById(R.id.rv_re_download).setOnClickListener(v -> onReloadClick(ttsListener, v));

        // Set parameters
        setCanceledOnTouchOutside(false);

        // Runs after setContentView, because findViewById needs the inflated layout.
        updateMaskVisibility();
    }

    private void updateMaskVisibility() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance()
                .getSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dialog_mask).setVisibility(View.GONE);
        }
    }

    private static boolean isActivityInvalid(Activity mActivity) {
        // An activity that is finishing or destroyed can no longer host a dialog window.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    private void onCloseClick(TtsErrorListener ttsListener, View v) {
        ttsListener.clickClose();
        dismiss();
    }

    private void onReloadClick(TtsErrorListener ttsListener, View v) {
        ttsListener.clickReload();
        dismiss();
    }

    /**
     * show dlg
     *
     * @param mContext activity
     * @param ttsListener callback
     * @return dlg
     */
    public static TtsDownloadErrorDialog show(Activity mContext, TtsErrorListener ttsListener) {
        if (isActivityInvalid(mContext)) {
            return null;
        }
        // The click handlers call the listener without a null check, so a null listener is refused
        // here.
        if (ttsListener == null) {
            return null;
        }
        TtsDownloadErrorDialog dialog = new TtsDownloadErrorDialog(mContext, ttsListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Show Dialog
        dialog.show();
        return dialog;
    }

    public interface TtsErrorListener {
        void clickClose();
        void clickReload();
    }
}
