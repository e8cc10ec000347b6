/*
 * Builds a confirm-or-cancel dialog fragment whose title comes from its arguments and whose two
 * buttons each dismiss it before calling the listener.
 */
package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;

/**
 * Asks to restart the app (e.g. to switch the language): "确定" tells the listener onConfirm,
 * "取消" onCancel; both close the dialog.
 */
public class AppRestartDialog extends CardDialogFragment {
    private static final String KEY_TITLE = "title";

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Set after newInstance and not stored in the arguments; when null the buttons only close the
     * dialog.
     */
    private Listener listener;

    public static AppRestartDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        AppRestartDialog dialog = new AppRestartDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.title(args.getString(KEY_TITLE));
        // Added first, so it is the outlined left button; the confirm button after it is filled.
        ui.button("取消", false, R.id.dialog_cancel, v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        ui.button("确定", true, R.id.dialog_confirm, v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
