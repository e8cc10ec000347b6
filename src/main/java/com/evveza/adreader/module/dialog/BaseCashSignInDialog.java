/*
 * Fills the card dialog from the cached seven-day sign-in config, and falls back to fixed texts
 * when the config or one of its fields is missing.
 */
package com.evveza.adreader.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.dlg.CardDialogFragment;
import com.evveza.adreader.view.dlg.DlgUi;

/**
 * The seven-day cash sign-in dialog, from the cached config (Cash7SignInBean): its tip and
 * amount, a button that opens the config's jump url, and its bottom text.
 */
public class BaseCashSignInDialog extends CardDialogFragment {

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        // The config is read once per fill, and the button's click handler captures this same bean
        // reference.
        AppBasicInfo.Cash7SignInBean bean = AppConfigManager.getInstance().getCash7SignInBean();
        ui.close(v -> dismissDialog());
        ui.title(bean == null || TextUtils.isEmpty(bean.tip) ? "连续签到领现金" : bean.tip);
        // The amount line shows only when the amount is positive: amount 5 gives "+5" at size 26
        // in the theme colour, while 0 or a null bean shows no line.
        if (bean != null && bean.amount > 0) {
            ui.text("+" + bean.amount, 26, DlgUi.THEME_COLOR);
        }
        String buttonText = bean == null || TextUtils.isEmpty(bean.buttonText) ? "去签到" : bean.buttonText;
        ui.button(buttonText, true, R.id.dialog_confirm, v -> {
            // Dismisses first, then opens the jump url only if the bean, a non-empty url and the
            // activity are all present; otherwise the tap just closes the dialog.
            dismissDialog();
            if (bean != null && !TextUtils.isEmpty(bean.jumpUrl) && getActivity() != null) {
                AppUtils.openJumpUrl(getActivity(), bean.jumpUrl, "", "");
            }
        });
        if (bean != null && !TextUtils.isEmpty(bean.bottomText)) {
            ui.message(bean.bottomText);
        }
    }
}
