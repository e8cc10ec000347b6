package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evveza.adreader.R;

/**
 * Asks to confirm deleting the chosen books: "确定" tells the listener okClick (through
 * onConfirm), "取消" cancelClick, the close mark and the back key onClose; each closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    /** The answers of a ConfirmDialog; implement the ones you need. */
    public interface OnConfirmListener {
        default void onConfirm() {
            okClick();
        }

        default void okClick() {
        }

        default void cancelClick() {
        }

        default void onClose() {
        }
    }

    /** The answers of the confirm dialog DialogManager.showConfirmDialog shows. */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();

        default void onViewCreate() {
        }
    }

    private boolean answered;

    protected ConfirmDialog(Context context, String content, Runnable onOk, Runnable onCancel, Runnable onClose) {
        super(context, R.style.dialog);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        DlgUi ui = new DlgUi(context);
        ui.close(v -> answer(onClose));
        ui.title(content);
        ui.button("取消", false, R.id.dialog_cancel, v -> answer(onCancel));
        ui.button("确定", true, R.id.dialog_confirm, v -> answer(onOk));
        setContentView(ui.root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        setOnCancelListener(d -> answer(onClose));
    }

    private void answer(Runnable action) {
        if (answered) {
            return;
        }
        answered = true;
        if (isShowing()) {
            dismiss();
        }
        if (action != null) {
            action.run();
        }
    }

    /** Builds the dialog for deleting the chosen books; the caller shows it. */
    public static ConfirmDialog create(Context context, OnConfirmListener listener) {
        return new ConfirmDialog(context, context.getString(R.string.book_shelf_delete_dialog_content),
                listener::onConfirm, listener::cancelClick, listener::onClose);
    }

    /** Builds and shows the dialog unless the activity is going away. */
    public static ConfirmDialog show(Activity activity, OnConfirmListener listener) {
        ConfirmDialog dialog = create(activity, listener);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }
}
