/*
 * Hosts an H5 page in a full screen web view group and gives the page's bridge hooks into the
 * screen. The static show variants all build one intent carrying url, action, title and trace,
 * then add extras such as night mode, status colour or a copied data map. start adds a new-task
 * flag when the caller is not an activity. onCreate reads the extras back, wires the top bar,
 * close button and web listener, and loads the url. The public game methods (coin counter, exit
 * icon, full screen, ad slots, reward sheet) are entry points for the page, and they create what
 * they need on first use.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.view.webview.GameFloatCoinView;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

/**
 * A full screen H5 page (recharge, account, tasks, games, lists...). The page asks for the title
 * bar through its address (YYFullScreen=1 hides it) and drives the game views through the bridge.
 * The game ad slots stay hidden: no ad is served here.
 */
public class WebViewActivity extends BaseActivity implements YYCustomWebView.WebViewListener {
    /**
     * These keys are shared by the starters and onCreate, so a caller that builds its own intent
     * must use the same strings.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TRACE = "trace";
    public static final String EXTRA_STATUS_COLOR = "status_bar_color";
    public static final String EXTRA_NIGHT = "is_night";
    public static final String EXTRA_DATA_AGENT = "data_agent";

    protected YYWebViewGroup webViewGroup;
    private View topBar;
    private TextView titleView;
    private String action;
    /** The trace this page was opened with; the bridge reports it as the page's trace. */
    public String mFrom;
    /**
     * Set by updateEditViewJumpUrl and read only by onExitClick. While it is null or empty, the
     * exit button just closes the page.
     */
    private String exitJumpUrl;
    private String exitJumpType;

    // Game page slots the bridge fills; null until a game page lays them out.
    public FrameLayout gameBannerPortraitTopLayout;
    public FrameLayout gameBannerPortraitBottomLayout;
    public FrameLayout gameBannerLandscapeTopLayout;
    public FrameLayout gameBannerLandscapeBottomLayout;
    public View gameScreenAdParentLayout;
    public View gameScreenAdLayout;
    public View gameScreenAdLayoutLay;
    public View gameScreenAdLayoutBtn;
    /**
     * Created lazily by ensureCoinView. Every coin method calls that first, so it is never null
     * where it is used.
     */
    private GameFloatCoinView coinView;
    /**
     * The top bar's close button, or null if the layout has none; showExitIcon toggles it.
     */
    private View exitIcon;

    /**
     * Same as showWithTrace with an empty trace.
     */
    public static void show(Context context, String url, String action, String title) {
        showWithTrace(context, url, action, title, "");
    }

    public static void show(Context context, String url, String action, String title, boolean isNight, String trace,
                            Map<String, Object> dataAgent) {
        Intent intent = buildIntent(context, url, action, title, trace);
        intent.putExtra(EXTRA_NIGHT, isNight);
        if (dataAgent != null) {
            // The map is copied into a HashMap because putExtra needs a Serializable value, and
            // the Map interface does not promise one.
            intent.putExtra(EXTRA_DATA_AGENT, new HashMap<>(dataAgent));
        }
        start(context, intent);
    }

    public static void showWithTrace(Context context, String url, String action, String title, String trace) {
        start(context, buildIntent(context, url, action, title, trace));
    }

    public static void showAndSetStatusBarColorWithTrace(Context context, String url, String action, String title,
                                                         String color, String trace) {
        Intent intent = buildIntent(context, url, action, title, trace);
        intent.putExtra(EXTRA_STATUS_COLOR, color);
        start(context, intent);
    }

    private static Intent buildIntent(Context context, String url, String action, String title, String trace) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TRACE, trace);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // A context that is not an activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK. A null context starts nothing.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        action = intent.getStringExtra(EXTRA_ACTION);
        mFrom = intent.getStringExtra(EXTRA_TRACE);
        String title = intent.getStringExtra(EXTRA_TITLE);

        topBar = findViewById(R.id.rl_top_main);
        titleView = findViewById(R.id.top_bar_title);
        findViewById(R.id.top_bar_l_button).setOnClickListener(v -> onBackPressed());
        View close = findViewById(R.id.top_bar_close_button);
        if (close != null) {
            close.setOnClickListener(v -> onExitClick());
        }
        exitIcon = close;
        // The layout's loading view is hidden from the start, and onWebViewProgressChanged does
        // nothing, so no progress is shown.
        View loading = findViewById(R.id.loading_root);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        // A title passed in the intent wins. onPageFinished fills in the page's own title only
        // when none was passed.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        applyStatusBarColor(intent.getStringExtra(EXTRA_STATUS_COLOR));
        View nightMask = findViewById(R.id.webview_mask);
        if (nightMask != null) {
            nightMask.setVisibility(intent.getBooleanExtra(EXTRA_NIGHT, false) ? View.VISIBLE : View.GONE);
        }

        webViewGroup = findViewById(R.id.webview);
        webViewGroup.setWebViewListener(this);
        // The lambda reads mFrom at each call, so a later change to the public field is seen.
        webViewGroup.setTraceListener(() -> mFrom);
        // A close request from the page's script finishes this screen.
        webViewGroup.getmWebView().getJavascriptAction().setCloseListener(this::finish);
        // The listeners are wired before this check, but with an empty url loadUrl is never
        // reached. The top bar then keeps its laid-out visibility.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webViewGroup.loadUrl(url);
        if (topBar != null) {
            // Asked after loadUrl, because the group decides from the address it was given.
            topBar.setVisibility(webViewGroup.shouldShowTitleBar() ? View.VISIBLE : View.GONE);
        }
    }

    private void applyStatusBarColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // The colour is accepted with or without a leading '#', so "FF8800" becomes "#FF8800".
            // A value that cannot be parsed is logged and the status bar keeps its colour.
            getWindow().setStatusBarColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException e) {
            YYLog.logE("WebViewActivity", "bad status bar color " + color);
        }
    }

    /** The exit button opens url (jumpType "1": in a new page) before this page closes. */
    public void updateEditViewJumpUrl(String url, String jumpType) {
        exitJumpUrl = url;
        exitJumpType = jumpType;
    }

    private void onExitClick() {
        if (!TextUtils.isEmpty(exitJumpUrl)) {
            // Any other jumpType, null included, goes to the system as a view intent. If nothing
            // can handle it, the error is logged and the page still closes.
            if ("1".equals(exitJumpType)) {
                show(this, exitJumpUrl, "", "");
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(exitJumpUrl)));
                } catch (Exception e) {
                    YYLog.logE("WebViewActivity", "cannot open " + exitJumpUrl);
                }
            }
        }
        finish();
    }

    /** A page registered its ad-state script: it runs in this page. */
    public void notifyAdLoading() {
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback)) {
            // The stored script runs by loading it as a javascript: url into whatever page is
            // current.
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
        }
    }

    public boolean isCanShowSignDialog() {
        // isRunning is set by BaseActivity, true only between onResume and onPause, so a sign
        // dialog is allowed only while this page is in front.
        return isRunning;
    }

    /** Type 1 sets light status-bar text, type 2 dark; other values leave it. */
    public void setStatusBarTextColor(int colorType) {
        if (colorType == 1) {
            // Light text means dark font off. Type 2 also lets the bar follow the system dark
            // mode.
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } else if (colorType == 2) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        }
    }

    /** Retry after a load error. */
    @Override
    public void showLoading() {
        webViewGroup.reload();
    }

    @Override
    public void onRenderProcessGone() {
        // A gone renderer leaves the web view unusable, so the screen closes rather than staying
        // blank.
        finish();
    }

    @Override
    public void onWebViewProgressChanged(int progress) {
    }

    @Override
    public void onPageFinished(String title, boolean canGoBack) {
        // Checks the intent's title at each page finish, so pages navigated to inside the view can
        // retitle the bar only when no title was passed in.
        if (titleView != null && TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onRecvError() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history one step at a time. Only when nothing is left does it
        // fall through to the default, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewGroup != null && webViewGroup.canGoBack()) {
            webViewGroup.goBackOrForward(-1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewGroup != null) {
            webViewGroup.onResume();
            webViewGroup.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewGroup != null) {
            webViewGroup.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (webViewGroup != null) {
            ((ViewGroup) webViewGroup.getmWebView().getParent()).removeView(webViewGroup.getmWebView());
            webViewGroup.getmWebView().destroy();
        }
        super.onDestroy();
    }

    /** The page goes full screen (games) or back. */
    public void setFullScreen(boolean enable) {
        if (enable) {
            // FLAG_FULLSCREEN hides the status bar and the top bar goes with it. On leaving full
            // screen, the top bar returns only if the page's address allows it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (topBar != null) topBar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (topBar != null && webViewGroup.shouldShowTitleBar()) topBar.setVisibility(View.VISIBLE);
        }
    }

    /** "visible" or "gone": the exit button over a game. */
    public void showExitIcon(String visibility) {
        if (exitIcon != null) {
            // Any value other than exactly "visible", null included, hides the button.
            exitIcon.setVisibility("visible".equals(visibility) ? View.VISIBLE : View.GONE);
        }
    }

    /** "visible" or "gone": the floating coin counter over a game. */
    public void showCoinView(String visibility) {
        ensureCoinView();
        coinView.setVisibility("visible".equals(visibility) ? View.VISIBLE : View.GONE);
    }

    /** One game round earns roundCoin coins every roundTime seconds, stopping after stopTime. */
    public void updateCoinInfo(int roundTime, int roundCoin, int stopTime, String orientation) {
        ensureCoinView();
        coinView.setCoins(roundCoin);
        // The three numbers ride on the view's tag as {roundTime, roundCoin, stopTime}, while the
        // view shows roundCoin. Only "landscape" changes the orientation; any other value keeps
        // the current one.
        coinView.setTag(new int[]{roundTime, roundCoin, stopTime});
        if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Keeps the coin counter clear of a banner at bannerLocation ("top"/"bottom"). */
    public void updateCoinViewLocationimit(String orientation, String bannerLocation) {
        ensureCoinView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coinView.getLayoutParams();
        // A banner at "top" moves the counter to the bottom-end corner; any other value, null
        // included, puts it top-end. The cast holds because ensureCoinView added the view to a
        // FrameLayout.
        lp.gravity = "top".equals(bannerLocation) ? android.view.Gravity.BOTTOM | android.view.Gravity.END
                : android.view.Gravity.TOP | android.view.Gravity.END;
        coinView.setLayoutParams(lp);
    }

    /** In landscape the counter moves back to its corner. */
    public void updateGameFloatCoinView() {
        ensureCoinView();
        coinView.requestLayout();
    }

    private void ensureCoinView() {
        if (coinView != null) {
            return;
        }
        // Added hidden to the window's content frame, so it floats over the whole layout at the
        // top-end corner until showCoinView reveals it.
        coinView = new GameFloatCoinView(this);
        coinView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END);
        ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)).addView(coinView, lp);
    }

    /** No banner ad is served here: the slot stays empty. */
    public void showGameBannerAd(ViewGroup container, String ownerId) {
        YYLog.logD("WebViewActivity", "no banner ad for " + ownerId);
        // Clearing the container removes anything an earlier call or the page put there.
        container.removeAllViews();
    }

    /** No insert-screen ad is served here: the page is told at once that it closed. */
    public void showGameInsertScreenAd(String ownerId, Runnable onClosed) {
        YYLog.logD("WebViewActivity", "no insert ad for " + ownerId);
        // The screen ad parent is hidden if a game layout set it. onClosed still runs at once, so
        // the game can continue without waiting.
        if (gameScreenAdParentLayout != null) {
            gameScreenAdParentLayout.setVisibility(View.GONE);
        }
        if (onClosed != null) {
            onClosed.run();
        }
    }

    /** The game centre reward sheet: shows the counts the page sent; the page is called back on close. */
    public void showGameCenterDlg(String ownerId, String amount, String totalCount, String money, String haveRewardVideo,
                                  String callback) {
        // The sheet's title is amount and its message is "totalCount / money". With callback
        // "onReward", OK runs javascript:onReward(). Dismissing the dialog any other way skips the
        // callback.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(amount)
                .setMessage(totalCount + " / " + money)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (!TextUtils.isEmpty(callback)) {
                        webViewGroup.loadUrl("javascript:" + callback + "()");
                    }
                })
                .show();
    }
}
