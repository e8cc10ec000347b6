/*
 * Builds a delete-confirmation dialog. Its confirm button calls DeleteConfirmListener.onConfirm,
 * shows a success toast and closes. Its cancel and close buttons only log the same statistics
 * event and close. The static currentDialog holds the latest dialog made through show(), and
 * dismiss clears it only if the closing dialog is still that one. A night-mode mask is shown when
 * the reading settings say night.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.ToastUtil;

import java.util.HashMap;

public class DeleteConfirmDialog2 extends Dialog {
    public static DeleteConfirmDialog2 currentDialog;

    /**
     * Despite its name, this only builds and records the dialog; the caller must call show() on
     * the returned instance to display it.
     */
    public static DeleteConfirmDialog2 show(Context context,  DeleteConfirmListener listener) {
        currentDialog = new DeleteConfirmDialog2(context, listener);

        currentDialog.setCancelable(true);
        return currentDialog;
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    public DeleteConfirmDialog2(Context context, final DeleteConfirmListener listener) {
        super(context, R.style.dialog);

        setContentView(R.layout.book_shelf_delete_dlg);

        setCanceledOnTouchOutside(true);

        ImageView closeButton = findViewById(R.id.iv_close);
        TextView confirmButton = findViewById(R.id.button_download);
        TextView cancelButton = findViewById(R.id.button_cancel);

        confirmButton.setOnClickListener(v -> onConfirmClick(listener, v));

        cancelButton.setOnClickListener(this::onCancelClick);

        closeButton.setImageResource(R.drawable.vector_dialog_close);

        closeButton.setOnClickListener(this::onCloseClick);

        // A null settings object is treated as day mode, so the mask is hidden.
        View contentView = findViewById(R.id.dialog_mask);

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getSettingInfo();

        if(readSettingInfo != null && readSettingInfo.isNight()){
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * The toast appears whether or not a listener was given.
     */
    private void onConfirmClick(DeleteConfirmListener listener, View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        ToastUtil.show(EvveZaApplication.getContext(), "删除成功", 1);
        dismissDialog();
    }

    private void onCancelClick(View v) {
        StatisticsManager.getInstance().onEvent("20-15-3", "click", new HashMap<>());
        dismissDialog();
    }

    private void onCloseClick(View v) {
        StatisticsManager.getInstance().onEvent("20-15-3", "click", new HashMap<>());
        dismissDialog();
    }

    /**
     * Dismisses this instance.
     */
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Example: if dialog A is replaced in currentDialog by dialog B and A is then dismissed, B
        // stays recorded; only dismissing B clears it.
        if (currentDialog == this) {
            currentDialog = null;
        }
    }
}
