/*
 * Shows a login prompt fragment built on BaseDialogFragment2, with a login button and a close
 * button. The login button passes its statistics id to LoginTipListener.onLogin, logs it and
 * dismisses. The close button logs a different id and dismisses. onViewCreated logs the show
 * event, binds both buttons and picks night or day backgrounds for four views from the reading
 * settings.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;

import java.util.HashMap;

public class LoginDialog extends BaseDialogFragment2 {

    /**
     * Stays null unless setListener is called; in that case a login click only logs and dismisses.
     */
    private LoginTipListener listener;

    public interface LoginTipListener {
        void onLogin(String evt);
    }

    /**
     * The same id is handed to the listener and logged, so both see one value.
     */
    private void onLoginClick(View view) {
        if (listener != null)
            listener.onLogin("32-1-3");
        StatisticsManager.getInstance().onEvent("32-1-3", "click", new HashMap<>());
        dismiss();
    }

    private void onCloseClick(View view) {
        StatisticsManager.getInstance().onEvent("32-1-2", "click", new HashMap<>());
        dismiss();
    }

    public static LoginDialog newInstance() {
        LoginDialog loginDialog = new LoginDialog();
        return loginDialog;
    }

    public void setListener(@NonNull LoginTipListener onDialogClickListener) {
        this.listener = onDialogClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Although the dialog is marked cancelable, this listener returns true for KEYCODE_BACK
        // and so consumes it. With outside touches also off, only the two buttons close the
        // dialog.
        dialog.setOnKeyListener((DialogInterface dialog1, int keyCode, KeyEvent event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_benefit_login_tip, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged in onViewCreated, so it fires each time the view is built.
        StatisticsManager.getInstance().onEvent("32-1-1", "show", new HashMap<>());
        view.findViewById(R.id.dialog_benefit_login).setOnClickListener(view1 -> onLoginClick(view1));

        view.findViewById(R.id.dialog_benefit_close).setOnClickListener(view1 -> onCloseClick(view1));

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getSettingInfo();

        // Night mode swaps the backgrounds of the tip text, close icon, content panel and login
        // button for their night drawables. A null settings object takes the day branch.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            view.findViewById(R.id.dialog_benefit_tips).setBackgroundResource(R.drawable.benefit_login_tip_wenzi1);
            view.findViewById(R.id.dialog_benefit_close).setBackgroundResource(R.drawable.dialog_new_user_seven_sign_x_night);
            view.findViewById(R.id.dialog_benefit_content).setBackgroundResource(R.drawable.benefit_login_tip_tanchuang1);
            view.findViewById(R.id.dialog_benefit_login).setBackgroundResource(R.drawable.benefit_login_tip_login1);
        }else{
            view.findViewById(R.id.dialog_benefit_tips).setBackgroundResource(R.drawable.benefit_login_tip_wenzi);
            view.findViewById(R.id.dialog_benefit_close).setBackgroundResource(R.drawable.dialog_new_user_seven_sign_x);
            view.findViewById(R.id.dialog_benefit_content).setBackgroundResource(R.drawable.benefit_login_tip_tanchuang);
            view.findViewById(R.id.dialog_benefit_login).setBackgroundResource(R.drawable.benefit_login_tip_login);
        }
    }
}
