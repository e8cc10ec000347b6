package com.evveza.adreader.view.dlg;

import android.app.Activity;

/**
 * Tells the user that the listening plugin is being prepared. Closing it (the close mark or the
 * back key) tells the listener clickClose; the caller dismisses it when the plugin is ready.
 */
public class TipDialog extends CardDialog {

    public interface TipCloseListener {
        void clickClose();
    }

    private TipDialog(Activity activity, TipCloseListener listener) {
        super(activity);
        Runnable close = () -> {
            dismiss();
            if (listener != null) {
                listener.clickClose();
            }
        };
        ui.close(v -> close.run());
        ui.title("听书插件准备中");
        ui.message("正在为您准备听书功能，请稍候…");
        setUp();
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.clickClose();
            }
        });
    }

    /** Builds and shows the tip. */
    public static TipDialog create(Activity activity, TipCloseListener listener) {
        TipDialog dialog = new TipDialog(activity, listener);
        dialog.showIfAlive();
        return dialog;
    }
}
