/*
 * Shows a web page, whose URL comes from the fragment arguments, inside a dialog with a
 * transparent window that the back key can close but a touch outside cannot. newInstance stores
 * the URL in a Bundle. onViewCreated reads it back, shows the night mask if needed, makes the web
 * view transparent, hooks a crash listener and a JavaScript close action, then loads the page. A
 * dead render process ends in an error toast and dismissal. Every dismissal resets the shared
 * FeatureGate.webDialogShowing flag to false.
 */
package com.evveza.adreader.ui.read;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.FeatureGate;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYHandler;

/**
 *  以弹窗形式加载传入的web页面
 */
public class AppWebDialog extends BaseDialogFragment2 {
    /**
     * Argument key written by newInstance and read in onViewCreated, so both sides must use this
     * same constant.
     */
    private static final String KEY_URL = "DIALOG_WEB_URL";

    private View maskView;

    /**
     * The URL travels through setArguments rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static AppWebDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        AppWebDialog fragment = new AppWebDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Color value 0 is fully transparent, so only the inflated layout is visible and the
            // window shows no default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCancelable(true); // 点击物理键盘可以收起
        dialog.setCanceledOnTouchOutside(false); // 点击外部不可收起
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_web, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared in onDismiss so each closing path resets the flag: the back key, the JavaScript
        // close listener and the render-crash handler.
        FeatureGate.webDialogShowing = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = "";
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString(KEY_URL);
        }
        if (TextUtils.isEmpty(url)) {
            dismiss();
        }

        YYWebViewGroup webView = view.findViewById(R.id.dialog_app_web);
        maskView = view.findViewById(R.id.main_mask);
        // The mask view is shown only in night mode, where it darkens the page; otherwise it takes
        // no space.
        if (AppUtils.isNightMode()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }

        // Software rendering, a transparent background colour and a zero-alpha background together
        // let the dialog behind show through the page. getBackground() is non-null here because
        // setBackgroundColor has just installed a drawable.
        webView.getmWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getmWebView().setBackgroundColor(Color.TRANSPARENT);
        webView.getmWebView().getBackground().setAlpha(0);

        webView.getmWebView().setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void showLoading() {
            }

            // Shared failure path: the toast needs a live activity, but the dialog is dismissed
            // either way.
            private void showErrorAndDismiss() {
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), "服务错误，请稍后重试", 0);
                }
                AppWebDialog.this.dismiss();
            }

            @Override
            public void onRenderProcessGone() {
                // The work is posted through YYHandler.runOnUi so the toast and dismiss run on the
                // UI thread. If the fragment is already detached (getActivity() is null), nothing
                // is done.
                if (null != getActivity()) YYHandler.getInstance().runOnUi(this::showErrorAndDismiss);
            }

            @Override
            public void onWebViewProgressChanged(int process) {

            }

            @Override
            public void onPageFinished(String title, boolean canGoBack) {
               
            }

            @Override
            public void onRecvError() {

            }
        });
        // Script on the page can close the dialog itself through this close listener.
        webView.getmWebView().getJavascriptAction().setCloseListener(this::dismiss);
        final String targetUrl = url;
        webView.getmWebView().loadUrl(targetUrl);
    }

}
