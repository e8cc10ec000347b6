package com.evveza.adreader.view.dlg;

import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.R;

/**
 * Explains why a permission is needed and offers the app's settings: "去设置" tells the callback
 * onConfirm, "取消" onCancel; both close the dialog. setContent replaces the default text.
 */
public class PermissionDialog extends CardDialogFragment {

    public interface PermissionDialogCallback {
        void onConfirm();

        default void onCancel() {
        }
    }

    private String content;
    private PermissionDialogCallback callback;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCallback(PermissionDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.title("权限申请");
        ui.message(TextUtils.isEmpty(content) ? "为了您能正常使用此功能，需要您在设置中允许相应权限" : content);
        ui.button("取消", false, R.id.dialog_cancel, v -> {
            dismissDialog();
            if (callback != null) {
                callback.onCancel();
            }
        });
        ui.button("去设置", true, R.id.dialog_confirm, v -> {
            dismissDialog();
            if (callback != null) {
                callback.onConfirm();
            }
        });
    }
}
