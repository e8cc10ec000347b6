/*
 * Builds a two-button network error prompt in the constructor, and show is the only way to create
 * and show it. Each button dismisses first and then calls the listener, which may be null.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;

import com.evveza.adreader.R;

/**
 * Tells that the network failed: "重新加载" tells the listener clickReload, "关闭" and the back key
 * clickClose; both close the dialog.
 */
public class NetErrorDialog extends CardDialog {

    public interface NetErrorListener {
        void clickReload();

        void clickClose();
    }

    private NetErrorDialog(Activity activity, NetErrorListener listener) {
        super(activity);
        ui.title("网络异常");
        ui.message("网络连接失败，请检查网络后重试");
        // A plain dismiss() does not fire the OnCancelListener, so clickClose is not reported
        // twice.
        ui.button("关闭", false, R.id.dialog_cancel, v -> {
            dismiss();
            if (listener != null) {
                listener.clickClose();
            }
        });
        ui.button("重新加载", true, R.id.dialog_confirm, v -> {
            dismiss();
            if (listener != null) {
                listener.clickReload();
            }
        });
        setUp();
        // Covers the back key, which cancels and dismisses the dialog. This path reports
        // clickClose, the same as "关闭".
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.clickClose();
            }
        });
    }

    public static NetErrorDialog show(Activity activity, NetErrorListener listener) {
        NetErrorDialog dialog = new NetErrorDialog(activity, listener);
        dialog.showIfAlive();
        return dialog;
    }
}
