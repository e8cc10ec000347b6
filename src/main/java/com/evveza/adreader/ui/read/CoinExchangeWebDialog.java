/*
 * Shows a coin exchange web page in a full-width dialog and tags its address with a source code
 * derived from the trace string. The page is chosen either by a numeric type or by a relative URL.
 * The two factories store type or URL plus trace in the arguments. onViewCreated reads them,
 * closes the dialog when neither type nor URL is present, sets up the transparent web view and
 * night mask, and builds the page address. It then registers on the default EventBus, and
 * onDestroy unregisters. Later refreshes come from refreshIfReady or a BusStringEvent with code
 * 1106; both call the page's refreshCurrentPage JavaScript function.
 */
package com.evveza.adreader.ui.read;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;
import com.evveza.adreader.view.listener.TraceProvider;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusStringEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinExchangeWebDialog extends BaseDialogFragment2 implements TraceProvider {
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TRACE = "key_trace";
    private static final String KEY_URL = "key_url";

    /**
     * -1 means no type was supplied; onViewCreated combines this with an empty url to detect
     * missing arguments.
     */
    private int type = -1;
    /**
     * url is a relative part appended to the fixed host in onViewCreated. trace feeds both
     * getTrace and getSourceCode.
     */
    private String trace = "", url = "";
    private String source = "";

    private YYWebViewGroup webView;

    private View maskView;

    /**
     * Uses a javascript: URL to call refreshCurrentPage in the loaded page. It does no null check,
     * so callers must know the view exists.
     */
    private void refreshPage() {
        webView.getmWebView().loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * No KEY_URL is stored, so url reads back as null and onViewCreated takes the type branch.
     */
    public static CoinExchangeWebDialog newInstanceByType(int type, String trace) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TRACE, trace);
        CoinExchangeWebDialog fragment = new CoinExchangeWebDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No KEY_TYPE is stored, so type reads back as the default -1 and the url branch is taken.
     */
    public static CoinExchangeWebDialog newInstanceByUrl(String url, String trace) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TRACE,trace);
        CoinExchangeWebDialog fragment = new CoinExchangeWebDialog();
        fragment.setArguments(args);
        return fragment;
    }

    // 根据trace（及type）换算页面的source参数
    private String getSourceCode() {
        // Compares trace against fixed strings and returns the matching source value; an empty or
        // unlisted trace returns "". For example, trace "12-51-1" gives "24". It must run after
        // type and trace are read from the arguments.
        String source = "";
        if (TextUtils.isEmpty(trace)) return source;
        if (trace.equals("30-1-3")) {
            source = "2";
        }
        else if (trace.equals("12-29-7")) {
            source = "31";
        }
        else if (trace.equals("12-56-1")) {
            source = "27";
        }
        else if (trace.equals("12-38-1")) {
            source = "34";
        }
        else if (trace.equals("62-2-1") || trace.equals("62-1-1")) {
            // The two "62-…" traces also depend on type: type 2 gives "29", type 1 gives "28", and
            // any other type leaves "".
            if (2 == this.type) {
                source = "29";
            } else if (1 == this.type) {
                source = "28";
            }
        }
        else if (trace.equals("12-51-2")) {
            source = "25";
        }
        else if (trace.equals("12-51-1")) {
            source = "24";
        }
        
        return source;
    }

    public int getType() {
        return type;
    }

    /**
     * Public entry for outside callers. It returns quietly before the view exists, and posts to
     * the UI thread so it can be called from any thread.
     */
    public void refreshIfReady() {
        if (webView == null || webView.getmWebView() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshPage);
    }

    /**
     * Delivered on the main thread only while the fragment is registered (from the end of
     * onViewCreated until onDestroy). Only events with code 1106 reload the page; any other event
     * or a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetCoinConfig(BusStringEvent event) {
        if (event == null || event.code != 1106) return;
        if (webView == null || webView.getmWebView() == null) {
            return;
        }
        webView.getmWebView().loadUrl("javascript:refreshCurrentPage()");
    }

    @Override
    public String getTrace() {
        // Never returns null, even when the arguments carried no trace.
        return TextUtils.isEmpty(trace) ? "" : trace;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCancelable(true); // 点击物理键盘可以收起
        dialog.setCanceledOnTouchOutside(false); // 点击外部不可收起
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_coin_exc, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. Only the width is changed to
        // MATCH_PARENT; the height keeps its existing value.
        if (getDialog() != null) { // 设置宽度铺满全屏！！！
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(attrs);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt(KEY_TYPE, -1);
            trace = bundle.getString(KEY_TRACE);
            url = bundle.getString(KEY_URL);
        }
        // With neither a type nor a URL there is no page to build.
        if (type == -1 && TextUtils.isEmpty(url)) {
            dismiss();
        }
        webView = view.findViewById(R.id.dialog_app_web);
        maskView = view.findViewById(R.id.main_mask);
        if (AppUtils.isNightMode()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }

        webView.getmWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getmWebView().setBackgroundColor(Color.TRANSPARENT);
        webView.getmWebView().getBackground().setAlpha(0);

        webView.getmWebView().setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void showLoading() {
            }

            private void showErrorAndDismiss() {
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), "服务错误，请稍后重试", 0);
                }
                CoinExchangeWebDialog.this.dismiss();
            }

            @Override
            public void onRenderProcessGone() {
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
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws if the
        // page closes the dialog after the fragment state has been saved.
        webView.getmWebView().getJavascriptAction().setCloseListener(this::dismissAllowingStateLoss);

        webView.setTraceListener(this);
        // Kept in the source field and appended to both page addresses below.
        source = getSourceCode();
        if(!TextUtils.isEmpty(url)){
            // The url is placed straight after the fixed host and followed by "&source=". For
            // example, "/x?a=1" with trace "12-38-1" becomes host + "/x?a=1&source=34".
            webView.getmWebView().loadUrl("https://h5.bookapp.example" + url + "&source=" + source);
        } else{
            // The coin exchange page of the type, signed through the group as the other in-app pages.
            webView.loadUrl("?YYFullScreen=0&refName=coinExchange&type=" + type + "&source=" + source);
        }
        // Registered last, after webView is assigned, so the 1106 handler has a web view to
        // reload.
        EventBus.getDefault().register(CoinExchangeWebDialog.this);
    }

}
