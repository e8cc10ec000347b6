/*
 * Hosts a web-based welfare page in a YYWebViewGroup, surrounded by native pull-to-refresh, a
 * loading overlay, a treasure-box countdown, calendar sign-in reminders and a desktop-widget pin
 * prompt. onViewCreated wires the views, loads the preload query and registers with AdDispatcher
 * and EventBus; onDetach undoes both registrations. Native code talks to the page by loading
 * javascript: URLs, and the page answers through the listener interfaces, for example checkGoBack
 * and buySucceed. onResume and onHiddenChanged replay JS callbacks left pending in WebViewJsBridge
 * static fields and start the treasure-box countdown; onPause and hiding cancel it. File uploads
 * store a WebView callback, open a chooser with request code 10000, and rely on the host passing
 * the result to handleActivityResult.
 */
package com.evveza.adreader.ui.main.welfare;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineJob;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.lrz.multi.MultiProcessStore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.event.BookRewardEvent;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.read.CoinExchangeManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.PermissionDialog;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.listener.DialogCloseListener;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.adreader.view.listener.TraceProvider;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.widget.desktop.AppBenefitWidget;
import com.evveza.common.Result;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.conf.AppWidget2;
import com.evveza.data.conf.SignManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives callbacks from the web view, its JS bridge, the ad dispatcher and dialogs, and reports
 * the trace id used by the web group.
 */
public class BookWelfareFragment extends YYBasePageFragment implements YYCustomWebView.WebViewListener, YYCustomWebView.WebViewJsListener, DialogCloseListener, ReadViewListener.BottomDialogListener, TraceProvider {
    /**
     * Single-URI callback stored by the three openFileChooser overloads; it is set to null once it
     * has received a value, so each callback is answered at most once.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Multi-URI callback stored by onShowFileChooser; handleFileChooserResult answers it and then
     * clears it.
     */
    private ValueCallback<Uri[]> fileUploadCallbackArray;
    private SmartRefreshLayout refreshLayout;
    /**
     * The page sets this through checkGoBack; handleBackPressed uses it when the native history is
     * empty, so the page can consume a back press.
     */
    private boolean canGoBackFromJs = false;
    private AppRefreshHeaderView refreshHeaderView;
    private YYWebViewGroup webViewGroup;
    /**
     * Mirrors the last onHiddenChanged value; onResume reads it to decide whether a pending reward
     * callback may run.
     */
    boolean hiddenState = false;
    private FrameLayout loadingLayout;
    private FrameLayout welfareBgLayout;
    private TextView streamExplainTextView;
    final String tag = "BookWelfareFragment";
    /**
     * Relative query passed to webViewGroup.loadUrl on first load; onViewCreated replaces it when
     * the benefit bubble type is 2.
     */
    private String preloadQuery = "?preload=1";
    /**
     * Set when the overlay is shown; setLoadingVisible measures from it to keep the overlay up for
     * at least 500 ms.
     */
    private long loadingStartTime;
    private AppBasicInfo.ChestTaskBean chestTaskBean;
    /**
     * Gates the treasure-box click: true opens the box through MainActivity, false only shows a
     * toast.
     */
    private boolean countdownFinished = false;
    private TextView treasureBoxNotice;
    private RelativeLayout treasureBoxLayout;
    /**
     * At most one countdown runs, because startCountdown returns early while this is set; it is
     * cancelled and nulled in onPause, on hide and when the count reaches zero.
     */
    private CoroutineJob countdownTask;
    private PopupWindow popupWindow;
    /**
     * Set when the permission-rationale show event 64-1-1 is reported on API 23+, so a later
     * denial also reports 64-1-2 exactly once.
     */
    private boolean permissionRequested;
    /**
     * Zero until the first pull refresh, so finishRefreshDelayed sees a huge elapsed time and
     * finishes at once for non-refresh loads.
     */
    private long refreshStartTime;
    /**
     * Signed with ActionUrl.signUrl before it is opened in WebViewActivity by openExplainPage.
     */
    final String welfareUrl = "https://h5.tjshuchen.com/benefitExplain?YYFullScreen=1";

    public BookWelfareFragment() {

    }

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static BookWelfareFragment newInstance() {
        BookWelfareFragment fragment = new BookWelfareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_welfare;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The overlay is shown before setupWebView and loadUrl, so loadingStartTime is set and all
        // listeners are attached before any page callback can arrive.
        super.onViewCreated(view, savedInstanceState);
        webViewGroup = mRootView.findViewById(R.id.book_welfare_webView);
        refreshLayout = mRootView.findViewById(R.id.book_welfare_refreshLayout);

        loadingLayout = (FrameLayout) mRootView.findViewById(R.id.loading_root);
        welfareBgLayout = (FrameLayout) mRootView.findViewById(R.id.book_welfare_bg);

        streamExplainTextView = mRootView.findViewById(R.id.book_welfare_explain);
        streamExplainTextView.setOnClickListener(this::openExplainPage);

        ImageView loadingImg = mRootView.findViewById(R.id.loading_img);
        ImageLoader.load(getActivity(), R.drawable.page_loading, loadingImg);
        setLoadingVisible(true);
        refreshHeaderView = new AppRefreshHeaderView(getContext(), 1);
        refreshLayout.setRefreshHeader(refreshHeaderView);
        setupWebView();

        AppBasicInfo.BenefitBubble countBenefitBubble = AppConfigManager.getInstance().getBenefitBubble();
        // With benefitType 2 the first load becomes "?preload=1&refName=noobWelfare"; otherwise it
        // is plain "?preload=1".
        if (countBenefitBubble != null && countBenefitBubble.benefitType == 2) {
            preloadQuery = "?preload=1&refName=noobWelfare";
        }
        webViewGroup.loadUrl(preloadQuery);

        AdDispatcher.getInstance().addListener(this);
        // unregister happens only in onDetach, so a recreated view on the same instance would
        // register twice; EventBus throws on double registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (webViewGroup != null) {
                    // Records the refresh start so finishRefreshDelayed can keep the header
                    // visible for at least one second.
                    refreshStartTime = SystemClock.elapsedRealtime();
                    webViewGroup.reload();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        //宝箱
        treasureBoxLayout = mRootView.findViewById(R.id.rl_treasure_box);
        treasureBoxLayout.setOnClickListener(this::onTreasureBoxClick);
        treasureBoxNotice = mRootView.findViewById(R.id.tv_treasure_box_notice);

        // Read once here; updateTreasureBox and the countdown's end text use this snapshot, not
        // later config changes.
        chestTaskBean = AppConfigManager.getInstance().getChestTask();
        fetchUserReadConfig();

        // Also called each time the fragment becomes visible; the per-day and total counters in
        // showDesktopWidgetPrompt limit how often it actually prompts.
        showDesktopWidgetPrompt();
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Showing stamps the start time. Hiding also finishes any pull refresh, then keeps the overlay
     * until at least 500 ms have passed since it was shown.
     */
    public void setLoadingVisible(boolean isShow) {
        if (loadingLayout != null) {
            if (isShow) {
                loadingStartTime = SystemClock.elapsedRealtime();
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                finishRefreshDelayed();
                long showTime = SystemClock.elapsedRealtime() - loadingStartTime;
                if (showTime > 500) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    // Example: if the overlay has been up 200 ms, it is hidden after a further 300
                    // ms, making 500 ms in total.
                    loadingLayout.postDelayed(() -> hideLoadingView(), 500 - showTime);
                }
            }
        }
    }

    private void hideLoadingView(){
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if(webViewGroup !=null && webViewGroup.errorLayout!=null){
            webViewGroup.errorLayout.setVisibility(View.GONE);
            setLoadingVisible(true);
            webViewGroup.reload();
            fetchUserReadConfig();
        }
    }

    public void refreshPageOnSwitch() {
        if (webViewGroup == null) {
            return;
        }
        // Posted to the UI thread because loadUrl on a WebView must run there and callers may be
        // on other threads.
        YYHandler.getInstance().runOnUi(() -> refreshPageWithVisibility());
    }

    private void refreshPageWithVisibility() {
        // Passes true while the fragment is visible and false while hidden, so the page can tell a
        // visible refresh from a background one.
        webViewGroup.loadUrl("javascript:refreshCurrentPage(" + (!isHidden()) + ")");
    }

    /**
     * refreshPageOnTab, refreshPageOnSignal, refreshPageOnTimer, refreshPageOnEvent and
     * refreshPageOnBackground all post the same argumentless refreshCurrentPage() to the UI
     * thread; they differ only in their entry point.
     */
    public void refreshPageOnTab() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshPageOnUi());
    }

    private void refreshPageOnUi() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Passes true, used by onHiddenChanged when the fragment is shown again.
     */
    private void refreshPageForced() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage(true)");
    }

    public void refreshPageOnSignal() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshPageOnReturn());
    }

    private void refreshPageOnReturn() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    /**
     * Unlike the refresh methods this calls loadUrl directly, so callers must already be on the UI
     * thread.
     */
    public void recordBiLog() {
        if (webViewGroup == null) {
            return;
        }
        webViewGroup.loadUrl("javascript:recordBiLogByJs()");
    }

    /**
     * Returns true when the press was consumed. It consumes nothing while hidden, tries native
     * history first, and only then defers to the page when the page has reported that it can go
     * back.
     */
    public boolean handleBackPressed() {
        if (isHidden()) {
            return false;
        }
        if (webViewGroup == null) {
            return false;
        }
        if (webViewGroup.canGoBack()) {
            webViewGroup.goBackOrForward(-1);
            return true;
        }
        if (canGoBackFromJs) {
            // The page's checkGoBack runs asynchronously, so the press is reported as consumed
            // before the page acts on it.
            YYHandler.getInstance().runOnUi(() -> checkGoBackInJs());
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000 && fileUploadCallbackArray != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Example: a selection of three clip items gives an array of three URIs.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, that single URI replaces any
                // clip-data array built above.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileUploadCallbackArray.onReceiveValue(results);
            // Cleared after answering so a later result cannot reach a callback that has already
            // been used.
            fileUploadCallbackArray = null;
        }
    }

    /**
     * Must be called by the host with the result of the chooser started by openFileChooser;
     * otherwise the stored callbacks never receive a value.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (requestCode == 10000) {
            if (fileUploadCallback != null || fileUploadCallbackArray != null) {
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                // When both callbacks are set, the array callback wins; the single-URI result
                // computed above is then unused.
                if (fileUploadCallbackArray != null) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(result);
                    fileUploadCallback = null;
                }
            }
        } else {
            // For any other request code, a pending callback is answered with null, single-URI
            // first, so the page is not left waiting.
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            } else if (fileUploadCallbackArray != null) {
                fileUploadCallbackArray.onReceiveValue(null);
                fileUploadCallbackArray = null;
            }
        }
    }

    /**
     * Routes page events, tracing, close events and JS bridge calls to this fragment, and installs
     * a chrome client that hands file-chooser requests to openFileChooser.
     */
    private void setupWebView() {
        webViewGroup.setWebViewListener(this);
        webViewGroup.setTraceListener(this);
        webViewGroup.setCloseNewBookEvent(this);
        webViewGroup.getmWebView().setJsListener(this);
        webViewGroup.getmWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(@NonNull WebView webView, int progress) {
            }

            // These three overloads carry no @Override; each stores the single-URI callback and
            // opens the same chooser, ignoring acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileUploadCallback = valueCallback;
                BookWelfareFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                fileUploadCallback = valueCallback;
                BookWelfareFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileUploadCallback = valueCallback;
                BookWelfareFragment.this.openFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                fileUploadCallbackArray = filePathCallback;
                BookWelfareFragment.this.openFileChooser();
                return true;
            }
        });
    }

    @Override
    public void onPageFinished(String url, boolean canBack) {
        setLoadingVisible(false);
        if (webViewGroup == null || welfareBgLayout == null || refreshLayout == null) {
            return;
        }
        if (webViewGroup.isRefreshDisabled()) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(false);
            welfareBgLayout.setVisibility(View.GONE);
        } else {
            welfareBgLayout.postDelayed(() -> showContentView(), 500);
            // The header is set again on each finish so a page that re-enables refresh has the
            // custom header.
            refreshLayout.setRefreshHeader(refreshHeaderView);
            refreshLayout.setEnableRefresh(true);
            webViewGroup.showContent();
        }
    }

    private void showContentView() {
        welfareBgLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderProcessGone() {
        if (getContext() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showServiceError());
    }

    private void showServiceError() {
        ToastUtil.show(getContext(), "服务错误，请稍后重试", Toast.LENGTH_SHORT);
    }

    @Override
    public void onWebViewProgressChanged(int progress) {
        // Progress 100 hides the overlay even if onPageFinished has not arrived yet; a second hide
        // is harmless because it only sets GONE again.
        if (progress >= 100) {
            setLoadingVisible(false);
        }
    }

    @Override
    public void onRecvError() {
        setLoadingVisible(false);
    }

    private void openExplainPage(View view) {
        if (getActivity() == null) {
            return;
        }
        String url = ActionUrl.signUrl(welfareUrl);
        WebViewActivity.show(getActivity(), url, "", "");
    }

    @Override
    public void buySucceed(int requestCode) {//给js调用app方法使用的
        if (webViewGroup == null){
            return;
        }
        webViewGroup.notifyBuySucceed();
    }

    @Override
    public void close() {

    }

    @Override
    public void share(String biEventId, int bookId, String bookName, String des, String picUrl) {

    }

    @Override
    public void bindAliPay(String uid) {

    }

    @Override
    public void checkGoBack(boolean canGoBack) {
        canGoBackFromJs = canGoBack;
    }

    private void checkGoBackInJs() {
        webViewGroup.loadUrl("javascript:checkGoBack()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenState = hidden;
        if (getActivity() == null || webViewGroup == null) {
            return;
        }
        CacheManager.getInstance().refresh(getActivity(), 50);
        if (EvveZaApplication.isWelfareNeedRefresh) {
            // Reloads with the plain preload query, without the refName that onViewCreated may
            // add, then clears the shared flag so only one consumer reloads.
            webViewGroup.loadUrl("?preload=1");
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
        if (!hidden) {
            if (webViewGroup != null) {
                // Sends true or false from hasCalendarReminder so the page's reminder switch
                // matches the calendar.
                webViewGroup.loadUrl("javascript:notifySignState(" + hasCalendarReminder() + ")");
                webViewGroup.loadUrl("javascript:getBenefitTopData()");
            }
            YYHandler.getInstance().runOnUi(() -> refreshPageForced());
            showDesktopWidgetPrompt();
            updateTreasureBox();
        }else {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AdDispatcher.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewGroup == null) {
            return;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        webViewGroup.pause();
        // pauseTimers is process-wide for WebView, which is why resumeTimers is paired with it in
        // onResume.
        webViewGroup.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewGroup == null) {
            return;
        }
        webViewGroup.resume();
        webViewGroup.resumeTimers();
        webViewGroup.notifyResume();
        // The pending flag is cleared even when the fragment is hidden, so a reward that arrives
        // while hidden never runs its JS callback here.
        if (WebViewJsBridge.rewardPending) {
            WebViewJsBridge.rewardPending = false;
            if (!hiddenState) {
                webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardCallback);
                // A positive amount is broadcast once as a BookRewardEvent and then zeroed so a
                // later resume does not post it again.
                if (WebViewJsBridge.rewardAmount > 0) {
                    EventBus.getDefault().post(new BookRewardEvent(WebViewJsBridge.rewardType, WebViewJsBridge.rewardAmount, "", ""));
                    WebViewJsBridge.rewardAmount = 0;
                }
            }
        }
        if (WebViewJsBridge.adClosedPending) {
            // The ad-closed callback runs regardless of visibility, unlike the reward callback
            // above.
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adClosedCallback);
            WebViewJsBridge.adClosedPending = false;
        }
        if (EvveZaApplication.isWelfareNeedRefresh) {
            webViewGroup.loadUrl("?preload=1");
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
        if (WebViewJsBridge.refreshPending) {
            // Cleared before refreshing, so the refresh runs once per pending request.
            WebViewJsBridge.refreshPending = false;
            refreshPageOnReturn();
        }
        // Only a visible fragment restarts the countdown; a hidden one waits for
        // onHiddenChanged(false).
        if (!this.isHidden()) {
            updateTreasureBox();
        }
    }

    @Override
    public String getTrace() {
        return "30-1-3";
    }

    /**
     * 页面数据
     */
    public void reloadDataByJs2() {
        // Has no null check, so it must not be called before onViewCreated.
        webViewGroup.loadUrl("javascript:reloadDataByJs()");
    }

    public void runPendingJs() {
        // Runs the JS stored in WebViewJsBridge.adControlCallback; an empty or null value does
        // nothing.
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback) && webViewGroup != null) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
        }
    }

    public void recordBiLogOnAction(@NonNull String action) {
        if (webViewGroup == null) {
            return;
        }
        // Only the exact action "benefit" triggers the log call; other actions are ignored.
        if ("benefit".equals(action)) {
            webViewGroup.loadUrl("javascript:recordBiLogByJs()");
        }
    }

    public void refreshPageOnTimer() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshPageOnNotify());
    }

    private void refreshPageOnNotify() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    public void refreshPageOnBenefitAction(@NonNull String event) {
        if (webViewGroup == null) {
            return;
        }
        // Only the exact event "benefit" triggers a refresh.
        if ("benefit".equals(event)) {
            YYHandler.getInstance().runOnUi(() -> refreshBenefitPage());
        }
    }

    private void refreshBenefitPage() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    public void refreshPageOnEvent() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshPageOnCoinChange());
    }

    private void refreshPageOnCoinChange() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    public void refreshPageOnBackground() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshPageOnLoad());
    }

    private void refreshPageOnLoad() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    public void reloadPage() {
        if (webViewGroup == null) {
            return;
        }
        // Full reload of the current page, unlike the refresh methods that only call page JS.
        webViewGroup.reload();
    }

    /**
     * True only when READ_CALENDAR is granted and an event with the sign-in title exists; without
     * permission it reports false, not an error.
     */
    public boolean hasCalendarReminder() {
        if (webViewGroup == null) {
            return false;
        }
        Context context = webViewGroup.getContext();
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            return CalendarReminderUtil.hasCalendarEvent(context, "【" + AppUtils.getAppLabel() + "】每日签到领，连续签到翻倍领");
        }
        return false;
    }

    /**
     * 签到提醒开关事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionCalenderEvent event) {
        // Ignored while hidden. With both calendar permissions it adds or removes the reminder by
        // event.state; otherwise it schedules the explanation popup and requests both permissions
        // with code 1024.
        if (isHidden()) {
            return;
        }
        if (webViewGroup == null) {
            return;
        }
        Context context = webViewGroup.getContext();
        if (androidx.core.content.ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            if (event.state) {
                addSignReminder(context);
            } else {
                removeSignReminder(context);
            }
        } else {
            // 延迟显示权限说明弹窗
            webViewGroup.postDelayed(hideTipRunnable, 300);
            // The popup posted above is removed by dismissPopup in onRequestPermissionsResult, so
            // if the result arrives within 300 ms it never appears.
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1024);
            if (Build.VERSION.SDK_INT >= 23) {
                // Reports the show event when the user has never refused before, or when the
                // system would still show a rationale for both permissions; for example, a
                // previous refusal plus "don't ask again" reports nothing.
                if (!(boolean) DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_calendar_permission_refuse", false) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR) && shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                    StatisticsManager.getInstance().reportEvent("64-1-1", "show", new HashMap<>());
                    permissionRequested = true;
                }
            } else {
                StatisticsManager.getInstance().reportEvent("64-1-1", "show", new HashMap<>());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) {
            return;
        }
        dismissPopup();
        if (requestCode == 1024) {
            // Only the first result is checked, which is WRITE_CALENDAR given the request order in
            // onPermissionEvent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StatisticsManager.getInstance().reportEvent("64-1-3", "click", new HashMap<>());
                addSignReminder(getActivity());
            } else {
                PermissionDialog dialog = new PermissionDialog();
                dialog.setContent("为了您能正常使用此功能，需要您允许使用日历权限");
                dialog.setCallback(new PermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void onCancel() {
                        StatisticsManager.getInstance().reportEvent("64-1-6", "click", new HashMap<>());
                    }

                    @Override
                    public void onConfirm() {
                        if (getActivity() != null) {
                            PermissionManager.startPermissionSet(getActivity());
                        }
                        StatisticsManager.getInstance().reportEvent("64-1-5", "click", new HashMap<>());
                    }
                });
                dialog.show(getChildFragmentManager(), PermissionDialog.class.getSimpleName());
                StatisticsManager.getInstance().reportEvent("64-1-4", "show", new HashMap<>());
                if (permissionRequested) {
                    StatisticsManager.getInstance().reportEvent("64-1-2", "click", new HashMap<>());
                    permissionRequested = false;
                }
                // Stored so that onPermissionEvent reports the rationale show event only when the
                // system would still show a rationale.
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_click_calendar_permission_refuse", true);
            }
        }
    }

    private void removeSignReminder(Context context) {
        // The page and toast are updated only when deletion reports true; a failed delete leaves
        // the page's switch unchanged.
        CalendarReminderUtil.deleteCalendarEvent(context, "【" + AppUtils.getAppLabel() + "】每日签到领，连续签到翻倍领", new Result<Boolean>() {
            @Override
            public void callBack(Boolean aBoolean) {
                if (webViewGroup != null && aBoolean) {
                    webViewGroup.loadUrl("javascript:notifySignState(false)");
                    if (!isHidden()) {
                        ToastUtil.show(webViewGroup.getContext(), "已关闭签到提醒,记得每日签到呦~", Toast.LENGTH_SHORT);
                        StatisticsManager.getInstance().reportEvent("29-3-2", "click", new HashMap<>());
                    }
                }
            }
        });
    }

    /**
     * The reminder always starts at 09:15 today, even if that time has already passed.
     */
    private void addSignReminder(Context context) {
        // 提醒时间为当天 09:15
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so an index of 2 becomes month 3 in the "year-month-day
        // 09:15:00" string passed to string2Millis.
        long start = Util.Time.string2Millis(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + day + " 09:15:00");
        CalendarReminderUtil.addCalendarEvent(context, "【" + AppUtils.getAppLabel() + "】每日签到领，连续签到翻倍领", "每日签到提醒", start, new Result<Boolean>() {
            @Override
            public void callBack(Boolean aBoolean) {
                onSignReminderResult(aBoolean);
            }
        });
    }

    private void onSignReminderResult(Boolean aBoolean) {
        // Mirrors removeSignReminder: only a true result updates the page, and the toast and stat
        // fire only while visible.
        if (webViewGroup != null && aBoolean) {
            webViewGroup.loadUrl("javascript:notifySignState(true)");
            if (!isHidden()) {
                ToastUtil.show(webViewGroup.getContext(), "已打开签到提醒", Toast.LENGTH_SHORT);
                StatisticsManager.getInstance().reportEvent("29-3-1", "click", new HashMap<>());
            }
        }
    }

    /**
     * 宝箱
     */
    private void onTreasureBoxClick(View view) {
        // Reports a different event id for an open box than for a locked one, then either opens
        // the box through MainActivity or shows a toast.
        String biId = "33-12-3";
        if (countdownFinished) {
            biId = "33-12-2";
        }
        StatisticsManager.getInstance().reportEvent(biId, "click", new HashMap<>());
        //宝箱打开时弹框
        if (countdownFinished) {
            // Only MainActivity can show the box dialog; any other host does nothing after the
            // stat is reported.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showTreasureBox();
            }
        } else {
            ToastUtil.show(getActivity(), "倒计时结束才能开启宝箱", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows or hides the box and sets its text. Returns false when the box is hidden or its
     * countdown has already ended, and true when no cache exists or a countdown was started.
     */
    private boolean updateTreasureBox() {
        // Any one of these hides the box: chest task disabled, no task, zero or negative coins, or
        // running mode 4.
        if (AppConfigManager.getInstance().isChestTaskDisabled() || chestTaskBean == null || chestTaskBean.coins <= 0 || AppState.instance.getRunningMode() == 4) {
            treasureBoxLayout.setVisibility(View.GONE);
            return false;
        }
        treasureBoxLayout.setVisibility(View.VISIBLE);
        // The close listener is reattached on every call; hideTreasureBox only hides the view
        // until the next update.
        mRootView.findViewById(R.id.iv_box_close).setOnClickListener(this::hideTreasureBox);
        StatisticsManager.getInstance().reportEvent("33-12-1", "show", new HashMap<>());
        //启动宝箱，适当的时机去倒计时
        AppBasicInfo.ChestTaskBean treasureCache = AppPrefs.getTreasureBox();
        // With no cached box the box counts as ready at once, and the config description is shown,
        // cut to 6 characters; "abcdefgh" becomes "abcdef".
        if (treasureCache == null || treasureCache.coins <= 0) {
            if (!TextUtils.isEmpty(chestTaskBean.desc)) {
                if (chestTaskBean.desc.length() > 6) {
                    treasureBoxNotice.setText(chestTaskBean.desc.substring(0, 6));
                } else {
                    treasureBoxNotice.setText(chestTaskBean.desc);
                }
            }
            treasureBoxNotice.setTextSize(10);
            countdownFinished = true;
        } else {
            //判断是否开始倒计时
            long currentTime = System.currentTimeMillis();
            // Example: an end time 90,000 ms ahead gives leftTime 90,000 and starts a 90-second
            // countdown; an end time in the past takes the finished branch.
            long leftTime = treasureCache.endTime - currentTime;
            if (leftTime <= 0) {//倒计时结束
                countdownFinished = true;
                String desc = treasureCache.desc;
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.length() > 6) {
                        treasureBoxNotice.setText(desc.substring(0, 6));
                    } else {
                        treasureBoxNotice.setText(desc);
                    }
                }
                treasureBoxNotice.setTextSize(10);
                return false;
            } else {
                startCountdown(leftTime);
            }
        }

        return true;
    }

    /**
     * Marks the box locked and shows the first value before the first tick. A second call while a
     * task exists only resets the flag and text size and keeps the running task.
     */
    public void startCountdown(long countdownTime) {
        countdownFinished = false;
        treasureBoxNotice.setTextSize(12);
        if (countdownTask != null){
            return;
        }
        treasureBoxNotice.setText(SignUtils.DateFormatter.formatCountdown(countdownTime));
        // Each tick subtracts 1000 ms from its own copy of the time, so accuracy depends on the
        // 1000 interval passed to executeInterval on the main dispatcher.
        countdownTask = CoroutineLauncher.executeInterval(Dispatcher.MAIN, new Runnable() {

            long remainingMillis = countdownTime;

            @Override
            public void run() {
                // Update the countdown time
                remainingMillis -= 1000;
                // A null check guards against a view reference that is no longer set when a tick
                // fires.
                if (treasureBoxNotice != null){
                    treasureBoxNotice.setText(SignUtils.DateFormatter.formatCountdown(remainingMillis));
                }
                // Example: starting at 3,500 ms, the ticks show 2,500, 1,500 and 500; at 500 the
                // box is marked finished and the task cancels itself.
                if (remainingMillis < 1000) {
                    if (treasureBoxNotice != null){
                        // At the end the config description is shown, cut to 6 characters, or
                        // cleared when empty.
                        String desc = chestTaskBean == null ? "" : chestTaskBean.desc;
                        if (!TextUtils.isEmpty(desc)) {
                            if (desc.length() > 6) {
                                treasureBoxNotice.setText(desc.substring(0, 6));
                            } else {
                                treasureBoxNotice.setText(desc);
                            }
                        } else {
                            treasureBoxNotice.setText("");
                        }
                        treasureBoxNotice.setTextSize(10);
                    }
                    // Countdown finished
                    countdownFinished = true;
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                }
            }
        }, 1000);
    }

    private void hideTreasureBox(View view) {
        // Hides the box only for now; the next updateTreasureBox call on resume or show makes it
        // visible again.
        treasureBoxLayout.setVisibility(View.GONE);

    }

    /**
     * Opens a generic chooser for any openable content type; the result returns to this fragment
     * with request code 10000 and must reach handleActivityResult.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    /**
     * 获取用户阅读任务配置
     */
    private void fetchUserReadConfig() {
        // Any nonzero response code or unparsable data leaves the stored values unchanged, and
        // failures are ignored.
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                UserReadCfg userReadCfg = (UserReadCfg) AppUtils.convertObjectWithType(response.getData(), new TypeToken<UserReadCfg>() {
                }.getType());
                if (userReadCfg == null) {
                    return;
                }
                // The exchange config is stored even when it is null; the free-ad count and coin
                // balance are written only when present.
                CoinExchangeManager.getInstance().setCoinExchange(userReadCfg.getCoinExchange());
                if (userReadCfg.getCoinExchange() != null && userReadCfg.getCoinExchange().getExchangeFreeAds() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", userReadCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }
                //更新硬币数量
                if (userReadCfg.getAcct() != null) DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", userReadCfg.getAcct().getCoins());
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });
    }

    /**
     * Keeps the refresh header visible for at least one second from the pull. Example: after 400
     * ms, finishRefresh is delayed by 600 ms.
     */
    private void finishRefreshDelayed() {
        if (refreshLayout == null) {
            return;
        }
        long refreshTime = SystemClock.elapsedRealtime() - refreshStartTime;
        if (refreshTime > 1000) {
            refreshLayout.finishRefresh();
        } else {
            int delay = (int) (1000 - refreshTime);
            refreshLayout.finishRefresh(delay);
        }
    }



    /**
     * 添加桌面小组件，type = 2 是领福利组件
     */
    public void showDesktopWidgetPrompt() {
        // Prompts only after today's sign-in, only if the benefit widget is not already on the
        // home screen, and only for the first type-2 widget config with options that is not in
        // status 2.
        if (!SignManager.isSignedToday(AppPrefs.getUserId())) return;
        List<AppBasicInfo.DesktopWidget> all = AppConfigManager.getInstance().getDesktopWidgets();
        if (all == null || all.size() == 0) return;
        if (hasWidgetInstalled(AppBenefitWidget.class)) return;
        AppBasicInfo.DesktopWidget desktopWidget = null;
        for (AppBasicInfo.DesktopWidget widget : all) {
            if (widget != null && widget.type == 2) {
                desktopWidget = widget;
                break;
            }
        }
        if (desktopWidget == null) return;
        if (desktopWidget.confOption == null) return;
        if (desktopWidget.status == 2 ) return;

        int singleDayPopupCounts = desktopWidget.confOption.singleDayPopupCounts;
        int totalPopupCounts = desktopWidget.confOption.totalPopupCounts;

        String benefitShowDate = MultiProcessStore.instance.get(AppWidget2.class).getBenefitShowDate();
        String curDate = SignUtils.DateFormatter.today();

        // No stored date means the first prompt ever, which is allowed when both limits are
        // positive and starts the counters at 1 and 1.
        if (TextUtils.isEmpty(benefitShowDate)) {
            //首次唤起
            if (singleDayPopupCounts > 0 && totalPopupCounts > 0) requestPinWidget(curDate, 1, 1);
            return;
        }

        int benefitShowDayCount = MultiProcessStore.instance.get(AppWidget2.class).getBenefitShowDayCount();
        int benefitShowTotalCount = MultiProcessStore.instance.get(AppWidget2.class).getBenefitShowTotalCount();
        //判断日期是否是同一天
        if (TextUtils.equals(curDate, benefitShowDate)) {
            // On the same day both limits must still have room. Example: with a daily limit of 1
            // and a day count of 1 it returns, while a day count of 0 prompts and stores day 1.
            if (benefitShowDayCount >= singleDayPopupCounts) return;
            if (benefitShowTotalCount >= totalPopupCounts) return;
            requestPinWidget(curDate, benefitShowDayCount + 1, benefitShowTotalCount + 1);
        } else {
            // A new day resets the day count to 1 but keeps adding to the total. Example: with a
            // total limit of 3 and total 1, the prompt stores day 1 and total 2.
            if (singleDayPopupCounts <= 0) return;
            if (benefitShowTotalCount >= totalPopupCounts) return;
            requestPinWidget(curDate, 1, benefitShowTotalCount + 1);
        }
    }

    /**
     * True when at least one instance of the given widget provider is placed.
     */
    private boolean hasWidgetInstalled(@NonNull Class<?> receiver) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getContext());
        ComponentName componentName = new ComponentName(getContext(), receiver);
        int[] appWidgetIds = widgetManager.getAppWidgetIds(componentName);
        return (appWidgetIds != null && appWidgetIds.length > 0);
    }

    /**
     * Requests a home-screen pin of the benefit widget on API 26+ when the launcher supports it,
     * and records the date and counters passed in. Nothing happens on older or unsupported
     * devices.
     */
    private void requestPinWidget(String date, int dayCount, int totalCount) {
        AppWidgetManager mAppWidgetManager = null;
        if (Build.VERSION.SDK_INT >= 23) {
            mAppWidgetManager = getActivity().getSystemService(AppWidgetManager.class);
        }
        ComponentName myAppWidgetProvider = new ComponentName(getContext(), AppBenefitWidget.class);
        // 桌面小组件是通过PendingIntent返回设置结果的
        if (Build.VERSION.SDK_INT >= 26 && mAppWidgetManager.isRequestPinAppWidgetSupported()) {

            // The pin result comes back as a broadcast to AppBenefitWidget through this immutable
            // PendingIntent.
            AppState.instance.markActive();
            Intent pinnedShortcutCallbackIntent = new Intent(getContext(), AppBenefitWidget.class);
            PendingIntent successCallback;
            successCallback = PendingIntent.getBroadcast(getContext(), 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The request is skipped when MainActivity reports it is not running, but the counters
            // below are still stored, so a skipped attempt counts against the limits.
            boolean isAppBackground = false;
            if (getActivity() instanceof MainActivity) {
                isAppBackground = !((MainActivity) getActivity()).isRunning;
            }
            if (!isAppBackground) {
                try {
                    // The stat is reported only when the launcher accepts the request; exceptions
                    // from the request are caught and logged.
                    boolean result = mAppWidgetManager.requestPinAppWidget(myAppWidgetProvider, null, successCallback);
                    if (result) {
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("type", "2");
                        StatisticsManager.getInstance().reportEvent("56-1-1", "show", StatisticsManager.getInstance().buildParams(0, "", hashMap));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MultiProcessStore.instance.get(AppWidget2.class).setBenefitShowDate(date);
            MultiProcessStore.instance.get(AppWidget2.class).setBenefitShowDayCount(dayCount);
            MultiProcessStore.instance.get(AppWidget2.class).setBenefitShowTotalCount(totalCount);
        }
    }
    /**
     * Cancels the delayed popup if it has not run yet and dismisses it if it is showing.
     */
    private void dismissPopup() {
        if (webViewGroup == null) {
            return;
        }
        webViewGroup.removeCallbacks(hideTipRunnable);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Posted with a 300 ms delay in onPermissionEvent and removed in dismissPopup; running it
     * shows the permission popup.
     */
    private final Runnable hideTipRunnable = () -> showPermissionPopup();

    /**
     * Shows the calendar-permission explanation under the explain text view, only when the web
     * view's context is an Activity.
     */
    private void showPermissionPopup() {
        if (webViewGroup == null) {
            return;
        }
        Context context = webViewGroup.getContext();
        if (context instanceof Activity) {
            View popupContentView = View.inflate((Activity) context, R.layout.pop_layput_permission, null);
            TextView textView = popupContentView.findViewById(R.id.permission_content);
            textView.setText(R.string.permission_calender);
            // The width is the screen width minus 40 dp; focusable is true so the popup takes
            // touches while shown.
            popupWindow = new PopupWindow(popupContentView, Util.Size.getScreenWidth() - Util.Size.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 点击其他地方弹窗消失
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // Anchored at the explain text view with end gravity, shifted 20 dp left and 15 dp up.
            popupWindow.showAsDropDown(streamExplainTextView, Util.Size.dp2px(-20), Util.Size.dp2px(-15), Gravity.END);
        }
    }
}
