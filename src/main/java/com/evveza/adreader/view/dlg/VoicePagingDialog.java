/*
 * Fills a two-button prompt. Each button closes the dialog and then calls the listener set through
 * setListener, which may be null.
 */
package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;

/**
 * Suggests turning pages by voice while reading: "去开启" tells the listener onConfirm, "暂不开启"
 * onCancel; both close it.
 */
public class VoicePagingDialog extends CardDialogFragment {

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    private ActionListener listener;

    public static VoicePagingDialog newInstance() {
        return new VoicePagingDialog();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.title("语音翻页");
        ui.message("开启后说“下一页”即可翻页，解放双手轻松阅读");
        ui.button("暂不开启", false, R.id.dialog_cancel, v -> {
            // The dialog is dismissed before the listener runs, so the listener may open other
            // screens straight away.
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
        });
        ui.button("去开启", true, R.id.dialog_confirm, v -> {
            dismissDialog();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
