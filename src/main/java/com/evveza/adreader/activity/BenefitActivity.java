/*
 * Hosts a full-screen web page inside a WebView group and connects it to native features. Those
 * features are file picking for uploads, a calendar sign-in reminder behind a runtime permission
 * flow, login and bind results, and back navigation that the page can take over. init loads a URL
 * query and shows a loading overlay that stays up at least 500 ms and at most about 10 s. The
 * overlay is hidden when the page finishes, reaches full progress or reports an error. Native
 * outcomes arrive as EventBus events, listener callbacks or static WebViewJsBridge flags checked
 * in onResume, and most are answered by running a javascript: URL such as refreshCurrentPage() in
 * the page. State shared across these paths includes the pending upload callbacks, the
 * back-delegation flag and the loading timer task.
 */
package com.evveza.adreader.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.event.BookRewardEvent;
import com.evveza.adreader.service.event.JsActionEvent;
import com.evveza.adreader.service.event.LoginEvent;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.ImageLoader;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.adreader.view.dlg.LoginDialog;
import com.evveza.adreader.view.dlg.PermissionDialog;
import com.evveza.adreader.view.dlg.m3.DialogManager;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.listener.DialogCloseListener;
import com.evveza.adreader.view.listener.ReadViewListener;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.Result;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.PermissionCalenderEvent;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BenefitActivity extends BaseActivity implements YYCustomWebView.WebViewListener, YYCustomWebView.WebViewTouchListener,
        ReadViewListener.BottomDialogListener, DialogCloseListener, YYCustomWebView.WebViewJsListener
{

    /**
     * Request code used both to launch the system file chooser and to route its answer in
     * onActivityResult.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    public static final int BENEFIT_CLOSE_RESULT_CODE = 23;

    /**
     * Intent extra key for the caller tag, read into mFrom in onCreate before init runs.
     */
    protected static final String EXTRA_FROM = "from";

    private ViewGroup topBarLayout;
    private View headLine;
    private ImageView closeButton;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    protected YYWebViewGroup webViewGroup;

    /**
     * Caller tag from EXTRA_FROM; it is null when the extra is absent, and both init and
     * onWindowFocusChanged tolerate that.
     */
    public String mFrom;

    ImageView loadingImage;
    private FrameLayout loadingRoot;

    ImageView backButton; // 返回按钮

    /**
     * Pending single-Uri callback from the openFileChooser overloads; it is set before the chooser
     * opens and cleared once it has received a value, so each callback is answered at most once.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending multi-Uri callback from onShowFileChooser; onActivityResult gives it precedence over
     * filePathCallback when both are set.
     */
    private ValueCallback<Uri[]> filePathCallbackArray;

    /**
     * Defaults to false, so until the page calls checkGoBack(true), a back press with no WebView
     * history finishes the activity.
     */
    private boolean canGoBack = false; // 返回时交给页面 checkGoBack 处理
    /**
     * A new lambda is assigned on every scheduleLoadingHide call, and onDetachedFromWindow removes
     * only the latest instance.
     */
    private Runnable loadingHideTask; // 超时取消 loading
    /**
     * Measured with elapsedRealtime, so the 500 ms minimum-display check is not affected by
     * wall-clock changes.
     */
    private long loadingStartTime; // 开始显示 loading 的时间

    /**
     * Tip popup shown alongside the system calendar permission dialog; it is null whenever no
     * popup is showing.
     */
    private PopupWindow calendarTipPopup;
    /**
     * Set when the ask is reported in onPermissionEvent, so the refusal report in
     * onRequestPermissionsResult fires at most once per ask.
     */
    private boolean calendarPermissionAsked;

    private static String DIALOG_TAG = "main_coin_exc_dlg";
    /**
     * Taken from the "shortcut_bundle_type" extra, where -1 means the extra is absent; any other
     * value triggers a show report in onCreate.
     */
    private int shortcutBundleType;

    /**
     * Ensures the loading overlay margin is applied only on the first init call.
     */
    private boolean styleApplied = false;

    /**
     * Held as one field instance so that dismissCalendarPopup can remove exactly the Runnable
     * posted in onPermissionEvent.
     */
    private final Runnable delayedPopupTask = () -> showCalendarPermissionPopup();

    @SuppressLint("ResourceAsColor")
    protected void init() {

        String url;
        // A null or empty mFrom, or one without the tag "63-1-2", gets only the full-screen flag.
        // A matching mFrom also gets refName=coinExchange appended to the query.
        if (TextUtils.isEmpty(mFrom) || !mFrom.contains("63-1-2")) {
            url = "?YYFullScreen=1";
        } else {
            url = "?YYFullScreen=1" + "&refName=coinExchange";
        }
        // The layout must be inflated before any of the findViewById calls below, otherwise they
        // would return null.
        setContentView(R.layout.activity_webview);

        loadingImage = (ImageView) findViewById(R.id.loading_img);
        loadingRoot = (FrameLayout) findViewById(R.id.loading_root);
        ImageLoader.load(this, R.drawable.page_loading, loadingImage);
        topBarLayout = findViewById(R.id.rl_top_main);
        closeButton = (ImageView) findViewById(R.id.top_bar_close_button);
        titleView = (TextView) findViewById(R.id.top_bar_title);
        headLine = findViewById(R.id.v_head_line);
        findViewById(R.id.top_bar_l_button).setOnClickListener(this::onTopBarBackClick);
        findViewById(R.id.top_bar_close_button).setOnClickListener(this::onCloseClick);
        webViewGroup = (YYWebViewGroup) findViewById(R.id.webview);
        // The group reports page, touch, close and JS events back to this activity; all of these
        // listeners are registered before any URL is loaded.
        webViewGroup.setWebViewListener(this);
        webViewGroup.setTouchListener(this);
        webViewGroup.setCloseNewBookEvent(this);
        webViewGroup.getmWebView().setJsListener(this);
        // Replaces the WebView's chrome client. Each file-chooser hook stores its callback in the
        // matching field and opens the system picker, and the answer later comes back through
        // onActivityResult.
        webViewGroup.getmWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                filePathCallbackArray = filePathCallback;
                startFileChooser();
                // Returning true means the app takes charge of delivering a value, so the stored
                // callback must later be invoked, even with null.
                return true;
            }

            //For Android  > 4.1.1
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // These overloads carry no @Override because they are not part of the public
                // WebChromeClient API; each one keeps a single-Uri callback.
                filePathCallback = uploadFile;
                startFileChooser();

            }

            // For Android 3.0+
            public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
                filePathCallback = uploadMsg;
                startFileChooser();

            }

            //For Android < 3.0
            public void openFileChooser( ValueCallback<Uri> uploadMsg) {
                filePathCallback = uploadMsg;
                startFileChooser();

            }

            // Progress reported to this chrome client is ignored; the overlay is hidden through
            // onWebViewProgressChanged, onPageFinished or onRecvError instead.
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        refreshLayout = findViewById(R.id.rll_sj);
        // 下拉刷新进度指示圈颜色
        refreshLayout.setColorSchemeResources(R.color.refresh);
        // A pull reloads the page, and the spinner is stopped after a fixed 600 ms rather than
        // when loading completes.
        refreshLayout.setOnRefreshListener(this::onRefreshTriggered);


        if (!styleApplied) {
            styleApplied = true;
            setLoadingTopMargin();
        }

        // Only the query string is passed in; the emptiness check further down reads getUrl after
        // this call.
        webViewGroup.loadUrl(url);
        backButton = (ImageView) findViewById(R.id.top_bar_l_button);
        backButton.setOnClickListener(this::onNavBackClick);

        // The overlay is shown after the load begins, which also arms its 10 s forced-hide
        // timeout.
        LoadingShowOrHide(true);

        //页面地址为空时直接退出
        if (TextUtils.isEmpty(webViewGroup.getUrl())) {
            finish();
            return;
        }
        // The top bar starts hidden; onPageFinished decides whether it should appear.
        topBarLayout.setVisibility(View.GONE);
        headLine.setVisibility(View.GONE);
        // Transparent status bar with light icons for the full-screen page; setStatusBarTextColor
        // can switch this later.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        // Runs any ad-control script stored on WebViewJsBridge once the page load has started.
        notifyAdLoading();
    }

    /**
     * Moves the loading overlay down by 45 + 38 = 83 dp converted to pixels. The cast assumes that
     * loadingRoot sits inside a RelativeLayout and would throw otherwise.
     */
    private void setLoadingTopMargin() {
        if (loadingRoot != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingRoot.getLayoutParams();
            lp.topMargin = AppUtils.dpToPx(45 + 38);
            loadingRoot.setLayoutParams(lp);
        }
    }

    private void onCloseClick(View v){
        finish();
    }

    private void onNavBackClick(View v){
        finish();
    }

    /**
     * Goes through onBackPressed so that WebView history and the page's back check both apply.
     */
    private void onTopBarBackClick(View v){
        onBackPressed();
    }

    /**
     * Builds the array for the multi-select callback. On RESULT_OK, any ClipData items are
     * collected first, and then a non-null data string replaces them with a one-element array. A
     * cancel or a null intent yields null. For example, a single pick with a data string and no
     * ClipData produces an array holding just that parsed Uri.
     */
    @TargetApi(21)
    private void handleFileChooserResult( int requestCode, int resultCode, @Nullable Intent data ) {
        // Returns without answering anything when the request code differs or no array callback is
        // waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || filePathCallbackArray == null) {
            return;
        }

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // The callback is invoked even with null so the WebView can close its chooser, then
        // cleared so a later result cannot be delivered twice.
        filePathCallbackArray.onReceiveValue(results);
        filePathCallbackArray = null;
    }

    private void startFileChooser() {
        Intent i = new Intent( Intent.ACTION_GET_CONTENT );
        i.addCategory( Intent.CATEGORY_OPENABLE );
        i.setType( "*/*" );
        startActivityForResult(
                Intent.createChooser( i, "Image Chooser" ),
                FILE_CHOOSER_RESULT_CODE );
    }

    /**
     * For FILE_CHOOSER_RESULT_CODE, a pending array callback gets the full result, and otherwise
     * the single callback gets intent.getData(). For any other request code, whichever upload
     * callback is pending is answered with null, single first, so the page is not left waiting for
     * a value.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (this.filePathCallback == null && this.filePathCallbackArray == null) {
                return;
            }

            // Null on cancel or when no intent came back; only the single-Uri branch below uses
            // it.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            if (this.filePathCallbackArray != null) {
                handleFileChooserResult( requestCode, resultCode, intent );
            } else {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(result);
                    this.filePathCallback = null;
                }
            }
        } else {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            } else if (this.filePathCallbackArray != null) {
                this.filePathCallbackArray.onReceiveValue(null);
                this.filePathCallbackArray = null;
            }
        }
    }

    /**
     * Launches this page for a result under the caller's requestCode, carrying the caller tag.
     */
    public static void showForResult(Activity activity, int requestCode, String from){
        Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void startBenefitActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    // region loading
    public void LoadingShowOrHide(boolean show){
        // Showing records the start time and posts a hide for 10 s later. Hiding is immediate
        // after more than 500 ms; otherwise the hide is posted for the remainder, so a hide
        // requested at 200 ms waits another 300 ms. Earlier posted hide tasks stay queued and only
        // set the overlay to GONE again when they run.
        if (loadingRoot != null) {
            if (show) {
                loadingStartTime = SystemClock.elapsedRealtime();
                loadingRoot.setVisibility(View.VISIBLE);
                // Builds a fresh task before each post so that postDelayed never receives a null
                // Runnable.
                scheduleLoadingHide();
                loadingRoot.postDelayed(loadingHideTask, 10000); // 10s 超时强制进行关闭
            } else {
                long curLoadingTime = SystemClock.elapsedRealtime() - loadingStartTime;
                if (curLoadingTime > 500){
                    loadingRoot.setVisibility(View.GONE);
                } else {
                    scheduleLoadingHide();
                    loadingRoot.postDelayed(loadingHideTask, 500- curLoadingTime); // 保证loading 至少显示500毫秒
                }
            }

        }
    }

    /**
     * Only creates the hide lambda; callers post it themselves right afterwards.
     */
    private void scheduleLoadingHide(){
        loadingHideTask = () -> {
            hideLoadingRoot();
        };
    }

    private void hideLoadingRoot(){
        loadingRoot.setVisibility(View.GONE);
    }

    /**
     * Acts as a retry from the error view: it hides the error layout, shows the overlay and
     * reloads. It does nothing if the group or its errorLayout is null.
     */
    @Override
    public void showLoading() {
        if (webViewGroup != null && webViewGroup.errorLayout != null) {
            webViewGroup.errorLayout.setVisibility(View.GONE);
            LoadingShowOrHide(true);
            webViewGroup.reload();
        }
    }

    @Override
    public void onRecvError() {
        // A load error ends the overlay, still keeping the 500 ms minimum display time.
        LoadingShowOrHide(false);
    }

// endregion


    @Override
    protected void onDestroy() {
        // Unregisters from the ad dispatcher before the base class tears down, matching the
        // register call in onCreate.
        AdDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // mFrom must be read before init, because init uses it to build the URL query.
        mFrom = intent.getStringExtra(EXTRA_FROM);
        shortcutBundleType = getIntent().getIntExtra("shortcut_bundle_type", -1);
        if (shortcutBundleType != -1){
            StatisticsManager.getInstance().report("53-4-2", "show", new HashMap<>());
        }
        // Registered before init so the ad dispatcher already knows about this activity while the
        // page loads.
        AdDispatcher.getInstance().register(this);
        init();
    }

    @Override
    public void onPageFinished(String topName, boolean isJumpFromDiffTopCat) {
        // The overlay is hidden first, so it goes away even if the views were never bound and the
        // method returns early.
        LoadingShowOrHide(false);
        if (topBarLayout == null) {
            return;
        }

        // When the group asks for a title bar, the bar and divider are shown with a fixed title.
        // Otherwise both stay hidden and the group is told through onTitleBarHidden.
        if (webViewGroup.shouldShowTitleBar()) {
            topBarLayout.setVisibility(View.VISIBLE);
            headLine.setVisibility(View.VISIBLE);
            titleView.setText("福利中心");
        } else {
            //隐藏掉 topbar
            topBarLayout.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
            webViewGroup.onTitleBarHidden();
        }

    }

    @Override
    public void onRenderProcessGone() {
        // Posted through YYHandler to the UI thread, where the toast and finish are run.
        YYHandler.getInstance().runOnUi(this::showServiceErrorAndExit);
    }

    @Override
    public void onWebViewProgressChanged(int newProgress) {
        // Only full progress hides the overlay; lower values leave it as it is.
        if (newProgress >= 100){
            LoadingShowOrHide(false);
        }
    }

    @Override
    public void onTouchMove() {

    }

    @Override
    public void onTouchUp() {

    }

    /**
     * If either calendar permission is missing, it schedules the tip popup after 300 ms, requests
     * both permissions under code 1024 and may report the ask. With both permissions granted, the
     * event's state chooses between adding and removing the sign-in reminder. For example, on a
     * first ask the stored refusal flag is false, so the show report runs and
     * calendarPermissionAsked becomes true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onPermissionEvent(PermissionCalenderEvent permissionCalenderEvent) {
        if (webViewGroup == null || permissionCalenderEvent == null) {
            return;
        }
        Context context = webViewGroup.getContext();
        if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED           || ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // The tip is meant to appear over the system dialog; onRequestPermissionsResult
            // removes the task if it has not run yet.
            webViewGroup.postDelayed(delayedPopupTask, 300);
            //申请日历权限
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1024);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Note that a value of false will also be returned if a permission request has never happened
                // before for the permission.
                Boolean clickCalendarPermissionRefuse = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_click_calendar_permission_refuse", false);
                // Reports the ask when no refusal was stored before, or when both rationale checks
                // are true, which Android returns after an earlier denial that was not permanent.
                if (!clickCalendarPermissionRefuse || (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR) && shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR))) {
                    StatisticsManager.getInstance().report("64-1-1", "show", new HashMap<>());
                    calendarPermissionAsked = true;
                }
            } else {
                StatisticsManager.getInstance().report("64-1-1", "show", new HashMap<>());
            }
        } else {
            // state true adds the daily reminder and false removes it; either way the page is
            // notified through the result callbacks.
            if (permissionCalenderEvent.state) {
                addSignInReminder(context);
            } else {
                removeSignInReminder(context);
            }
        }
    }

    /**
     * Marks the login dialog as shown, then displays the login tip; choosing to log in forwards
     * the source tag to userLoginEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBenefitLoginDialogEvent(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        AppPrefs.markLoginDialogShown();
        DialogManager.getInstance().showWelfareLoginTip(getSupportFragmentManager(), new LoginDialog.LoginTipListener() {
            @Override
            public void onLogin(String from) {
                userLoginEvent(from);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJavaScriptActionEvent(JsActionEvent javaScriptActionEvent) {
        // Only the "event_finish" action closes the activity. A null event or action throws inside
        // the try, and the catch only logs it.
        try {
            String action = javaScriptActionEvent.action;
            if (action.equals("event_finish")){
                YYHandler.getInstance().runOnUi(this::finish);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        webViewGroup.onResume();
        webViewGroup.resumeTimers();
        // Drains flags that WebViewJsBridge set while another screen was in front: the reward
        // callback, the ad-closed callback and a page refresh. Each flag is cleared as it is
        // handled, so each script runs once per set.
        if (WebViewJsBridge.rewardCallbackPending) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardCallback);
            WebViewJsBridge.rewardCallbackPending = false;

            // A positive pending amount is posted as a BookRewardEvent and then zeroed, which
            // prevents the same reward being posted again on a later resume.
            if (WebViewJsBridge.rewardAmount > 0) {
                EventBus.getDefault().post(new BookRewardEvent(WebViewJsBridge.rewardBookId, WebViewJsBridge.rewardAmount, "", ""));
                WebViewJsBridge.rewardAmount = 0;
            }
        }
        if (WebViewJsBridge.adClosedCallbackPending) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adClosedCallback);
            WebViewJsBridge.adClosedCallbackPending = false;
        }
        if (WebViewJsBridge.refreshPending) {
            WebViewJsBridge.refreshPending = false;
            webViewGroup.loadUrl("javascript:refreshCurrentPage()");
        }

        // Night mode shows the mask and uses the menu colour for the navigation bar, while day
        // mode hides the mask and uses white. Failures are logged and leave the mask unchanged.
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getSetting();
            if (null != readSettingInfo && readSettingInfo.isNight()) {
                findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                setNavigationBarColor2(R.color.readMenu);
            } else {
                findViewById(R.id.webview_mask).setVisibility(View.GONE);
                setNavigationBarColor2(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which resumes the same WebView and its timers.
        webViewGroup.onPause();
        webViewGroup.pauseTimers();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the page after a configuration change; the guard skips the reload when the views
        // have not been bound yet.
        if (webViewGroup == null) {
            return;
        }
        webViewGroup.reload();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels only the most recently created hide task, if there is one.
        if (loadingHideTask != null && loadingRoot != null) {
            loadingRoot.removeCallbacks(loadingHideTask);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through goBack to onBackPressed and is always consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // WebView history is used first. Next, if the page has claimed back handling, its
        // checkGoBack() script is called and the activity stays open. Only after both does the
        // activity finish.
        if (webViewGroup.canGoBack()) {
            webViewGroup.goBackOrForward(-1);
        } else if (canGoBack){
            YYHandler.getInstance().runOnUi(this::notifyCheckGoBack);
        } else {
            finish();
        }
    }

    /**
     * Builds a focusable popup with the calendar permission text, sized to the screen width minus
     * 40 dp. It is dropped below titleView, offset by -20 dp and -15 dp toward the end edge.
     * Nothing is shown unless the group's context is an Activity.
     */
    private void showCalendarPermissionPopup() {
        if (webViewGroup == null) {
            return;
        }
        Context context = webViewGroup.getContext();
        //授权弹窗
        if (context instanceof Activity) {
            View inflate = View.inflate((Activity) context, R.layout.pop_layput_permission, null);
            TextView textView = inflate.findViewById(R.id.permission_content);
            textView.setText(R.string.permission_calender);
            calendarTipPopup = new PopupWindow(inflate, Util.Size.getScreenWidth() - Util.Size.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            calendarTipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            calendarTipPopup.setAnimationStyle(R.style.PopupWindowAnimStyle);
            calendarTipPopup.setFocusable(true);
            calendarTipPopup.setOutsideTouchable(false);
            calendarTipPopup.showAsDropDown(titleView, Util.Size.dp2px(-20), Util.Size.dp2px(-15), Gravity.END);
        }

    }

    /**
     * Removes the delayed popup task and dismisses the popup when one is showing; nothing happens
     * if the group is null.
     */
    private void dismissCalendarPopup() {
        if (webViewGroup != null) {
            webViewGroup.removeCallbacks(delayedPopupTask);
            if (calendarTipPopup != null) {
                calendarTipPopup.dismiss();
                calendarTipPopup = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The popup is dismissed for every request code, before the code is checked.
        dismissCalendarPopup();
        if (requestCode == 1024) {
            // Only the first grant result is checked. A denial, or an empty array from an
            // interrupted request, leads to the settings dialog, the refusal reports and the
            // stored refusal flag.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                //添加日历待办
                StatisticsManager.getInstance().report("64-1-3", "click", new HashMap<>());
                addSignInReminder(this);
            } else {
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.setContent("为了您能正常使用此功能，需要您允许使用日历权限");
                permissionDialog.setCallback(new PermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void onCancel() {
                        StatisticsManager.getInstance().report("64-1-6", "click", new HashMap<>());
                    }

                    @Override
                    public void onConfirm() {
                        PermissionManager.startPermissionSet(BenefitActivity.this);
                        StatisticsManager.getInstance().report("64-1-5", "click", new HashMap<>());
                    }
                });
                permissionDialog.show(getSupportFragmentManager(), PermissionDialog.class.getSimpleName());
                StatisticsManager.getInstance().report("64-1-4", "show", new HashMap<>());
                if (calendarPermissionAsked) {
                    StatisticsManager.getInstance().report("64-1-2", "click", new HashMap<>());
                    calendarPermissionAsked = false;
                }
                // This stored flag is read in onPermissionEvent to decide whether a later ask
                // should be reported.
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_click_calendar_permission_refuse", true);
            }
        }
    }

    //添加日历提醒事项
    private void addSignInReminder(Context context) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The start time is today at 09:15:00, built from a year-month-day string. Calendar months
        // are 0-based, so the month index 0 becomes 1 in the string.
        long startTime = Util.Time.string2Millis(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + (day) + " 09:15:00");
        // The outcome is handled asynchronously by onSignReminderResult.
        CalendarReminderUtil.addCalendarEvent(context, "【" + AppUtils.getAppLabel() + "】" + "每日签到领，连续签到翻倍领", "每日签到提醒", startTime, success -> onSignReminderResult(success));
    }

    /**
     * On success, tells the page with notifySignState(true), and shows a toast and a report only
     * while isRunning is true. A failed add produces no message.
     */
    private void onSignReminderResult(Boolean success) {
        if (webViewGroup != null) {
            if (success) {
                webViewGroup.loadUrl("javascript:notifySignState(true)");
                if (isRunning) {
                    ToastUtil.show(webViewGroup.getContext(), "已打开签到提醒", Toast.LENGTH_SHORT);
                    StatisticsManager.getInstance().report("29-3-1", "click", new HashMap<>());
                }
            }
        }
    }

    //删除日历提醒事项
    private void removeSignInReminder(Context context) {
        // The event to delete is identified by the same title string used in addSignInReminder, so
        // the two strings must stay identical.
        CalendarReminderUtil.deleteCalendarEvent(context, "【" + AppUtils.getAppLabel() + "】" + "每日签到领，连续签到翻倍领", new Result<Boolean>() {
            @Override
            public void callBack(Boolean obj) {
                if (webViewGroup != null) {
                    if (obj) {
                        webViewGroup.loadUrl("javascript:notifySignState(false)");
                        if (isRunning) {
                            ToastUtil.show(webViewGroup.getContext(), "已关闭签到提醒,记得每日签到呦~", Toast.LENGTH_SHORT);
                            StatisticsManager.getInstance().report("29-3-2", "click", new HashMap<>());
                        }
                    }
                }
            }
        });
    }

    /**
     * Enabling sets FLAG_FULLSCREEN, lets content use short-edge cutouts on Android P and later,
     * and hides the navigation bar with sticky immersive flags. Disabling clears only
     * FLAG_FULLSCREEN and leaves the system UI visibility flags as they were.
     */
    public void setFullScreen(boolean full) {
        if (full) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.
                        LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;// 默认全屏， 包括刘海屏幕 都可以全屏
            }
            getWindow().setAttributes(params);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            WindowManager.LayoutParams params = getWindow().
                    getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus and mFrom is "readbook", the immersive full-screen
        // flags are applied again, including the layout-fullscreen flag.
        if (hasFocus) {
            if (mFrom != null && "readbook".equals(mFrom)) {
                getWindow().
                        getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void noOp() {

    }

    public void reloadDataByJs() {
        noOp();
    }

    @Override
    public void share(String biEventId, int bookId, String bookName, String returnUrl, String returnAmount) {
        noOp();
    }

    public void loginSuccess() {
        // The refresh is posted to the UI thread because onEventResult, which calls this method,
        // runs on the posting thread.
        YYHandler.getInstance().runOnUi(this::refreshPageOnLogin);
    }

    @Override
    public void bindAliPay(String json) {
        noOp();
    }

    @Override
    public void rechargeSuccess() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshPageOnRecharge);
    }

    public void withdrawSuccess() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshPageOnWithdraw);

    }

    public void bindSuccess() {
        YYHandler.getInstance().runOnUi(this::refreshPageOnBind);
    }

    @Override
    public void buySucceed(int bizType) {
        // Passes the purchase result to the group; bizType is not used.
        webViewGroup.notifyBuySucceed();
    }

    /**
     * Shows the close button and centres the title text.
     */
    public void setCloseEnable() {
        closeButton.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.CENTER);
    }

    public void setStatusBarTextColor(int textColorType) {
        // Value 1 gives light status-bar icons, and value 2 gives dark icons with automatic
        // dark-mode handling. Any other value leaves the bar unchanged.
        if (textColorType == 1) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } else if (textColorType == 2) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        }
    }

    public void enteringView(String viewName) {

    }

    @Override
    public void close() {
        noOp();
    }

    public void logoutSuccess() {
        if (webViewGroup == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::refreshPageOnLogout);
    }

    @Override
    public void checkGoBack(boolean value) {
        // Stores the page's request to handle back presses itself; onBackPressed reads this flag.
        canGoBack = value;
    }

    public void goBack() {
        onBackPressed();
    }

    public void closeView() {
        finish();
    }

    public void refreshByAction(String android) {
        // The argument is not used; every call refreshes the current page.
        YYHandler.getInstance().runOnUi(this::refreshPageByAction);
    }

    private void setNavigationBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getColor takes a colour resource id here, so callers pass R.color values rather than
            // ARGB ints.
            getWindow().setNavigationBarColor(getResources().getColor(color));
        }
    }

    @Override
    public void loginFail(boolean isWithoutNetwork, int bizType, int code, String msg) {
        // For bizType 3, a failure shows msg, or fixed fallback text when msg is empty, and
        // reports 0 through bindWeChatCallback. The base class handles the failure in every case.
        if (bizType == 3 && webViewGroup != null) {
            YYHandler.getInstance().runOnUi(() -> showBindFailure(msg));
        }
        super.loginFail(isWithoutNetwork, bizType, code, msg);
    }

    @Override
    public void loginResult(UserInfo userInfo, int bizType) {
        // For bizType 3, a success reports 1 to the page through bindWeChatCallback before the
        // base class handles the result.
        if (bizType == 3 && webViewGroup != null) {
            YYHandler.getInstance().runOnUi(this::notifyBindWeChatSuccess);
        }
        super.loginResult(userInfo, bizType);
    }

    private void showBindFailure(String msg) {
        String errorText = TextUtils.isEmpty(msg) ? "绑定失败" : msg;
        showToast(errorText);
        webViewGroup.loadUrl("javascript:bindWeChatCallback(0)");
    }

    private void notifyBindWeChatSuccess() {
        webViewGroup.loadUrl("javascript:bindWeChatCallback(1)");
    }

    public void notifyAdLoading() {
        // The stored ad-control script runs only when it is non-empty.
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback)) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(BusStringEvent event) {
        int code = event.code;
        // Code 201 shows a loading dialog and passes the payload to BindResultHandler, and code
        // 200 starts loginByWeChat with the payload. Other codes are ignored.
        if (code == 201) {

            showLoadingDialog();
            BindResultHandler.handleResult(event.event);
        } else if (code == 200) {
            EventBus.getDefault().cancelEventDelivery(event);
            //微信登录事件
            loginByWeChat(event.code, event.event);
        }
    }

    @Override
    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onEventResult(BusBooleanEvent event) {
        final int code = event.code;
        // Codes 1001 and 1004 are handled whether or not the event succeeded, and the rest only on
        // success. Codes 100, 102, 104 and 105 mean login, 101 and 103 mean bind, and 106 means
        // logout. Any other successful code goes to the base class, and failed events with other
        // codes are dropped.
        if (code == 1001) {
            handleReAccess();
        } else if (code == 1004) {
            webViewGroup.loadUrl("javascript:callbackVideoState(2)");
        } else if (event.success) {
            if (code == 102 || code == 100 || code == 105 || code == 104) {
                loginSuccess();
            } else if (code == 103 || code == 101) {
                bindSuccess();
            } else if (code == 106) {
                logoutSuccess();
            } else {
                super.onEventResult(event);
            }
        }
    }

    private void refreshPageOnLogin() {
        // Each refreshPageOn helper runs the page's refreshCurrentPage() function; they differ
        // only in which trigger calls them.
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageOnBind() {

        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageOnLogout() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageOnRecharge() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageOnWithdraw() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPageByAction() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void notifyCheckGoBack(){
        // Asks the page to decide on back navigation; the answer is expected back through
        // checkGoBack.
        webViewGroup.loadUrl("javascript:checkGoBack()");
    }

    private void showServiceErrorAndExit() {
        // Shown before finishing, because render process loss leaves the page unusable in this
        // activity.
        ToastUtil.show(this, "服务错误，请稍后重试", Toast.LENGTH_SHORT);
        finish();
    }

    private void onRefreshTriggered(){
        webViewGroup.reload();
        // The spinner is stopped 600 ms after the reload starts, whether or not the page has
        // finished loading.
        refreshLayout.postDelayed(this::stopRefreshing, 600);
    }

    private void stopRefreshing(){
        refreshLayout.setRefreshing(false);
    }

}
