/*
 * Lets JavaScript in a YYCustomWebView call into the native app. The page calls the
 * @JavascriptInterface methods, which read preferences and remote config, post EventBus events,
 * open activities and dialogs, and start purchases. These calls arrive on the WebView's bridge
 * thread, not the main thread, so methods that touch views or show dialogs post their work through
 * YYHandler.runOnUi. Results go back to the page either as return values or as "javascript:" URLs
 * passed to webView.loadUrl, usually naming a callback function the page supplied. Many methods
 * cast webView.getContext() to a concrete activity type and so assume that host. Instance fields
 * hold the last book request, a per-page string map and optional listeners, while static fields
 * hold callback names and flags shared by every bridge.
 */
package com.evveza.adreader.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.umeng.analytics.MobclickAgent;
import com.evveza.adreader.activity.AboutActivity;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.activity.PrivacyCusWebActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SplashActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.bi.AdSdkHelper;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.business.update.UpdateDialog;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.OpenApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.service.event.CoinExchangeEvent;
import com.evveza.adreader.service.event.ExchangeVipEvent;
import com.evveza.adreader.service.event.GoWelfareEvent;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.LoginEvent;
import com.evveza.adreader.service.event.UrlShowEvent;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.service.pay.PaySuccessListener;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.welfare.SignInDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;
import com.evveza.adreader.ui.setting.PrivacyManagerActivity;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CommonParams;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.adreader.util.SearchStatCache;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.listener.DialogCloseListener;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.adreader.view.listener.TraceProvider;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.view.dlg.GCAuthRealNameDialog;
import com.evveza.adreader.view.dlg.GCChoicePayDialog;
import com.evveza.adreader.view.dlg.GCCommonDialog;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.manager.dialog.DialogDataTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.UserInfoCache;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.data.user.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewJsBridge {

    public static int sharedIntOne;
    public static int sharedIntTwo;
    public static boolean sharedFlagOne;
    public static boolean sharedFlagTwo;
    public static boolean sharedFlagThree;

    /**
     * Key/value store that belongs to this bridge. setPageStr fills it and getPageStr reads it
     * back. It is held only in memory and lasts as long as this bridge.
     */
    Map<String, String> pageStrings;
    /**
     * Host view. Its context supplies the activity for navigation and dialogs, and its loadUrl
     * carries results and callbacks back into the page.
     */
    YYCustomWebView webView;
    private CloseListener webViewCloseListener;
    /**
     * Starts true. showInsertScreenAd and updateBenefitInfo set it to false, and nothing in this
     * class sets it back, so once closed it stays closed for this bridge.
     */
    private boolean canShowInsertScreenAd = true;
    /**
     * These four fields hold the last arguments seen by addBookToShelfOrRead
     * (addBookToShelfAndRead updates all but isRead). reAddBookToShelfOrRead replays them.
     */
    private boolean isRead;
    private String bookInfoStr;
    private String from;
    private int chapterId;
    /**
     * Optional. gotoBookShelf, gotoBookStore and goMain close it before they navigate, and
     * isCanGoBack forwards the page's flag to it. Each of these skips it while it is null.
     */
    private DialogCloseListener closeNewBookListener;
    /**
     * Optional host callbacks used by share and bindAliPay. While it is null, both calls are
     * dropped without any feedback to the page.
     */
    private YYCustomWebView.WebViewJsListener jsListener;
    /**
     * When set, getTrace asks this provider first, instead of reading mFrom from the hosting
     * activity.
     */
    private TraceProvider traceListener;

    public void setJsListener(YYCustomWebView.WebViewJsListener jsListener) {
        this.jsListener = jsListener;
    }

    public void setTraceListener(TraceProvider traceListener) {
        this.traceListener = traceListener;
    }

    public void setCloseListener(CloseListener webViewCloseListener) {
        this.webViewCloseListener = webViewCloseListener;
    }

    public void setCloseNewBookListener(DialogCloseListener listener) {
        this.closeNewBookListener = listener;
    }

    /**
     * pageStrings is created here, so the page-string calls work straight after construction.
     * Every listener stays null until its setter runs.
     */
    public WebViewJsBridge(YYCustomWebView webView) {
        this.webView = webView;
        pageStrings = new HashMap<>();
    }

    @JavascriptInterface
    public String getBooks(String sceneCode) {
        // Only scene "8001" gets the scene-specific list. Any other code, including null, falls
        // back to the general cache, which is the same string getBookCacheData returns.
        if ("8001".equals(sceneCode)) {
            return SearchStatCache.INSTANCE.getSceneBooks();
        } else {
            return SearchStatCache.INSTANCE.getBookCacheData();
        }
    }

    @JavascriptInterface
    public void bookReader(String bookInfoStr, int chapterId, String from) {
        // With isRead true, the book is added if it is missing, then the reader opens. Everything
        // except the final activity start runs on the calling bridge thread.
        addBookToShelfOrRead(bookInfoStr, chapterId, from, true);
    }

    @JavascriptInterface
    public void addToBookShelf(String bookInfoStr, int chapterId, String from) {
        // With isRead false, the book is added, a toast confirms it, and the method returns
        // without opening the reader.
        addBookToShelfOrRead(bookInfoStr, chapterId, from, false);
    }

    @JavascriptInterface
    public boolean CheckInstall(String packageName) {
        // Same lookup as checkAppInstalled.
        return AppUtils.isAppInstalled(packageName);
    }

    /**
     * 打开QQ聊天页面
     */
    @JavascriptInterface
    public void openQQ(String qqNum) {
        // Posts to the main thread before launching. openQqChat shows a toast instead of launching
        // when the target package is absent.
        YYHandler.getInstance().runOnUi(() -> openQqChat(qqNum));
    }

    /**
     * 打开阅读历史页面
     */
    @JavascriptInterface
    public void openReadHistory() {
        try {
            // Needs an Activity host. Any failure, including a failed cast, is caught and only
            // printed, so the page gets no result either way.
            Intent intent = new Intent((Activity) webView.getContext(), ReadHistoryActivity.class);
            intent.putExtra("tabIsHide", false);
            intent.putExtra("trace", "");
            ((Activity) webView.getContext()).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个性化推荐开关状态
     */
    @JavascriptInterface
    public boolean getPersonRecommendOpen() {
        return AppPrefs.isPersonRecommendOpen();
    }

    /**
     * 设置个性化推荐开关
     */
    @JavascriptInterface
    public void setPersonRecommendOpen() {
        AppPrefs.setPersonRecommendOpen();
    }

    /**
     * 奖励任务是否可显示
     */
    @JavascriptInterface
    public boolean isRewardTaskCanShow(int siteId) {
        // siteId is not consulted. The result is true only for a non-VIP user while remote config
        // has not closed reward tasks.
        return !AppPrefs.isVip() && !AppConfigManager.getInstance().isRewardTaskClosed();
    }

    /**
     * 加密字符串
     */
    @JavascriptInterface
    public String encrypt(String info) {
        // Null or empty input returns "" before CommonParams is called.
        if (TextUtils.isEmpty(info)) return "";
        return CommonParams.encrypt(EvveZaApplication.getContext(), info);
    }

    /**
     * 日志打点
     */
    @JavascriptInterface
    public String generateTrace(String preTrace, String currKey, String currId, HashMap<String, String> args) {
        // JavaScript picks an overload by the number of arguments. This one passes the extra
        // key/value map through to buildTraceWithArgs.
        return StatisticsManager.getInstance().buildTraceWithArgs(preTrace, currKey, currId, args);
    }

    /**
     * 日志打点
     */
    @JavascriptInterface
    public String generateTrace(String preTrace, String currKey, String currId) {
        return StatisticsManager.getInstance().buildTrace(preTrace, currKey, currId);
    }

    /**
     * 自定义统计分析
     */
    @JavascriptInterface
    public void setBiData(String path, String jsonData) {
        StatisticsManager.getInstance().setBiData(path, jsonData);
    }

    /**
     * 跳转指定地址
     */
    @JavascriptInterface
    public void pageJump(String jumpUrl, String title, String trace) {
        Context context = webView.getContext();
        // Hosts that are not an Activity make this call do nothing, without reporting it to the
        // page.
        if (context instanceof Activity) {
            AppUtils.pageJump((Activity) context, jumpUrl, title, trace);
        }
    }

    /**
     * 获取用户id
     */
    @JavascriptInterface
    public String getUserId() {
        return AppPrefs.getUserId();
    }

    /**
     * 通过包名打开应用
     */
    @JavascriptInterface
    public void startApp(String packageName) {
        AppUtils.startApp(webView.getContext(), packageName);
    }

    /**
     * 通过scheme打开应用
     */
    @JavascriptInterface
    public void startAppUseScheme(String path) {
        // Requires a WebViewActivity host. The cast runs on the calling thread before the post, so
        // a different host fails inside the JavaScript call.
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            // NEW_TASK makes the activity resolved from the scheme start in its own task, not on
            // top of this app's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });
    }

    /**
     * 签名URL
     */
    @JavascriptInterface
    public String signUrl(String url) {
        return ActionUrl.signUrl(url);
    }

    @JavascriptInterface
    public String signUrlWithPostParams(String url, String params) {
        // The page sends the POST fields as one string. AppUtils.parseParams turns it into a map,
        // which goes to the context-aware signUrl overload together with the URL.
        HashMap<String, String> postParams = AppUtils.parseParams(params);
        return ActionUrl.signUrl(webView.getContext(), url, postParams);
    }

    /**
     * 检测第三方应用是否安装
     * @param packageName
     * @return
     */
    @JavascriptInterface
    public boolean checkAppInstalled(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    // Get some parameters from the js.
    @JavascriptInterface
    public String getParamsValue(String key) {
        // A null or empty key returns "" without a lookup, so the page cannot tell it apart from a
        // stored empty value.
        if (TextUtils.isEmpty(key)) return "";
        return AppUtils.getParam(key);
    }

    // Save some parameters from the js.
    @JavascriptInterface
    public void saveParams(String key, String value) {
        // An empty key is ignored. The value is passed through as given, even when it is empty or
        // null.
        if (TextUtils.isEmpty(key)) return;
        AppUtils.saveParam(key, value);
    }

    @JavascriptInterface
    public void loginSuccessByPhone() {
        // Only posts code 102 on the default bus, and changes no state here.
        EventBus.getDefault().post(new BusBooleanEvent(102, true));
    }

    @JavascriptInterface
    public void newBindSuccessByPhone(String phone) {
        // The cached user gets the new phone number before code 103 is posted, so subscribers
        // already read the new value. If no user is cached, the event is still posted.
        UserInfo userInfo = UserInfoCache.instance.getUserInfo();
        if (userInfo != null) {
            userInfo.phone = phone;
            UserInfoCache.instance.saveUserInfo(userInfo);
        }
        EventBus.getDefault().post(new BusBooleanEvent(103, true));
    }

    @JavascriptInterface
    public boolean isLoginUser() {
        return AppPrefs.isLogin();
    }

    @JavascriptInterface
    public int getUserCoinNum() {
        // The cached balance is written by refreshCoinExchangeConfig from the account section of
        // the read-task config. It defaults to 0 before any refresh. The cast assumes the store
        // holds an Integer for this key.
        Integer coins = (Integer) DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
        return coins;
    }

    @JavascriptInterface
    public boolean getAppNeedUpdate() {
        String checkState = AppPrefs.getUpdateState();
        // True only while the stored update state equals ACTION_SHOW_TEXT. showAppUpdateDialog
        // writes ACTION_HIDE when its check finds no update, which turns this false.
        return AppConstants.ACTION_SHOW_TEXT.equals(checkState);
    }

    @JavascriptInterface
    public void loginByWechat() {
        // The hide-open-ad flag is raised before the code is requested. The scene string is the
        // only thing that tells this login request apart from the bind variants below.
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_login");
    }

    @JavascriptInterface
    public void bindByWechat() {
        EvveZaApplication.getInstance().setHideOpenAd(true);
        // Same bind scene as bindWechat and the two-argument overload, so all three start the same
        // request.
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_bind");
    }

    @JavascriptInterface
    public void bindByWechat(String wxAppId, String wxAppKey) {
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_bind");
    }

    @JavascriptInterface
    public void bindWechat() {
        EvveZaApplication.getInstance().setHideOpenAd(true);
        WechatApi.getInstance().requestWechatCode("account_manager_wechat_bind");
    }

    @JavascriptInterface
    public void logoutSuccess() {
        // Only posts code 106.
        EventBus.getDefault().post(new BusBooleanEvent(106, true));
    }

    @JavascriptInterface
    public void logoffSuccess() {
        // Only posts code 1002.
        EventBus.getDefault().post(new BusBooleanEvent(1002, true));
    }

    @JavascriptInterface
    public String getNetType() {
        return AppUtils.getNetTypeName();
    }

    @JavascriptInterface
    @SuppressLint("SourceLockedOrientationActivity")
    public void setScreenOrientation(String orientation) {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> {
            // Only "landscape" has an effect, which is to refresh the game float coin view. Any
            // other value, "portrait" included, does nothing.
            if ("landscape".equals(orientation)) {
                activity.updateGameFloatCoinView();
            }
        });
    }

    @JavascriptInterface
    public void openAdvertisingDebugView() {
    }

     /** 获取书架容器尺寸 */
    @JavascriptInterface
    public String getBookshelfContainerSize() {
        // Returns "width,height" in pixels: screen width minus 30dp, then a fixed 135dp. Because +
        // is evaluated left to right, the subtraction happens before the string is joined. Example
        // at density 3 on a 1080px-wide screen: 1080 - 90 = 990 and 135dp = 405, giving width 990
        // and height 405.
        return ScreenUtils.getScreenWidth(Util.getApp()) - Util.Size.dp2px(30.0f) +"," + Util.Size.dp2px(135.0f);
    }

    @JavascriptInterface
    public int getChargeAgreementCheckState() {
        // When the app config or its recharge section is missing, the fallback is 2. Otherwise the
        // config's checkbox value is passed through unchanged.
        if (AppConfigManager.getInstance().getAppConfig() != null && AppConfigManager.getInstance().getAppConfig().getRechargeConf() != null) {
            return AppConfigManager.getInstance().getAppConfig().getRechargeConf().getCheckbox();
        }
        return 2;
    }

    @JavascriptInterface
    public void disableWebviewRefresh() {
        // AdDispatcher is called on the main thread.
        YYHandler.getInstance().runOnUi(() -> AdDispatcher.getInstance().disableRefresh());
    }

    /**
     * onNoUpdate stores ACTION_HIDE so getAppNeedUpdate turns false. onHasUpdate leaves the stored
     * state unchanged.
     */
    private void showAppUpdateDialog() {
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.checkUpdate(webView.getContext(), true);
        updateDialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onNoUpdate() {
                AppPrefs.setUpdateState(AppConstants.ACTION_HIDE);
            }

            @Override
            public void onHasUpdate() {

            }
        });

    }

    @JavascriptInterface
    public void checkAppUpdate() {
        // Posted to the main thread because the update check may show a dialog.
        YYHandler.getInstance().runOnUi(() -> showAppUpdateDialog());

    }


    @JavascriptInterface
    public String getBookCacheData() {
        return SearchStatCache.INSTANCE.getBookCacheData();
    }

    @JavascriptInterface
    public void bookCacheClick(String bookId) {
        // Fixed to scene "5004". webBookClick and webBookShow take the scene from the page
        // instead.
        SearchStatCache.INSTANCE.forScene("5004").onBookClick(bookId);
    }

    @JavascriptInterface
    public void bookCacheShow(String bookId) {
        SearchStatCache.INSTANCE.forScene("5004").onBookShow(bookId);
    }

    @JavascriptInterface
    public void webBookClick(String sceneCode, String bookId) {
        SearchStatCache.INSTANCE.forScene(sceneCode).onBookClick(bookId);
    }

    @JavascriptInterface
    public void webBookShow(String sceneCode, String books) {
        // books is a comma-separated id list, and a null or empty list skips reporting. Ids are
        // not trimmed. Example: "12,34" gives ["12", "34"], and "12, 34" gives ["12", " 34"].
        if (!TextUtils.isEmpty(books)) {
            String[] bookIds = books.split(",");
            SearchStatCache.INSTANCE.forScene(sceneCode).onBooksShow(bookIds);
        }
    }

    @JavascriptInterface
    public void openUrlByNewWebView(String url, String action, String title) {
        // Order matters. A book-detail path goes to BookDetailActivity first, then a login path
        // becomes an event. Only URLs matching neither open a new WebViewActivity.
        if (handleBookDetailUrl(url)) {
            return;
        }
        if (handleLoginUrl(url, "")) {
            return;
        }
        // The activity is resolved on the bridge thread and captured for the main-thread lambda.
        Activity activity = AppUtils.getActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> {
            // Any action outside this list, including null, is replaced by "unknown". "" is in the
            // list, so an empty action passes through unchanged. Example: "vip" opens with action
            // "unknown", and "coins" keeps "coins".
            if ("recharge".equals(action) || "login".equals(action) ||
                    "account".equals(action) || "bind".equals(action) ||
                    "noRefresh".equals(action) || "game".equals(action) ||
                    "gameCenter".equals(action) || "taskCenter".equals(action) ||
                    "privilegeAd".equals(action) || "".equals(action) ||
                    "signin".equals(action) || "raffle".equals(action) ||
                    "benefit".equals(action) || "coins".equals(action)
            ) {
                // The plain variant always passes an empty trace.
                WebViewActivity.showWithTrace(activity, url, action, title, "");
            } else {
                WebViewActivity.showWithTrace(activity, url, "unknown", title, "");
            }
        });
    }

    @JavascriptInterface
    public void openUrlByNewWebViewWithColor(String url, String action, String title, String color) {
        // Same filtering and whitelist as openUrlByNewWebView. The status-bar color is passed
        // through as given.
        if (handleBookDetailUrl(url)) {
            return;
        }
        if (handleLoginUrl(url, "")) {
            return;
        }
        Activity activity = AppUtils.getActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> {
            if ("recharge".equals(action) || "login".equals(action) ||
                    "account".equals(action) || "bind".equals(action) ||
                    "noRefresh".equals(action) || "game".equals(action) ||
                    "gameCenter".equals(action) || "taskCenter".equals(action) ||
                    "privilegeAd".equals(action) || "".equals(action) ||
                    "signin".equals(action) || "raffle".equals(action) ||
                    "benefit".equals(action) || "coins".equals(action)
            ) {
                // The final argument gets the caller's original action in both branches, even when
                // the action slot itself receives "unknown".
                WebViewActivity.showAndSetStatusBarColorWithTrace(activity, url, action, title, color, action);
            } else {
                WebViewActivity.showAndSetStatusBarColorWithTrace(activity, url, "unknown", title, color, action);
            }
        });
    }

    @JavascriptInterface
    public void openUrlByNewWebViewWithTrace(String url, String action, String title, String trace) {
        if (handleBookDetailUrl(url)) {
            return;
        }
        // The caller's trace is also carried into the login event, so the login flow receives it.
        if (handleLoginUrl(url, trace)) {
            return;
        }
        Activity activity = AppUtils.getActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> {
            if ("recharge".equals(action) || "login".equals(action) ||
                    "account".equals(action) || "bind".equals(action) ||
                    "noRefresh".equals(action) || "game".equals(action) ||
                    "gameCenter".equals(action) || "taskCenter".equals(action) ||
                    "privilegeAd".equals(action) || "".equals(action) ||
                    "signin".equals(action) || "raffle".equals(action) ||
                    "benefit".equals(action) || "coins".equals(action)
            ) {
                WebViewActivity.showWithTrace(activity, url, action, title, trace);
            } else {
                WebViewActivity.showWithTrace(activity, url, "unknown", title, trace);
            }
        });
    }

    @JavascriptInterface
    public void openUrlByBrowser(String url, boolean needWifi, String toast) {
        // Posted to the main thread because a confirm dialog may be shown.
        YYHandler.getInstance().runOnUi(() -> openUrlByBrowserChecked(needWifi, toast, url));
    }

    // 需要wifi且当前非wifi时先弹窗确认再打开浏览器
    private void openUrlByBrowserChecked(boolean needWifi, String toast, String url) {
        try {
            // The dialog appears only when wifi is required, the network type is not 1, and a
            // message is supplied. An empty toast skips the dialog, so the browser opens at once
            // even off wifi.
            if (needWifi && AppUtils.getNetworkType(webView.getContext()) != 1 && !TextUtils.isEmpty(toast)) {
                // Requires a FragmentActivity host. A failed cast is caught below and only
                // printed, so nothing opens.
                FragmentManager supportFragmentManager = ((FragmentActivity) webView.getContext()).getSupportFragmentManager();
                DialogManager.getInstance().showConfirmDialog(supportFragmentManager, toast, "", "", 0, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only confirm opens the browser. Cancel closes the dialog and leaves the
                        // page as it is.
                        openBrowser(url);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onViewCreate() {
                    }
                });
                // Returning here stops the browser from opening before the user confirms.
                return;
            }
            openBrowser(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBrowser(String url) {
        AppUtils.openBrowser((Activity) webView.getContext(), url);
    }

    @JavascriptInterface
    public void runGameByNewWebView(String url, String action, String title, String icon, String gameId) {
        YYHandler.getInstance().runOnUi(() -> {
        });
    }

    @JavascriptInterface
    public void gotoSetting() {
        // Opens AboutActivity on the main thread.
        YYHandler.getInstance().runOnUi(() -> gotoSetting0());
    }

    private void gotoSetting0() {
        AppUtils.startActivityTo((Activity) webView.getContext(), AboutActivity.class);
    }

    @JavascriptInterface
    public void openNotificationPage() {
        SignUtils.openNotificationSettings((Activity) webView.getContext());
    }

    @JavascriptInterface
    public boolean isNotificationEnabled() {
        return SignUtils.isNotificationEnabled(webView.getContext());
    }

    @JavascriptInterface
    public void downloadAndInstallApk(String url, String title) {
        // Same call as downloadfile.
        DownloadService.downloadAndInstall(webView.getContext(), url, title);
    }

    @JavascriptInterface
    @Deprecated
    public void downloadAndInstallApkWithCallback(String url, String title, String callBack) {
        // Only progress whose reported URL equals the URL requested here reaches the page.
        // onDownloadProgress does the comparison.
        DownloadService.downloadAndInstallWithCallback(webView.getContext(), url, title, (downloadUrl, progress) -> onDownloadProgress(url, callBack, downloadUrl, progress));
    }

    @JavascriptInterface
    public void setDownloadApkCallback(String callBack) {
        // Registers a callback that forwards progress for any download, each report tagged with
        // its URL.
        DownloadService.setDownloadCallback((downloadUrl, progress) -> notifyDownloadResult(callBack, downloadUrl, progress));
    }

    @JavascriptInterface
    public void openGameRewardVideo(String openAppId, String openTs, String openSign, String outOrderId, String ownerId, String callBack) {
        rewardCallback = callBack;
    }

    @JavascriptInterface
    public String getAuthCodeForOpenapi(String openAppId, String openTs, String openSign) {
        // Returns the OpenApi auth code for the given app id, timestamp and signature, computed
        // synchronously on the bridge thread.
        return OpenApi.instance().getAuthCode(webView.getContext(), openAppId, openTs, openSign);
    }

    @JavascriptInterface
    public void goWelfare() {
        EventBus.getDefault().post(new GoWelfareEvent());
    }

    @JavascriptInterface
    public void gotoBookShelf() {
        // Closes the optional overlay first. Outside MainActivity, it starts MainActivity and
        // finishes the current activity. handleUri then runs in both cases with the original
        // context to select the shelf tab.
        if (closeNewBookListener != null)
            closeNewBookListener.close();

        Context context = webView.getContext();
        if (!(context instanceof MainActivity)) {
            context.startActivity(new Intent(context, MainActivity.class));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        AppUtils.handleUri((Activity) context, "evveza://tab/bookShelf", "", "");
    }

    @JavascriptInterface
    public void gotoBookStore() {
        // Same flow as gotoBookShelf, but it selects the store tab.
        if (closeNewBookListener != null)
            closeNewBookListener.close();

        Context context = webView.getContext();
        if (!(context instanceof MainActivity)) {
            context.startActivity(new Intent(context, MainActivity.class));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        AppUtils.handleUri((Activity) context, "evveza://tab/bookStore", "", "");
    }

    @JavascriptInterface
    public void share(String trace, int bookId, String bookName, String des, String picUrl) {
        // Forwarded only while jsListener is set. Otherwise the share request is dropped.
        if (jsListener != null) {
            jsListener.share(trace, bookId, bookName, des, picUrl);
        }
    }

    @JavascriptInterface
    public void savePrivacyPerDotNeedShow(String value) {
        AppUtils.savePrivacyPerDot(value);
    }

    @JavascriptInterface
    public boolean getPrivacyPerDotNeedShow(String value) {
        return AppUtils.isPrivacyPerDotNeedShow(value);
    }

    @JavascriptInterface
    public boolean getSignSwitch() {
        // Returns false without a web view.
        if (webView == null) {
            return false;
        }
        Context context = webView.getContext();
        // With calendar read permission, looks for an event whose title embeds the app name.
        // Without permission it returns false and does not request it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            String eventName = "【" + AppUtils.getAppName() + "】每日签到领，连续签到翻倍领";
            return CalendarReminderUtil.hasCalendarEvent(context, eventName);
        }
        return false;

    }

    @JavascriptInterface
    public void signSwitchChange(boolean state) {
        // Only posts the requested state. The calendar change itself happens in whichever
        // subscriber handles the event.
        EventBus.getDefault().post(new PermissionCalenderEvent(state));
    }

    @JavascriptInterface
    public boolean normalRaffleVip() {
        // A missing switch config counts as enabled. yueBiSwitchEnable and isEarnCoinEnable use
        // the same default.
        if (AppConfigManager.getInstance().getSwitchConfig() == null) {
            return true;
        }
        boolean isVip = AppPrefs.isVip();
        return AppConfigManager.getInstance().getSwitchConfig().isNormalRaffleVip(isVip);
    }

    @JavascriptInterface
    public boolean yueBiSwitchEnable() {
        if (AppConfigManager.getInstance().getSwitchConfig() == null) {
            return true;
        }
        return AppConfigManager.getInstance().getSwitchConfig().isNormalRecharge();
    }

    @JavascriptInterface
    public boolean getWelfareTabIsShow() {
        return AdIdManager.getInstance().isWelfareTabShow();
    }

    @JavascriptInterface
    public boolean isEarnCoinEnable() {
        if (AppConfigManager.getInstance().getSwitchConfig() == null) {
            return true;
        }
        return AppConfigManager.getInstance().getSwitchConfig().isEarnCoinEnable();
    }

    @JavascriptInterface
    public void downloadfile(String url, String title) {
        // Same call as downloadAndInstallApk.
        DownloadService.downloadAndInstall(webView.getContext(), url, title);
    }

    @JavascriptInterface
    public void changeSex(String sex) {
        AppPrefs.setSex(sex);
    }

    @JavascriptInterface
    public String getChannelIdFromJS() {
        return AppUtils.getChannelId();
    }

    @JavascriptInterface
    public boolean getIsBaseMode() {
        return AppState.instance.getAppMode() == 2;
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        return Util.App.getStatusBarHeight();
    }

    @JavascriptInterface
    public int getStatusBarHeightPx() {
        // Treats the raw status-bar height as dp and converts it. Example: 24 at density 3 returns
        // 72, while getStatusBarHeight returns 24.
        return SignUtils.dp2px(webView.getContext(), Util.App.getStatusBarHeight());
    }

    private void preparePay(String payType) {
        // Installs a checker on ReadViewListener. When it runs, it asks the page to check the
        // status of this payType, but only while the host is still alive.
        ReadViewListener.setPayStatusChecker(() -> checkPayStatusIfAlive(payType));
    }

    private void checkPayStatusIfAlive(String payType) {
        // Skipped when the web view is gone or its activity is finishing, so no script is loaded
        // into a closing page. Otherwise the page's checkPayStatus runs on the main thread.
        if (webView != null && !AppUtils.getActivity(webView.getContext()).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> notifyPayStatus(payType));
        }
    }

    @JavascriptInterface
    public void onProductSelect(String productId) {
        // Asks GooglePay whether productId has a pending "inapp" order. It requires an Activity
        // host and does nothing otherwise.
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            GooglePay.create(activity)
                    .setStateCallback(data -> {

                    })
                    .checkPendingOrder(productId, "inapp");
        }
    }

    @JavascriptInterface
    public void adNewRecharge(String payType, String payData, String orderId) {
        // A second tap inside ClickUtil's fast window is dropped before any payment state is
        // touched.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            // preparePay runs before the purchase starts, so the status checker is already in
            // place while the flow is in progress.
            preparePay(payType);
            GooglePay pay = GooglePay.create(activity);
            pay.setCallback(new GooglePay.PaymentCallback() {

                @Override
                public void onSuccess() {
                    // On success the page is told first, with an empty argument. Then payListener
                    // posts code 1101 and, because fromBuy is true, calls buy(false), which opens
                    // the buy dialog on the main thread.
                    webView.loadUrl("javascript:onPurchaseStateConfirm('" + "" + "')");
                    ToastUtil.showToast(EvveZaApplication.getContext(), "支付成功", Toast.LENGTH_SHORT);
                    if (payListener != null) {
                        payListener.onPaySuccess(true, false);
                    }
                    ReadViewListener.onPaySuccess();
                }

                @Override
                public void onSuccessData(Map<String, String> map) {
                    // Called for a transaction that is still processing. The user sees a toast,
                    // and neither the page nor payListener is notified.
                    ToastUtil.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "取消支付", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }).pay(payData, "inapp");
        }
    }

    /**
     * Same as the three-argument form, with two differences. It stores callback in the static
     * rewardCallback, and it reports fromBuy false, so success posts code 1101 but opens no buy
     * dialog.
     */
    @JavascriptInterface
    public void adNewRecharge(String payType, String payData, String orderId, String callback) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            rewardCallback = callback;
            preparePay(payType);
            GooglePay pay = GooglePay.create(activity);
            pay.setCallback(new GooglePay.PaymentCallback() {

                @Override
                public void onSuccess() {
                    webView.loadUrl("javascript:onPurchaseStateConfirm('" + "" + "')");
                    ToastUtil.showToast(EvveZaApplication.getContext(), "支付成功", Toast.LENGTH_SHORT);
                    if (payListener != null) {
                        payListener.onPaySuccess(false, false);
                    }
                    ReadViewListener.onPaySuccess();
                }

                @Override
                public void onSuccessData(Map<String, String> map) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "取消支付", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }).pay(payData, "inapp");
        }
    }

    @JavascriptInterface
    public void adNewRechargeAndBuy(String payType, String payData, boolean isFullBook, String orderId) {
        // Uses isSlowDoubleClick, a different duplicate-tap window from the other purchase calls.
        if (ClickUtil.isSlowDoubleClick()) {
            return;
        }
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            preparePay(payType);
            GooglePay pay = GooglePay.create(activity);
            pay.setCallback(new GooglePay.PaymentCallback() {

                // Success passes isFullBook as autoBuy, so buy(isFullBook) follows. Unlike
                // adNewRecharge, the page gets no onPurchaseStateConfirm call.
                @Override
                public void onSuccess() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "支付成功", Toast.LENGTH_SHORT);
                    if (payListener != null) {
                        payListener.onPaySuccess(true, isFullBook);
                    }
                    ReadViewListener.onPaySuccess();
                }

                @Override
                public void onSuccessData(Map<String, String> map) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "取消支付", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }).pay(payData, "inapp");
        }
    }

    @JavascriptInterface
    public void adRechargeAndBuy(String payType, String payData, boolean isFullBook) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // No preparePay runs for this flow, so no pay status checker is installed for it.
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            GooglePay pay = GooglePay.create(activity);
            pay.setCallback(new GooglePay.PaymentCallback() {

                @Override
                public void onSuccess() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "支付成功", Toast.LENGTH_SHORT);
                    if (payListener != null) {
                        payListener.onPaySuccess(true, isFullBook);
                    }
                    ReadViewListener.onPaySuccess();
                }

                @Override
                public void onSuccessData(Map<String, String> map) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "取消支付", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }).pay(payData, "inapp");
        }
    }

    @JavascriptInterface
    public void adRecharge(String payType, String payData) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            preparePay(payType);
            GooglePay pay = GooglePay.create(activity);
            pay.setCallback(new GooglePay.PaymentCallback() {

                // Success notifies payListener and ReadViewListener before the toast, and makes no
                // call into the page.
                @Override
                public void onSuccess() {
                    if (payListener != null) {
                        payListener.onPaySuccess(true, false);
                    }
                    ReadViewListener.onPaySuccess();
                    ToastUtil.showToast(EvveZaApplication.getContext(), "支付成功", Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccessData(Map<String, String> map) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "取消支付", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }).pay(payData, "inapp");
        }
    }

    @JavascriptInterface
    public void monthlyPayment(String payType, String payData, String orderId) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (webView != null && webView.getContext() instanceof Activity) {
            // preparePay runs before the Activity cast. The order does not matter, because both
            // happen before pay is started.
            preparePay(payType);
            Activity activity = (Activity) webView.getContext();
            GooglePay pay = GooglePay.create(activity);
            pay.setCallback(new GooglePay.PaymentCallback() {

                @Override
                public void onSuccess() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "支付成功", Toast.LENGTH_SHORT);
                    if (payListener != null) {
                        payListener.onPaySuccess(true, false);
                    }
                    ReadViewListener.onPaySuccess();
                }

                @Override
                public void onSuccessData(Map<String, String> map) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "您有一条交易处理中，请稍后", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(EvveZaApplication.getContext(), "取消支付", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ToastUtil.showToast(EvveZaApplication.getContext(), errMsg, Toast.LENGTH_SHORT);
                }
            }).pay(payData, "subs");
        }
    }

    @JavascriptInterface
    public void showExitIcon() {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        // "visible" and "gone" are the two strings WebViewActivity.showExitIcon is called with in
        // this class.
        YYHandler.getInstance().runOnUi(() -> activity.showExitIcon("visible"));
    }

    @JavascriptInterface
    public void closeExitIcon() {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> activity.showExitIcon("gone"));
    }

    /**
     * Unlike its neighbours, this runs directly on the calling thread without posting to the main
     * thread.
     */
    @JavascriptInterface
    public void updateExitIconJumpUrl(String url, String jumpType) {
        ((WebViewActivity) webView.getContext()).updateEditViewJumpUrl(url, jumpType);
    }

    @JavascriptInterface
    public void goSearchPage(String title) {
        YYHandler.getInstance().runOnUi(() -> openSearchPage(title));
    }

    @JavascriptInterface
    public void controlBenefitDlg(String url, boolean isShow) {
        // Only posts UrlShowEvent with the URL and the requested visibility.
        EventBus.getDefault().post(new UrlShowEvent(url, isShow));
    }

    @JavascriptInterface
    public void openFullScreenVideoAd(String ownerId) {
    }

    @JavascriptInterface
    public void updateHttpError() {
    }

    @JavascriptInterface
    public String getPageStr(String sign) {
        try{
            // Returns null for a sign never stored. A null sign is a valid HashMap key and looks
            // up the entry stored under null.
            return pageStrings.get(sign);
        }catch(Exception e){
            return null;
        }
    }

    @JavascriptInterface
    public void setPageStr(String sign, String json) {
        try{
            // Remove followed by put leaves exactly one entry per sign holding the latest json. A
            // null json is stored as a value, and getPageStr returns it just like a missing key.
            pageStrings.remove(sign);
        }catch (Exception e){
            e.printStackTrace();
        }
        pageStrings.put(sign, json);
    }

    @JavascriptInterface
    public void vibrate(long time) {
        // time is in milliseconds, following Vibrator.vibrate(long).
        Vibrator vibrator = (Vibrator) webView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     * 插屏广告只允许触发一次
     */
    @JavascriptInterface
    public void showInsertScreenAd(boolean login) {
        if (!login && AppPrefs.isTourist()) {
            return;
        }
        if (!canShowInsertScreenAd) {
            return;
        }
        canShowInsertScreenAd = false;
    }

    @JavascriptInterface
    public void loadInsertScreenAd() {
    }

    /**
     * 更新福利信息，未登录时发送登录事件
     */
    @JavascriptInterface
    public void updateBenefitInfo(boolean login, String loginUrl, int goldNum, String trace) {
        // Acts only for a tourist whom the page reports as not logged in. It closes the
        // insert-screen gate for this bridge and posts LoginEvent with loginUrl, goldNum and
        // trace. Other users get no effect.
        if (!login && AppPrefs.isTourist()) {
            canShowInsertScreenAd = false;
            EventBus.getDefault().post(new LoginEvent(loginUrl, goldNum, trace));
        }
    }

    /**
     * 显示积分按钮
     */
    @JavascriptInterface
    public void showCoinView(String roundTime, String roundCoin, String stopTime, String oriegion) {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        // The three numeric strings are parsed on the main thread after the view is made visible.
        // A non-numeric value throws there, leaving the view shown without updated info.
        YYHandler.getInstance().runOnUi(() -> {
            activity.showCoinView("visible");
            activity.updateCoinInfo(Integer.parseInt(roundTime), Integer.parseInt(roundCoin), Integer.parseInt(stopTime), oriegion);
        });
    }

    /**
     * 关闭积分按钮
     */
    @JavascriptInterface
    public void closeCoinView() {
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> activity.showCoinView("gone"));
    }

    /**
     * 返回福利tab是否被点击过，读取后重置标记
     *
     * @return
     */
    @JavascriptInterface
    public boolean isBenefitTabClicked() {
        // The flag is a static on the application class, so whichever page asks first consumes it
        // and later callers see false.
        boolean ret = EvveZaApplication.isBenefitButtonClicked;
        if (ret) {
            EvveZaApplication.isBenefitButtonClicked = false;
        }
        return ret;
    }

    /**
     * 获取应用包名
     *
     * @return
     */
    @JavascriptInterface
    public String getAppPackageName() {
        return AppUtils.getPackageName();
    }


    /**
     * 撤销隐私协议同意并重新进入启动页
     */
    @JavascriptInterface
    public void revokePrivacyPolicy(){
        // The stored agreement and the in-memory flag are cleared before the splash screen is
        // started below.
        DefaultKV.getInstance(EvveZaApplication.getContext()).remove("user_agreement");
        AppState.instance.setAgreed(false);
        if(webView.getContext() instanceof Activity){
            Activity activity = (Activity) webView.getContext();
            if(activity != null){
                // The speech service is stopped only if the preference says it is running, and the
                // preference is cleared so it matches.
                if(AppPrefs.isSpeechServiceRunning()){
                    activity.stopService(new Intent(activity, SpeechService.class));
                    AppPrefs.setSpeechServiceRunning(false);
                }
                Intent intent = new Intent(activity, SplashActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the existing task, so the
                // splash screen becomes the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

        }

    }



    /**
     * 打开本地协议页面
     */
    @JavascriptInterface
    public void openLocalProtocol(int type) {
        Activity activity = (Activity) webView.getContext();
        if (activity == null) return;
        // type 1 opens the privacy asset, and every other value opens the user agreement asset.
        // The host is finished right after the new page starts.
        if (type == 1) {
            PrivacyCusWebActivity.startPrivacyCusWebActivity(activity, "file:///android_asset/html/secret.html", "用户隐私协议");
        } else {
            PrivacyCusWebActivity.startPrivacyCusWebActivity(activity, "file:///android_asset/html/agree.html", "用户协议");
        }
        activity.finish();
    }

    @JavascriptInterface
    public boolean isAliPayInstalled() {
        return SignUtils.isAppInstalled(EvveZaApplication.getInstance(), "com.eg.android.AlipayGphone");
    }

    @JavascriptInterface
    public boolean isWeChatInstalled() {
        return SignUtils.isAppInstalled(EvveZaApplication.getInstance(), "com.tencent.mm");
    }

    @JavascriptInterface
    public boolean isBindAliPay() {
        return AppPrefs.isBindAliPay();
    }

    @JavascriptInterface
    public void bindAliPay(final String authInfo) {
        // The hide-open-ad flag is raised only when the request is actually forwarded to
        // jsListener.
        if (jsListener != null) {
            EvveZaApplication.getInstance().setHideOpenAd(true);
            jsListener.bindAliPay(authInfo);
        }
    }

    @JavascriptInterface
    public String getRealStr(String text) {
        return LanguageUtil.getRealStr(text);
    }

    @JavascriptInterface
    public boolean isTraditional() {
        return LanguageUtil.isTraditional();
    }

    @JavascriptInterface
    public String getLocal() {
        // Only two results: "zh-TW" when traditional script is active, otherwise "zh-CN".
        return LanguageUtil.isTraditional() ? "zh-TW" : "zh-CN";
    }

    @JavascriptInterface
    public void setNightMode() {
        // Toggles rather than sets: the stored night flag is inverted. With no stored settings, a
        // default record (font 20, line space 40, night false) is built first, so the first call
        // turns night mode on.
        ReadSettingInfo data = ReadSettingManager.getInstance().getReadSettingInfo();
        if (data == null) {
            data = new ReadSettingInfo();
            data.setVersion(AppUtils.getVersionCode(webView.getContext()));
            data.setFontSize(20);
            data.setLineSpace(40);
            data.setNight(false);
            data.setFlipPageMode(1);
            data.setCloseScreenTime(1);
            try {
                // If the system brightness setting cannot be read, the exception is printed and
                // the record is saved without brightness values.
                int bright = Settings.System.getInt(webView.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                data.setBrightness(bright);
                data.setSystemBrightness(true);// 默认使用系统亮度
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        data.setNight(!data.isNight());
        data.save();

        // Posted after save, so subscribers that reload the settings see the new value.
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
    }

    @JavascriptInterface
    public boolean getNightMode() {
        ReadSettingInfo data = ReadSettingManager.getInstance().getReadSettingInfo();
        // No stored settings counts as day mode.
        return data != null && data.isNight();
    }

    @JavascriptInterface
    public void pageGoBack() {
        YYHandler.getInstance().runOnUi(() -> AdDispatcher.getInstance().pageGoBack());
    }

    @JavascriptInterface
    public void closeView() {
        YYHandler.getInstance().runOnUi(() -> AdDispatcher.getInstance().closeView());
    }


    /**
     * 显示 game banner 广告
     */
    @JavascriptInterface
    public void showGameBannerAd(String ownerId, String orientation, String bannerLocation) {
        // Hosts other than WebViewActivity are ignored.
        if (!(webView.getContext() instanceof WebViewActivity)) {
            return;
        }
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> showGameBannerLayout(activity, orientation, bannerLocation, ownerId));
    }

    private void showGameBannerLayout(WebViewActivity activity, String orientation, String bannerLocation, String ownerId) {
        try {
            // All four containers must exist, or nothing is shown and the coin view is not moved.
            if (activity.gameBannerPortraitTopLayout == null || activity.gameBannerPortraitBottomLayout == null
                    || activity.gameBannerLandscapeTopLayout == null || activity.gameBannerLandscapeBottomLayout == null) {
                return;
            }
            // orientation and bannerLocation together pick one of four containers. Any other pair
            // shows nothing but still reaches updateCoinViewLocationimit.
            if ("portrait".equals(orientation) && "top".equals(bannerLocation)) {
                activity.showGameBannerAd(activity.gameBannerPortraitTopLayout, ownerId);
                activity.gameBannerPortraitTopLayout.setVisibility(View.VISIBLE);
            } else if ("portrait".equals(orientation) && "bottom".equals(bannerLocation)) {
                activity.showGameBannerAd(activity.gameBannerPortraitBottomLayout, ownerId);
                activity.gameBannerPortraitBottomLayout.setVisibility(View.VISIBLE);
            } else if ("landscape".equals(orientation) && "top".equals(bannerLocation)) {
                activity.showGameBannerAd(activity.gameBannerLandscapeTopLayout, ownerId);
                // Shifted right by half the screen width minus 30dp. Example: 1080px wide at
                // density 3 gives 540 - 90 = 450.
                activity.gameBannerLandscapeTopLayout.setX(ScreenUtils.getScreenWidth(Util.getApp()) / 2 - AppUtils.dpToPxCompat(webView.getContext(), 30.0f));
                activity.gameBannerLandscapeTopLayout.setVisibility(View.VISIBLE);
            } else if ("landscape".equals(orientation) && "bottom".equals(bannerLocation)) {
                activity.showGameBannerAd(activity.gameBannerLandscapeBottomLayout, ownerId);
                // The mirror of the top case. With the same 1080px screen at density 3, -540 + 90
                // gives -450.
                activity.gameBannerLandscapeBottomLayout.setX(-ScreenUtils.getScreenWidth(Util.getApp()) / 2 + AppUtils.dpToPxCompat(webView.getContext(), 30.0f));
                activity.gameBannerLandscapeBottomLayout.setVisibility(View.VISIBLE);
            }
            // Runs after whichever branch was taken, so the coin view follows the requested banner
            // position.
            activity.updateCoinViewLocationimit(orientation, bannerLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏 game banner 广告
     */
    @JavascriptInterface
    public void hideGameBannerAd() {
        if (!(webView.getContext() instanceof WebViewActivity)) {
            return;
        }
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> {
            try {
                if (activity.gameBannerPortraitTopLayout == null || activity.gameBannerPortraitBottomLayout == null
                        || activity.gameBannerLandscapeTopLayout == null || activity.gameBannerLandscapeBottomLayout == null) {
                    return;
                }
                // All four containers are hidden whichever one was shown, so one call clears any
                // banner.
                activity.gameBannerPortraitTopLayout.setVisibility(View.GONE);
                activity.gameBannerPortraitBottomLayout.setVisibility(View.GONE);
                activity.gameBannerLandscapeTopLayout.setVisibility(View.GONE);
                activity.gameBannerLandscapeBottomLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 打开隐私设置页面
     */
    @JavascriptInterface
    public void openPrivacySetting() {
        if (webView.getContext() instanceof Activity) {
            Activity context = (Activity) webView.getContext();
            // Requires an Activity host. Other contexts skip the launch.
            if (context != null) {
                context.startActivity(new Intent(context, PrivacyManagerActivity.class));
            }
        }
    }

    @JavascriptInterface
    public void jumpToRaffleActivity() {
        try {
            // Without raffle config the call returns silently, so the raffle screen cannot open
            // before that config exists.
            if (AppConfigManager.getInstance().getRaffleConfig() == null) {
                return;
            }
            AppUtils.startActivityTo((Activity) webView.getContext(), NewUserRaffleActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取阅币兑换dialog配置信息
     *
     * @param type
     * @return
     */
    @JavascriptInterface
    public String getCoinExcConfig(String type) {
        // Type "5" reads the offline-download bean through its own getter. Types "1" to "4" pick
        // fields of the coin exchange bean. Unknown types or missing data return "" instead of
        // Gson's "null".
        if ("5".equals(type)) {
            CoinExcChangeBean.ExchangeOffLineDlBean exchangeOffLineDl = ReadSettingManager.getInstance().getOffLineDlExchange();
            if (exchangeOffLineDl == null) return "";
            return Util.Gson.toJson(exchangeOffLineDl);
        }
        CoinExcChangeBean data = ReadSettingManager.getInstance().getCoinExchange();
        if (data == null) return "";
        Object object = null;
        if ("1".equals(type))
            object = data.getExchangeFreeAds();
        else if ("2".equals(type))
            object = data.getExchangeVip();
        else if ("3".equals(type))
            object = data.getExchangePay();
        else if ("4".equals(type))
            object = data.getExchangeListenBk();
        if (object != null)
            return Util.Gson.toJson(object);
        return "";
    }

    /**
     * 阅币兑换结果回调
     */
    @JavascriptInterface
    public void onCoinExcCallBack(int type, int dismissType, int data) {
        // Local bookkeeping happens only when dismissType is 1, but CoinExchangeEvent is posted on
        // every call. The refresh is asynchronous, so the local increments below act first and are
        // replaced when the server's config arrives.
        if (dismissType == 1) {
            refreshCoinExchangeConfig();
            if (type == 1) {
                //增加忽略广告兑换次数
                int adFreeIncTimes = (int) DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_ignore_ad_count", 0);
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", adFreeIncTimes + 1);

                // The in-memory daily counter goes up too, so getCoinExcConfig("1") reflects this
                // exchange before the refresh lands.
                if (ReadSettingManager.getInstance().getCoinExchange() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds() != null) {
                    int temp = ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt();
                    ReadSettingManager.getInstance().getCoinExchange().getExchangeFreeAds().setUserDailyExchangeCnt(temp + 1);
                }
            } else if (type == 4) {
                //听书 阅币兑换
                AppPrefs.setListenBookEndTime(data * 60 * 1000L + System.currentTimeMillis());

                // The end time set above is data minutes from now. data * 60 is computed in int,
                // then * 1000L widens it to long. Example: 30 gives now + 1,800,000 ms.
                if (ReadSettingManager.getInstance().getCoinExchange() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeListenBk() != null) {
                    int temp = ReadSettingManager.getInstance().getCoinExchange().getExchangeListenBk().getUserDailyExchangeCnt();
                    ReadSettingManager.getInstance().getCoinExchange().getExchangeListenBk().setUserDailyExchangeCnt(temp + 1);
                }
            } else if (type == 2) {
                // A VIP exchange only triggers a VIP info refresh, with no local counter change.
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
            } else if (type == 5) {
                // Adds the exchanged amount to the stored download allowance. Example: 3 stored
                // plus data 5 gives 8.
                int downloadNum = (int) DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_coin_exc_download_num", 0);
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_download_num", downloadNum + data);

                if (ReadSettingManager.getInstance().getCoinExchange() != null && ReadSettingManager.getInstance().getCoinExchange().getExchangeOffLineDl() != null) {
                    int temp = ReadSettingManager.getInstance().getCoinExchange().getExchangeOffLineDl().getUserDailyExchangeCnt();
                    ReadSettingManager.getInstance().getCoinExchange().getExchangeOffLineDl().setUserDailyExchangeCnt(temp + 1);
                }
            }
        }
        EventBus.getDefault().post(new CoinExchangeEvent(type, dismissType, data));
    }

    /**
     * A non-zero code or unparsable data leaves local state untouched. On success it replaces the
     * in-memory coin exchange bean, even with null, and syncs the cached ignore-ad count and the
     * coin balance read by getUserCoinNum.
     */
    private void refreshCoinExchangeConfig() {
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }

                UserReadCfg data = AppUtils.convertObjectWithType(response.getData(), new TypeToken<UserReadCfg>() {
                }.getType());

                if (data == null) {
                    return;
                }

                ReadSettingManager.getInstance().setCoinExchange(data.getCoinExchange());
                if (data.getCoinExchange() != null && data.getCoinExchange().getExchangeFreeAds() != null)
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", data.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                if (data.getAcct() != null)
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", data.getAcct().getCoins());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 显示抽奖结果弹窗
     */
    @JavascriptInterface
    public void showLotteryResult(String value) {
        // Requires a FragmentActivity host, and the dialog is shown from the calling thread
        // without posting to the main thread.
        FragmentActivity activity = (FragmentActivity) webView.getContext();
        DialogManager.getInstance().showLotteryResult(activity.getSupportFragmentManager(), value);
    }

    /**
     * 获取屏幕高宽
     */
    @JavascriptInterface
    public String getScreenSize() {
        // Full screen size as "width,height" in pixels.
        return ScreenUtils.getScreenWidth(Util.getApp()) + "," + ScreenUtils.getScreenHeight(Util.getApp());
    }

    @JavascriptInterface
    public String getGameParamsValue(String key) {
        // Same empty-key rule as getParamsValue, but backed by the separate game parameter store.
        if (TextUtils.isEmpty(key)) return "";
        return AppUtils.getGameParam(key);
    }

    @JavascriptInterface
    public void saveGameParams(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        AppUtils.saveGameParam(key, value);
    }

    @JavascriptInterface
    public void saveUserJsonInfo(String jsonInfo) {
        if (TextUtils.isEmpty(jsonInfo)) return;
        // Malformed JSON makes Gson throw out of this call, and nothing is saved. Valid JSON is
        // stored with 600 as the second argument.
        UserInfo userInfo = Util.Gson.fromJson(jsonInfo, UserInfo.class);
        if (userInfo != null) {
            AppPrefs.saveUserInfo(userInfo, 600);
        }
    }

    @JavascriptInterface
    public String getAppVersionName() {
        return AppUtils.getVersionName();
    }

    @JavascriptInterface
    public int getAppVersionId() {
        // -1 means there is no web view to get a context from.
        if (webView == null) return -1;
        return AppUtils.getVersionCode(webView.getContext());
    }

    @JavascriptInterface
    public boolean checkStimulateVideoConfig(int siteId) {

        return false;
    }

    @JavascriptInterface
    public void preLoadRewardVideo(int siteId, int remainFreeCount) {
    }

    @JavascriptInterface
    public void openActRewardVideo(int siteId, String rewardName, String extra, String back,
                                   String adClosedBack, boolean isAddVipTime) {
        rewardCallback = back;
        adClosedCallback = adClosedBack;
    }

    @JavascriptInterface
    public void openActRewardVideo(int siteId, String rewardName, String extra, String back, String adClosedBack) {
        rewardCallback = back;
        adClosedCallback = adClosedBack;
    }

    @JavascriptInterface
    public void openSignRewardVideo(String extra, String callback) {
        rewardCallback = callback;
    }

    @JavascriptInterface
    public void setAdControlCallBack(String adControlCallBack) {
        // The callback name is stored statically, then the host is told on the main thread that an
        // ad is loading. Hosts other than MainActivity and WebViewActivity only get the name
        // stored.
        adControlCallback = adControlCallBack;
        Context context = webView.getContext();
        if (context instanceof MainActivity) {
            YYHandler.getInstance().runOnUi(((MainActivity) context)::notifyAdLoading);
        } else if (context instanceof WebViewActivity) {
            YYHandler.getInstance().runOnUi(((WebViewActivity) context)::notifyAdLoading);
        }
    }

    @JavascriptInterface
    public void refreshAccount() {
        // Only posts code 1102.
        EventBus.getDefault().post(new BusBooleanEvent(1102, true));
    }

    @JavascriptInterface
    public void isCanGoBack(boolean isShow) {
        // Forwarded only while the optional listener is set.
        if (closeNewBookListener != null) {
            closeNewBookListener.checkGoBack(isShow);
        }
    }

    @JavascriptInterface
    public void closeCurrentWebView() {
        ((Activity) webView.getContext()).finish();
    }

    @JavascriptInterface
    public void initGCAuthRealSuccessDialog() {
        // Posted to the main thread because it builds and shows a dialog.
        YYHandler.getInstance().runOnUi(() -> showAuthSuccessDialog());
    }

    private void showAuthSuccessDialog() {
        GCCommonDialog dialog = new GCCommonDialog(webView.getContext()).setListener(new GCCommonDialog.CommonDialogListener() {
            @Override
            public void onClose(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @JavascriptInterface
    public void initGCPayDialog(String amount, String callBack) {
        YYHandler.getInstance().runOnUi(() -> showChoicePayDialog(amount, callBack));
    }

    private void showChoicePayDialog(String amount, final String callBack) {
        // amount must be an integer string, and it is parsed on the main thread. The chosen option
        // goes back as callBack(n). Example: callBack "onPay" and choice 2 loads
        // javascript:onPay(2).
        GCChoicePayDialog dialog = new GCChoicePayDialog(webView.getContext()).setAmount(Integer.parseInt(amount)).setListener(new GCChoicePayDialog.ChoicePayListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onChoose(Dialog dialog, int choicePay) {
                dialog.dismiss();
                webView.loadUrl("javascript:" + callBack + "(" + choicePay + ")");
            }
        });
        dialog.show();
    }

    @JavascriptInterface
    public void initAuthRealNameDialog(String callBack) {
        YYHandler.getInstance().runOnUi(() -> showAuthRealNameDialog(callBack));
    }

    private void showAuthRealNameDialog(String callBack) {
        GCAuthRealNameDialog dialog = new GCAuthRealNameDialog(webView.getContext()).setListener(new GCAuthRealNameDialog.AuthRealNameListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog, String uname, String uid) {
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                // The "" + prefix turns a null value into the text "null" instead of dropping the
                // key.
                map.put("uname", "" + uname);
                map.put("uid", "" + uid);
                String json = new Gson().toJson(map).toString();

                // The JSON object is inlined as a literal argument. Example: cb with name A and id
                // 1 loads javascript:cb({"uname":"A","uid":"1"}).
                webView.loadUrl("javascript:" + callBack + "(" + json + ")");
            }
        });
        dialog.show();
    }

    @JavascriptInterface
    public void refreshAdOffset(int x, int y) {
        // Passes the page's offset straight to the view. No thread change happens here.
        webView.refreshAdOffset(x, y);
    }

    @JavascriptInterface
    public void loadAd(int x, int y, int width, int height, int topBounds, int bottomBounds) {
    }

    @JavascriptInterface
    public void closeWebView() {
        // Forwarded only when a close listener is set. Otherwise the page's request is dropped.
        if (webViewCloseListener != null)
            webViewCloseListener.onClose();
    }

    @JavascriptInterface
    public String getTrace() {
        // Order of sources: traceListener first, then mFrom of a WebViewActivity or
        // BenefitActivity host, otherwise "". A null result becomes "" before convertTrace.
        String trace = "";
        if (traceListener != null) trace = traceListener.getTrace();
        else {
            Context context = webView.getContext();
            Activity tempActivity = AppUtils.getActivity(context);
            if (tempActivity instanceof WebViewActivity) {
                trace = ((WebViewActivity) tempActivity).mFrom;
            } else if (tempActivity instanceof BenefitActivity) {
                trace = ((BenefitActivity) tempActivity).mFrom;
            }
        }

        return AppUtils.convertTrace(trace != null ? trace : "");
    }

    @JavascriptInterface
    public void withdrawSuccess() {
        YYHandler.getInstance().runOnUi(() -> AdDispatcher.getInstance().onWithdrawSuccess());
    }

    @JavascriptInterface
    public void goMain() {
        if (closeNewBookListener != null) {
            closeNewBookListener.close();
        }
        // An implicit VIEW intent limited to this package by setPackage, so only this app's
        // activities can resolve the URI.
        Uri uri = Uri.parse("yueyoureader://host:8082/bookStore/recommend");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(AppUtils.getPackageName());
        webView.getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void goSearchPage() {
        // Passes a null title, which openSearchPage forwards to recordSearch.
        goSearchPage(null);
    }

    @JavascriptInterface
    public String getAdmnInfo() {
        // Returns "" until the user has agreed. Any failure while reading or encoding the id also
        // returns "".
        if(!AppState.instance.getAgreed()) return "";
        try {
            String androidId = AppUtils.getAndroidId();
            return AppUtils.encodeInfo(androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public int getNotchHeight() {
        // Requires a WebViewActivity host. getNotchHeightPX treats this same value as dp and
        // converts it to pixels.
        WebViewActivity mContext = (WebViewActivity) webView.getContext();
        return ImmersionBar.getNotchHeight(mContext);
    }

    @JavascriptInterface
    public int getNotchHeightPX() {
        WebViewActivity mContext = (WebViewActivity) webView.getContext();
        return AppUtils.dpToPxCompat(mContext, ImmersionBar.getNotchHeight(mContext));
    }
    @JavascriptInterface
    public void hideOpenAd() {
        EvveZaApplication.getInstance().setHideOpenAd(true);
    }


    @JavascriptInterface
    public int isShelfContainBookId(int bookId) {
        // 1 or 0 instead of a boolean.
        return BookShelfManager.getInstance().containsBook(bookId) ? 1 : 0;
    }

    private void openSearchPage(String title) {
        // The search title is recorded before the search page opens.
        AdSdkHelper.recordSearch(webView.getContext(), title);
        SearchPageActivity.Companion.start(webView.getContext(), "", "");
    }

    @JavascriptInterface
    public void recommendBook(int position, int bookId, int actionType) {
        // actionType 1 and 2 send events "1002" and "1003" carrying only bookId. Any other value
        // sends "1001" with bookId, actionType and a combined key. Example: actionType 5 with
        // bookId 42 gives total "5_42".
        if (actionType == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", "" + bookId);
            MobclickAgent.onEvent(EvveZaApplication.getContext(), "1002", map);
        } else if (actionType == 2) {

            Map<String, String> map = new HashMap<>();
            map.put("bookId", "" + bookId);
            MobclickAgent.onEvent(EvveZaApplication.getContext(), "1003", map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", "" + bookId);
            map.put("actionType", "" + actionType);
            map.put("total", actionType + "_" + bookId);
            MobclickAgent.onEvent(EvveZaApplication.getContext(), "1001", map);
        }
    }

    private void onDownloadProgress(String downloadUrl, String downloadCallback, String callbackUrl, float progress) {
        // callbackUrl is the URL the download service reports, and reports for any other URL are
        // dropped. Progress is inlined as a bare number. Example: callback "p" at 0.5 loads
        // javascript:p(0.5).
        if (downloadUrl.equals(callbackUrl)) {
            Activity activity = (Activity) webView.getContext();
            YYHandler.getInstance().runOnUi(() -> callJsWithFloat(downloadCallback, progress));
        }
    }

    private void notifyDownloadResult(String downloadCallback, String callbackUrl, float progress) {
        Activity activity = (Activity) webView.getContext();
        // Every report is forwarded as two quoted strings, so the page receives progress as text.
        // Example: url "u" at 1.0 loads javascript:cb('u','1.0').
        YYHandler.getInstance().runOnUi(() ->
                callJsWithStringAndFloat(downloadCallback, callbackUrl, progress));
    }

    private void callJsWithFloat(String downloadCallback, float progress) {
        webView.loadUrl("javascript:" + downloadCallback + "(" + progress + ")");
    }

    private void callJsWithStringAndFloat(String downloadCallback, String callbackUrl, float progress) {
        webView.loadUrl("javascript:" + downloadCallback + "('" + callbackUrl + "','" + progress + "')");
    }

    private void callJsFunction(String function) {
        // Calls the named page function with no arguments.
        webView.loadUrl("javascript:" + function + "()");
    }

    private boolean handleLoginUrl(String relOrAbsUrl, String refTrace) {
        if (TextUtils.isEmpty(relOrAbsUrl)) return false;
        Uri uri = Uri.parse(relOrAbsUrl);
        // Matches on the path only, so host and query make no difference: a relative and an
        // absolute URL with this path both match. A match posts string event 10 with the trace and
        // consumes the URL.
        if ("/h5/ucenter/login".equals(uri.getPath())) {
            EventBus.getDefault().post(new BusStringEvent(10, refTrace));
            return true;
        }
        return false;
    }

    private boolean handleBookDetailUrl(String relOrAbsUrl) {
        if (TextUtils.isEmpty(relOrAbsUrl)) return false;
        Uri uri = Uri.parse(relOrAbsUrl);
        // Keeps only query parameters outside the common device and signing list below, and joins
        // them as "k=v&". Example: ?bookId=9&sign=x gives "bookId=9&". Values are appended decoded
        // and are not re-encoded.
        if ("/bookStore/bookDetail".equals(uri.getPath())) {
            List<String> params = new ArrayList<>(11);
            params.add("platId");
            params.add("deviceId");
            params.add("appId");
            params.add("channelId");
            params.add("appVersion");
            params.add("time");
            params.add("userId");
            params.add("sex");
            params.add("wx");
            params.add("tmpToken");
            params.add("sign");
            params.add("st");
            params.add("uth");

            StringBuilder stringBuilder = new StringBuilder();
            for (String param : uri.getQueryParameterNames()) {
                if (!params.contains(param)) {
                    String value = uri.getQueryParameter(param);
                    // The trace parameter is passed through convertTrace before it is appended.
                    if (param.equals(BookDetailActivity.KEY_TRACE))
                        value = AppUtils.convertTrace(value);
                    stringBuilder.append(param).append("=").append(value).append('&');
                }
            }

            String bookInfo = stringBuilder.toString();
            // If no parameters remain, the URL is not consumed and the caller goes on to its other
            // checks.
            if (TextUtils.isEmpty(bookInfo)) {
                return false;
            }
            Activity activity = AppUtils.getActivity(webView.getContext());
            YYHandler.getInstance().runOnUi(() -> {
                Intent intent = new Intent(activity, BookDetailActivity.class);
                intent.putExtra(BookDetailActivity.KEY_BOOK_INFO, bookInfo);
                activity.startActivity(intent);
            });
            return true;
        }
        return false;
    }

    private void openQqChat(String qqnumber) {

        // When the chat package is present, a chat URI is built from the given number and launch
        // failures are caught and printed. When it is absent, a toast is shown.
        if (AppUtils.isPackageExist("com.tencent.mobileqq")) {
            try {
                Activity activity = (Activity) webView.getContext();
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqnumber + "&version=1";
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(webView.getContext(), "本机未安装QQ应用", 0);
        }
    }

    @JavascriptInterface
    public void openWebView(String action) {
        // Three known actions map to bundled asset pages. An empty action, an unknown action or a
        // missing web view does nothing.
        if (TextUtils.isEmpty(action) || webView == null) return;
        Activity activity = (Activity) webView.getContext();
        if (activity == null) return;

        if ("sdk".equals(action)) {
            WebViewActivity.show(activity, "file:///android_asset/html/sdk.html", "secret", "第三方sdk清单");
        } else if ("system".equals(action)) {
            WebViewActivity.show(activity, "file:///android_asset/html/systemPermission.html", "secret", "系统权限清单");
        } else if ("userInfo".equals(action)) {
            WebViewActivity.show(activity, "file:///android_asset/html/userInfo.html", "secret", "个人信息收集清单");
        }
    }

    @JavascriptInterface
    public void openWelfareSign(int day, int amount, String signType, String signDate, String callback) {
        Activity activity = (Activity) webView.getContext();
        // Casts the host to BaseActivity and returns unless its isRunning flag is set, so no
        // dialog is committed to an activity that is not running.
        if (!((BaseActivity) activity).isRunning) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            DialogManager.getInstance().showWelfareSignDialog(supportFragmentManager, false, day, amount, signType, callback,
                    (dialog, index, type, date) -> {
                    });
        });
    }

    @JavascriptInterface
    public void openWelfareSignDialog(String amount, String rewardAmount, String signType, String callback) {
        Activity activity = (Activity) webView.getContext();
        if (!((BaseActivity) activity).isRunning) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            // The welfare sign dialog is marked as shown in preferences before it is built, on the
            // main thread.
            AppPrefs.markWelfareSignShown();
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            DialogManager.getInstance().showSignRewardDialog(supportFragmentManager, amount, rewardAmount, signType, callback,
                    (dialog, amountText, rewardText, type, date) -> AppUtils.formatCurrentDate("yyyy-MM-dd"));
        });
    }

    @JavascriptInterface
    public void showExchangeVipDialog(int gold, int time, int configId, int isFirst, String callback) {
        Activity activity = (Activity) webView.getContext();
        if (!((BaseActivity) activity).isRunning) {
            return;
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Shown from the calling thread. On code 0 the page callback runs at once, while the
        // success toast and ExchangeVipEvent wait for the VIP info refresh and are skipped if it
        // fails. callback is raw script appended to "javascript:".
        DialogManager.getInstance().showExchangeVipDialog(activity, supportFragmentManager, false, gold, time, configId, isFirst, "sign", new ApiListener() {
            private void loadJs(String js) {
                webView.loadUrl("javascript:" + js);
            }

            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().runOnUi(() -> ToastUtil.showToast(activity, "兑换失败，请稍后重试", 0));
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    UserApi.instance().getUserVipInfo(activity, 0, (resultCode, result) -> {
                        if (resultCode != 0) {
                            return;
                        }
                        YYHandler.getInstance().runOnUi(() -> ToastUtil.showToast(activity, "兑换成功", 0));
                        EventBus.getDefault().post(new ExchangeVipEvent(true));
                    });
                    YYHandler.getInstance().runOnUi(() -> loadJs(callback));
                } else {
                    YYHandler.getInstance().runOnUi(() -> ToastUtil.showToast(activity, "兑换失败，原因: " + response.getMsg(), 0));
                }
            }
        });
    }

    @JavascriptInterface
    public void signSuccess() {
        // Marks today as signed for the current user id after posting SignSuccessEvent.
        EventBus.getDefault().post(new SignSuccessEvent());
        SignManager.markSignedToday(AppPrefs.getUserId());
    }

    @JavascriptInterface
    public void onDailySignSuccess(final String json) {
        // Today is marked as signed before the JSON is parsed, so even malformed input counts as
        // signed. The rest runs on the main dispatcher.
        EventBus.getDefault().post(new SignSuccessEvent());
        SignManager.markSignedToday(AppPrefs.getUserId());

        final FragmentActivity fragmentActivity = (FragmentActivity) webView.getContext();
        if (fragmentActivity == null) return;

        CoroutineLauncher.launch(Dispatcher.MAIN, () -> {
            handleDailySignSuccess(json, fragmentActivity);
        });
    }

    private void handleDailySignSuccess(String json, FragmentActivity fragmentActivity) {
        YYLog.logD("onDailySignSuccess", json);
        SignData signData;
        try {
            signData = Util.Gson.fromJson(json, SignData.class);
            if (signData == null) {
                return;
            }
        } catch (Exception ignored) {
            return;
        }
        // levelId is a 1-based index into prizes. levelId 3 needs at least three prizes and picks
        // index 2. When valid, levelId becomes the stored sign count, a type 1 prize refreshes VIP
        // info, and account info is always refreshed.
        if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
            SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
            String userId = AppPrefs.getUserId();
            SignConf.UserSign userSign = SignManager.getUserSign(userId);
            userSign.signCount = signData.getLevelId();
            SignManager.putUserSign(userId, userSign);
            int prizeType = prize.getType();
            if (prizeType == 1) {//VIP
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
            }
            UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
        }

        // The parsed data is tagged (source 1001 and prize signWay 2) before it reaches the
        // dialog.
        signData.source = 1001;
        if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
            SignData.Prize prize = signData.getPrizes().get(signData.getLevelId() - 1);
            prize.setSignWay(2);
        }
        // SignSuccessEvent is posted a second time here, after the post in onDailySignSuccess, and
        // RefreshPersonalEvent follows.
        EventBus.getDefault().post(new SignSuccessEvent());
        EventBus.getDefault().post(new RefreshPersonalEvent());

        // Hosts that implement IDialogManager queue the dialog through signDialogTask. Other hosts
        // show it immediately.
        if (!(fragmentActivity instanceof IDialogManager)) {
            SignInDialog.show(fragmentActivity.getSupportFragmentManager(), signData);
        } else {
            signDialogTask.setData(signData);
            ((IDialogManager) fragmentActivity).postDialog(signDialogTask);
        }
    }

    /**
     * One reusable task per bridge. setData replaces the previous sign data, so a queued task
     * shows the latest data. onLevelSuccess reads the host from webView when it runs and shows the
     * dialog from there.
     */
    DialogDataTask<SignData> signDialogTask = new DialogDataTask<SignData>() {
        @Override
        public void onLevelSuccess() {
            SignInDialog.show(((FragmentActivity) webView.getContext()).getSupportFragmentManager(), getData());
        }

        @Override
        public int getLevel() {
            return 128;
        }
    };

    @JavascriptInterface
    public boolean isCanShowSignDialog() {
        // MainActivity and WebViewActivity also check their own gate, and BenefitActivity checks
        // only the preference. Any other host returns false.
        Activity activity = (Activity) webView.getContext();
        if(activity instanceof MainActivity) {
            return ((MainActivity) activity).isCanShowSignDialog() && AppPrefs.isSignDialogEnabled();
        }
        if(activity instanceof WebViewActivity) {
            return ((WebViewActivity) activity).isCanShowSignDialog() && AppPrefs.isSignDialogEnabled();
        }
        if(activity instanceof BenefitActivity) {
            return AppPrefs.isSignDialogEnabled();
        }

        return false;
    }

    @JavascriptInterface
    public String getBookIdsInBookshelf() {
        // Ids are comma-joined in shelf order. Example: 3, 7 and 9 give "3,7,9". An empty or null
        // shelf gives "", and so does any exception, because bookIds is assigned only after the
        // loop finishes.
        String bookIds = "";
        try{
            List<BookShelfRenderObject> bookShelfBooksList = BookShelfManager.getInstance().getShelfBooks();
            if(bookShelfBooksList!=null && bookShelfBooksList.size()>0){
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0; i < bookShelfBooksList.size(); i++){
                    if(stringBuilder.length()<=0){
                        stringBuilder.append(bookShelfBooksList.get(i).bookShelfItem.getBookId());
                    }else{
                        stringBuilder.append(",");
                        stringBuilder.append(bookShelfBooksList.get(i).bookShelfItem.getBookId());
                    }
                }
                bookIds = stringBuilder.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bookIds;
    }

    @JavascriptInterface
    public int getBookPushState(int bookId) {
        YYLog.logE("pushState", "JS查询当前书籍通知状态 bookId == " + bookId);
        // The database is read on the calling bridge thread. A book with no history counts as
        // pushState 1.
        BookReadHistoryItem item = AppDatabase.getInstance().bookReadHistoryDao().getByBookId(bookId);
        YYLog.logE("pushState", "JS查询当前书籍通知状态 item == " + item);
        int pushState;
        if (item != null) {
            pushState = item.pushState;
            YYLog.logE("pushState", "JS查询当前书籍通知状态 item.pushState == " + item.pushState);
        } else {
            pushState = 1;
        }
        boolean notificationEnabled = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
        boolean userAgreePush = DefaultKV.getInstance(EvveZaApplication.getContext())
                .getValue("key_user_agree_push", Boolean.FALSE).booleanValue();
        int userPushState;
        if (pushState == 1 && notificationEnabled && userAgreePush) {
            userPushState = 1;
        } else {
            userPushState = 0;
        }
        YYLog.logE("pushState", "JS查询当前书籍通知状态 == " + pushState
                + "    设置通知开关状态 == " + notificationEnabled
                + "    用户是否已经同意打开push == " + userAgreePush);
        YYLog.logE("pushState", "Js查询用户通知状态 == " + userPushState
                + "    readCache存储状态 == " + ReadSettingManager.getInstance().pushState
                + "    当前线程 == " + Thread.currentThread().getName());
        // Returns 1 only when the book state is 1, system notifications are enabled, the
        // user-agreed flag is set, and the cached global pushState is 1. Any single failing
        // condition gives 0.
        return userPushState == 1 && ReadSettingManager.getInstance().pushState == 1 ? 1 : 0;
    }

    @JavascriptInterface
    public void setBookPushState(int bookId, int pushState) {
        if (webView == null) {
            return;
        }
        YYLog.logE("pushState", "Js设置书籍通知状态 bookId== " + bookId + "    pushState == " + pushState
                + "    当前线程 == " + Thread.currentThread().getName());
        // The per-book state is written first, whatever the rest of the call decides.
        AppDatabase.getInstance().bookReadHistoryDao().updatePushState(bookId, pushState);
        // Any value other than 1 is treated as off.
        if (pushState == 1) {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.TRUE);
            boolean notificationEnabled = AppUtils.isNotificationEnabled(EvveZaApplication.getContext());
            YYLog.logE("pushState", "JS开启通知 设置通知开关状态 == " + notificationEnabled);
            // With notifications enabled, the global state turns on and the page is told true.
            // Otherwise pushToggled is set and the notification settings screen opens, and the
            // page gets no callback yet.
            if (notificationEnabled) {
                ReadSettingManager.getInstance().pushState = 1;
                YYHandler.getInstance().runOnUi(() -> notifyBookPushOn());
            } else if (webView.getContext() instanceof Activity) {
                ReadSettingManager.getInstance().pushToggled = true;
                AppUtils.openSystemSettings((Activity) webView.getContext(), "android.settings.APP_NOTIFICATION_SETTINGS");
            }
        } else {
            ReadSettingManager.getInstance().pushState = 0;
            YYHandler.getInstance().runOnUi(() -> notifyBookPushOff());
        }
    }

    /**
     * Static, so every bridge and page share one slot and the most recent caller's name replaces
     * the previous one.
     */
    public static String rewardCallback = "";

    /**
     * Shared static slot, written by the openActRewardVideo overloads.
     */
    public static String adClosedCallback = "";

    /**
     * Shared static slot, written by setAdControlCallBack.
     */
    public static String adControlCallback = "";

    /** Set by the reward/ad flows for the welfare screens to act on when they resume. */
    public static String rewardBookId = "";
    public static String rewardType = "";
    public static int rewardAmount;
    public static boolean refreshPending;
    public static boolean rewardCallbackPending;
    public static boolean adClosedCallbackPending;
    public static boolean rewardPending;
    public static boolean adClosedPending;

    @JavascriptInterface
    public void refreshWebViewByAction(String action) {
        // AdDispatcher receives the action on the main thread.
        YYHandler.getInstance().runOnUi(()-> AdDispatcher.getInstance().refreshByAction(action));
    }

    @JavascriptInterface
    public void setFullScreen(boolean enable) {
        // Only a WebViewActivity host can switch full screen. Other hosts ignore the call.
        if (webView.getContext() instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) webView.getContext();
            YYHandler.getInstance().runOnUi(()-> activity.setFullScreen(enable));
        }
    }

    @JavascriptInterface
    public void setStatusBarTextColor(int colorType){
        // Three host types are supported. Any other host ignores the call.
        try {
            if(webView.getContext() instanceof MainActivity){
                MainActivity mContext = (MainActivity) webView.getContext();
                YYHandler.getInstance().runOnUi(()-> mContext.setStatusBarTextColor(colorType));
            }else if(webView.getContext() instanceof WebViewActivity){
                WebViewActivity mContext = (WebViewActivity) webView.getContext();
                YYHandler.getInstance().runOnUi(()-> mContext.setStatusBarTextColor(colorType));
            }else if(webView.getContext() instanceof BenefitActivity){
                BenefitActivity mContext = (BenefitActivity) webView.getContext();
                YYHandler.getInstance().runOnUi(()-> mContext.setStatusBarTextColor(colorType));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String observeDLBookTaskStatus(String bookInfoStr, String notifyCallback) {
        // Delegated to the view, which returns the status string and uses notifyCallback for later
        // updates.
        return webView.observeDLBookTaskStatus(bookInfoStr, notifyCallback);
    }

    @JavascriptInterface
    public void switchDLBookTaskStatus(String bookInfoStr) {
        webView.switchDLBookTaskStatus(bookInfoStr);
    }

    @JavascriptInterface
    public void hideGameInsertScreenAd() {
        if (!(webView.getContext() instanceof WebViewActivity)) {
            return;
        }
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> {
            try {
                // Only the parent layout is null-checked. An exception from the inner layout is
                // caught and printed.
                if (activity.gameScreenAdParentLayout == null) {
                    return;
                }
                activity.gameScreenAdParentLayout.setVisibility(View.GONE);
                activity.gameScreenAdLayoutLay.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 显示 game 全屏插屏广告
     */
    @JavascriptInterface
    public void showGameInsertScreenAd(String ownerId, String orientation, String callBack) {
        if (!(webView.getContext() instanceof WebViewActivity)) {
            return;
        }
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> showGameInsertScreenLayout(activity, orientation, ownerId, callBack));
    }

    private void showGameInsertScreenLayout(WebViewActivity activity, String orientation, String ownerId, final String callBack) {
        try {
            if (activity.gameScreenAdLayout == null) {
                return;
            }
            // "landscape" rotates the ad by 90° and "portrait" resets it to 0. Other values keep
            // the current rotation.
            if ("portrait".equals(orientation)) {
                activity.gameScreenAdLayout.setRotation(0.0f);
            } else if ("landscape".equals(orientation)) {
                activity.gameScreenAdLayout.setRotation(90.0f);
            }
            activity.gameScreenAdLayoutBtn.setVisibility(View.VISIBLE);
            // The activity runs this lambda, which calls callBack() in the page with no arguments.
            activity.showGameInsertScreenAd(ownerId, () -> callJsFunction(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openFloatingSqueezePage(String callback) {

    }

    @JavascriptInterface
    public void showGameCenterDlgInfo(String ownerId, String amount, String totalCount, String money, String haveRewardVideo, String callback) {
        if (!(webView.getContext() instanceof WebViewActivity)) {
            return;
        }
        WebViewActivity activity = (WebViewActivity) webView.getContext();
        YYHandler.getInstance().runOnUi(() -> {
            try {
                // The parameters are forwarded unchanged on the main thread. Any exception from
                // the dialog is caught and printed.
                activity.showGameCenterDlg(ownerId, amount, totalCount, money, haveRewardVideo, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void showFloatingIconAd() {

    }

    @JavascriptInterface
    public void showNativeToast(String content1, String content2) {
        // A repeat call inside the fast-click window is dropped.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showTwoLineToast(content1, content2));
    }

    private void showTwoLineToast(String content1, String content2) {
        ToastUtil.showTwoLineToast(webView.getContext(), content1, content2, 0);
    }

    @JavascriptInterface
    public void toast(String title, int showTime) {
        // A request arriving inside the fast-click window is dropped, even if its text differs.
        // The toast itself is shown on the main thread.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showToast(title));
    }

    @JavascriptInterface
    public void toast(String title) {
        // Delegates with a showTime of 2.
        toast(title, 2);
    }

    private void showToast(String title) {
        ToastUtil.showToast(webView.getContext(), title, 0);
    }

    @JavascriptInterface
    public void userIsVip() {
        // Opens the buy flow through ReadViewListener.buy with autoBuy false, on the main thread.
        Activity activity = AppUtils.getActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
                ReadViewListener.buy(activity, false);
            }
        });
    }

    @JavascriptInterface
    public void savefile(String uri) throws IOException {
        File file = new File(EvveZaApplication.getContext().getExternalFilesDir(null), "pipidemo.txt");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        writeUtf8(uri, fileOutputStream);
    }

    private void writeUtf8(String string, FileOutputStream fileOutputStream) throws IOException {
        byte[] bytes = string.getBytes("UTF-8");
        fileOutputStream.write(bytes, 0, bytes.length);
        fileOutputStream.close();
    }

    @JavascriptInterface
    public void GoldExchangeVipCallBack(int dismissType, String msg) {

    }

    @JavascriptInterface
    public long rewardEndTime() {
        return 0L;
    }

    @JavascriptInterface
    public void addBookShelfAndRead(String bookInfoStr, int chapterId, String from) {
        // The static pending flag is set before the add starts.
        bookShelfAndReadPending = true;
        addBookToShelfAndRead(bookInfoStr, chapterId, from);
    }

    /**
     * Set to true by addBookShelfAndRead. Nothing in this class resets it.
     */
    public static boolean bookShelfAndReadPending;

    private void addBookToShelfAndRead(String bookInfo, int chapterId, String from) {
        // Stores book, chapter and from for reAddBookToShelfOrRead but leaves isRead as it was, so
        // a replay uses the earlier isRead.
        this.bookInfoStr = bookInfo;
        this.chapterId = chapterId;
        this.from = from;

        BookInfo info = (BookInfo) AppUtils.parseJson(bookInfo, BookInfo.class);

        boolean ret = BookShelfManager.getInstance().addBook(info, chapterId, true, false, true);
        // false means the book was already on the shelf. A request from anywhere but "bookShelf"
        // moves it to chapterId and resets both offsets. Example: stored chapter 5 and a call with
        // 8 from search gives chapter 8 at offset 0.
        if (!ret) {
            BookShelfItem bsItem = BookShelfManager.getInstance().getBookShelfItem(info.getSiteBookID());
            if (!"bookShelf".equals(from) && chapterId != bsItem.getChapterIndex()) {
                bsItem.setChapterIndex(chapterId);
                bsItem.setDataOffset(0);
                bsItem.setDisplayOffset(0);
            }
        }
        // The shelf is updated even without a web view. Only the reader launch is skipped.
        if (webView == null) return;
        YYHandler.getInstance().runOnUi(() -> openTmpReadActivity(info, from));
    }

    private void openTmpReadActivity(BookInfo info, String from) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("keyBookId", info.getSiteBookID());
        // This path always passes keyIsTmpBook false.
        extra.put("keyIsTmpBook", false);
        extra.put("keyIsTmpBookTrace", from);
        AppUtils.startActivityWithExtras((Activity) webView.getContext(), ReadActivity.class, extra);
    }

    public void reAddBookToShelfOrRead() {
        // Replays the last addBookToShelfOrRead arguments on a background executor at IMMEDIATE
        // priority. Call it only after a book request has run, because it depends on the stored
        // fields.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                addBookToShelfOrRead(bookInfoStr, chapterId, from, isRead);
            }
        });
    }

    /**
     * Arguments are recorded for replay first. In add-only mode it shows a toast and returns,
     * whatever addBook returned.
     */
    private void addBookToShelfOrRead(String bookInfo, int chapterId, String from, boolean isRead) {
        this.bookInfoStr = bookInfo;
        this.chapterId = chapterId;
        this.from = from;
        this.isRead = isRead;

        BookInfo info = (BookInfo) AppUtils.parseJson(bookInfo, BookInfo.class);

        boolean ret = BookShelfManager.getInstance().addBook(info, chapterId, true, false, true);
        if (!isRead) {
            ToastUtil.showToast(webView.getContext(), "书籍已添加到书架", Toast.LENGTH_SHORT);
            return;
        }
        if (!ret) {
            BookShelfItem bsItem = BookShelfManager.getInstance().getBookShelfItem(info.getSiteBookID());
            // An existing book is repositioned unless from is "bookDetail". addBookToShelfAndRead
            // exempts "bookShelf" instead.
            if (!"bookDetail".equals(from) && chapterId != bsItem.getChapterIndex()) {
                bsItem.setChapterIndex(chapterId);
                bsItem.setDataOffset(0);
                bsItem.setDisplayOffset(0);
            }
        }
        if (webView == null) return;
        // !ret is passed as notAdded, and openReadActivity negates it back. keyIsTmpBook therefore
        // equals ret: true when this call added the book, false when it was already there.
        YYHandler.getInstance().runOnUi(() -> openReadActivity(info, !ret, from));
    }

    private void openReadActivity(BookInfo info, boolean notAdded, String from) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("keyBookId", info.getSiteBookID());
        extra.put("keyIsTmpBook", !notAdded);
        extra.put("keyIsTmpBookTrace", from);
        AppUtils.startActivityWithExtras((Activity) webView.getContext(), ReadActivity.class, extra);
    }

    private void notifyPayStatus(String payType) {
        // payType is inlined as a quoted JavaScript string argument.
        webView.loadUrl("javascript:checkPayStatus('" + payType + "')");
    }

    @JavascriptInterface
    public boolean isNetWorkConnected() {
        return AppUtils.isNetworkConnected();
    }

    @JavascriptInterface
    public void showAppWebDialog(String tag, String url) {
        Activity activity = AppUtils.getActivity(webView.getContext());
        YYHandler.getInstance().runOnUi(() -> {
            // Requires a FragmentActivity host and shows the dialog on the main thread.
            DialogManager.getInstance().showAppWebDialog(((FragmentActivity) activity).getSupportFragmentManager(), tag, url);
        });
    }

    private void notifyBookPushOn() {
        // Tells the page that push is on for this book.
        webView.loadUrl("javascript:notifyBookPushState(true)");
    }

    private void notifyBookPushOff() {
        // Tells the page that push is off for this book.
        webView.loadUrl("javascript:notifyBookPushState(false)");
    }

    /**
     * Implemented by the host and triggered only by closeWebView.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Every purchase success posts code 1101. When fromBuy is set, it then calls buy(autoBuy),
     * which opens the buy dialog on the main thread.
     */
    private PaySuccessListener payListener = new PaySuccessListener() {
        @Override
        public void onPaySuccess(boolean fromBuy, boolean autoBuy) {
            EventBus.getDefault().post(new BusBooleanEvent(1101, true));
            if (fromBuy) {
                buy(autoBuy);
            }
        }
    };

    @JavascriptInterface
    public void buy(boolean autoBuy) {
        // The page can also call this directly. ReadViewListener.buy runs on the main thread with
        // the web view's context.
        YYHandler.getInstance().runOnUi(() -> showBuyDialog(autoBuy));
    }

    private void showBuyDialog(boolean autoBuy) {
        ReadViewListener.buy(webView.getContext(), autoBuy);
    }

}
