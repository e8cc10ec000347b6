/*
 * Fills a two-button notice. One button opens the teen-mode page from the host activity, and both
 * buttons close the dialog.
 */
package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.teenager.TeenagerActivity;

/**
 * The daily teen-mode notice: "进入青少年模式" opens the teen-mode page, "我知道了" closes.
 */
public class TeenModeDialog extends CardDialogFragment {

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        ui.title("青少年模式");
        ui.message("为呵护未成年人健康成长，我们推出了青少年模式，开启后将为您提供适合青少年的阅读内容");
        ui.button("进入青少年模式", false, R.id.dialog_cancel, v -> {
            // getActivity() is null once the fragment is detached. In that case the click only
            // closes the dialog.
            if (getActivity() != null) {
                // The host activity's hashCode is passed as the second argument.
                TeenagerActivity.launch(getActivity(), getActivity().hashCode());
            }
            dismissDialog();
        });
        ui.button("我知道了", true, R.id.dialog_confirm, v -> dismissDialog());
    }
}
