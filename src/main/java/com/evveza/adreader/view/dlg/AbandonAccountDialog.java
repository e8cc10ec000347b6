package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;

/**
 * Told at sign-in that the account is being cancelled: "放弃注销" runs the confirm action (the
 * page that stops the cancellation), "取消" just closes.
 */
public class AbandonAccountDialog extends CardDialogFragment {
    public static final String TAG = "AbandonAccountDialog";

    private Runnable confirmAction;

    public static AbandonAccountDialog newInstance() {
        return new AbandonAccountDialog();
    }

    public void setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.title("账号注销中");
        ui.message("该账号已申请注销，是否放弃注销并继续使用？");
        ui.button("取消", false, R.id.dialog_cancel, v -> dismissAllowingStateLoss());
        ui.button("放弃注销", true, R.id.dialog_confirm, v -> {
            dismissAllowingStateLoss();
            if (confirmAction != null) {
                confirmAction.run();
            }
        });
    }
}
