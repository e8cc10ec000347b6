/*
 * Shows a web page in a bottom sheet with a title bar and a close button, and mirrors the page
 * title into the bar. newInstance stores a URL and a "from" string, which later becomes the trace.
 * onViewCreated styles the system bars from the reader's night and skin settings, reads the
 * arguments, and registers this fragment as the web view's listener, touch listener, trace
 * provider and close target before loading the URL. onStart then makes the sheet transparent,
 * toggles a night mask, and fixes the sheet height at 480dp or 560dp from the coin balance and
 * exchange config. It also stops the sheet from being hidden by dragging. callContractPayCallback
 * runs the page's contractPayCallback JavaScript function.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.view.listener.DialogCloseListener;
import com.evveza.adreader.view.listener.TraceProvider;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;

public class ContractWebDialogFragment extends YYBottomSheetDialogFragment implements YYCustomWebView.WebViewListener, YYCustomWebView.WebViewTouchListener, DialogCloseListener, TraceProvider {

    private final static String URL_KEY = "WEBVIEW_URL";
    /**
     * The value stored under this key is read back into trace and reported through getTrace.
     */
    protected final static String FROM_KEY = "from";
    private TextView titleView;
    protected YYWebViewGroup webView;
    private String url;
    private String trace;

    public static ContractWebDialogFragment newInstance(String url, String from) {
        ContractWebDialogFragment dialogFragment = new ContractWebDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putString(FROM_KEY, from);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Does nothing until onViewCreated has assigned webView.
     */
    public void callContractPayCallback() {
        if (webView != null) {
            webView.loadUrl("javascript:contractPayCallback()");
        }
    }

    /**
     * Skips when the activity is gone or finishing. Any exception from dismiss is printed rather
     * than allowed to crash.
     */
    @Override
    public void close() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it is in onCreate and
        // not onCreateDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.YYDialog2);
    }

    @NonNull
    @RequiresApi(api = 23)
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the sheet container decides the final layout parameters.
        return View.inflate(getContext(),R.layout.activity_vip_dialog, null);
    }

    @Override
    public void onPageFinished(String title, boolean canGoBack) {
        // titleView is null until onViewCreated, so titles arriving earlier are dropped.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    @Override
    public String getTrace() {
        return trace == null ? "" : trace;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void checkGoBack(boolean visible) {
    }

    @Override
    public void onRecvError() {
    }

    @Override
    public void onRenderProcessGone() {
    }

    @Override
    public void onWebViewProgressChanged(int process) {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchMove() {
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // The Material container that wraps the content; its background, height and behaviour are
        // set here rather than on the inflated layout.
        View view= dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != view && getActivity() != null) {
            // A failure while reading settings or finding the mask is only printed; the sizing
            // below still runs.
            try {
                ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
                if (readSettingInfo != null && readSettingInfo.isNight()) {
                    View mask = view.findViewById(R.id.webview_mask);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    View mask = view.findViewById(R.id.webview_mask);
                    mask.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 透明
            view.setBackgroundColor(0);
            // 560dp is used only when the config and exchange-pay objects exist, the stored coin
            // balance (default 0) is below getMinCoin, and the benefit switch has status 1. For
            // example, with minCoin 1000, 300 coins and status 1 the height is 560dp; with 1200
            // coins it stays 480dp.
            int maxHeight = DensityUtil.dp2px(480f);
            int coin = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
            if (ReadSettingManager.getInstance().getConfig() != null && ReadSettingManager.getInstance().getConfig().getExchangePay() != null&& ReadSettingManager.getInstance().getConfig().getExchangePay().getMinCoin()>coin
                    &&ReadSettingManager.getInstance().getConfig().getExchangePay().getBenefitSw()!=null&&ReadSettingManager.getInstance().getConfig().getExchangePay().getBenefitSw().getStatus()==1) {
                maxHeight = DensityUtil.dp2px(560f);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = maxHeight;
            view.setLayoutParams(layoutParams);
            // A peek height equal to the sheet height opens it fully at once, and
            // setHideable(false) keeps a downward drag from hiding it.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            behavior.setHideable(false);
            behavior.setPeekHeight(maxHeight);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_remove_ad_night)
                        .init();
            } else {
                // In day mode the status-bar font is dark unless skin is 5; missing settings also
                // give dark font.
                boolean mode = readSettingInfo == null || readSettingInfo.getSkin() != 5;
                ImmersionBar.with(this)
                        .statusBarDarkFont(mode)
                        .navigationBarColor(R.color.color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView = view.findViewById(R.id.webview);
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString(URL_KEY);
            trace = bundle.getString(FROM_KEY);
        }
        titleView = view.findViewById(R.id.top_bar_title);
        // The top-left button closes the sheet through onCloseClick.
        view.findViewById(R.id.top_bar_l_button).setOnClickListener(this::onCloseClick);
        webView.setWebViewListener(this);
        webView.setTouchListener(this);
        webView.setTraceListener(this);
        // Passes this fragment as its DialogCloseListener, so close() above is the hook it
        // receives.
        webView.setCloseNewBookEvent(this);
        webView.loadUrl(url);
    }

    /**
     * Rapid repeat taps are ignored, and nothing is done while the activity is finishing.
     */
    private void onCloseClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismiss();
    }
}
