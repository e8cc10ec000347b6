package com.evveza.common.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.evveza.common.view.PayLoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows and hides the payment waiting dialog, at most one per activity.
 */
public class LoadingDialogUtil {

    private static final String TAG = "pay_loading_dialog";
    private static final Map<Activity, PayLoadingDialog> DIALOGS = new WeakHashMap<>();

    /**
     * Only a FragmentActivity that is not finishing can host the dialog; for others nothing is
     * shown. A dialog already showing for the activity just gets the new text.
     */
    public static void showPayLoading(Activity activity, String msg) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        PayLoadingDialog dialog = DIALOGS.get(activity);
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.setLoadingDesc(msg);
            return;
        }
        dialog = PayLoadingDialog.newInstance(msg);
        DIALOGS.put(activity, dialog);
        dialog.showNow(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
    }

    public static void hidePayLoading(Activity activity) {
        if (activity == null) {
            return;
        }
        PayLoadingDialog dialog = DIALOGS.remove(activity);
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }
}
