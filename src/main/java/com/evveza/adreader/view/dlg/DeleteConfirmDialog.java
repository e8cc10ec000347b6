package com.evveza.adreader.view.dlg;

import android.content.Context;

/**
 * Asks to confirm deleting the chosen records, with the given text: "确定" tells the listener
 * okClick, "取消" cancelClick, the close mark and the back key onClose.
 */
public class DeleteConfirmDialog extends ConfirmDialog {

    public interface ConfirmListener {
        void okClick();

        void cancelClick();

        void onClose();
    }

    private DeleteConfirmDialog(Context context, String content, ConfirmListener listener) {
        super(context, content, listener::okClick, listener::cancelClick, listener::onClose);
    }

    /** Builds the dialog; the caller shows it. */
    public static DeleteConfirmDialog create(Context context, ConfirmListener listener, String content) {
        return new DeleteConfirmDialog(context, content, listener);
    }
}
