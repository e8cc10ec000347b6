package com.evveza.adreader.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.view.ad.AdDispatcher;
import com.evveza.adreader.view.listener.DialogCloseListener;
import com.evveza.adreader.view.listener.TraceProvider;

/**
 * Holds a YYCustomWebView and an error view shown when the page fails to load (a tap asks the
 * listener's showLoading to retry); hands the page's settings (listeners, trace, close) to the
 * view and its bridge.
 */
public class YYWebViewGroup extends FrameLayout {
    private final YYCustomWebView mWebView;
    /** Shown when the page fails to load; a tap retries. */
    public final TextView errorLayout;
    /** The page content (hidden by hosts while they reload). */
    public final View contentLayout;
    private YYCustomWebView.WebViewListener webViewListener;
    private String url = "";
    private boolean refreshDisabled;
    private boolean clearHistoryOnBlank;
    private static final String WELFARE_PAGE = "https://h5.tjshuchen.com/benefitExplain";

    public YYWebViewGroup(Context context) {
        this(context, null);
    }

    public YYWebViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new YYCustomWebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout = mWebView;
        errorLayout = new TextView(context);
        errorLayout.setText("网络不给力，点击重试");
        errorLayout.setGravity(android.view.Gravity.CENTER);
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(v -> {
            if (webViewListener != null) {
                webViewListener.showLoading();
            } else {
                reload();
            }
        });
        addView(errorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void showLoading() {
                if (webViewListener != null) webViewListener.showLoading();
            }

            @Override
            public void onRenderProcessGone() {
                if (webViewListener != null) webViewListener.onRenderProcessGone();
            }

            @Override
            public void onWebViewProgressChanged(int progress) {
                if (webViewListener != null) webViewListener.onWebViewProgressChanged(progress);
            }

            @Override
            public void onPageFinished(String title, boolean canGoBack) {
                if (clearHistoryOnBlank && "about:blank".equals(mWebView.getUrl())) {
                    clearHistoryOnBlank = false;
                    mWebView.clearHistory();
                    canGoBack = false;
                }
                showContent();
                if (webViewListener != null) webViewListener.onPageFinished(title, canGoBack);
            }

            @Override
            public void onRecvError() {
                errorLayout.setVisibility(View.VISIBLE);
                if (webViewListener != null) webViewListener.onRecvError();
            }
        });
    }

    public YYCustomWebView getmWebView() {
        return mWebView;
    }

    public void setWebViewListener(YYCustomWebView.WebViewListener listener) {
        this.webViewListener = listener;
    }

    public void setTouchListener(YYCustomWebView.WebViewTouchListener listener) {
        mWebView.setTouchListener(listener);
    }

    public void setWebViewTouchListener(YYCustomWebView.WebViewTouchListener listener) {
        mWebView.setTouchListener(listener);
    }

    public void setTraceListener(TraceProvider traceProvider) {
        mWebView.getJavascriptAction().setTraceListener(traceProvider);
    }

    public void setCloseNewBookEvent(DialogCloseListener listener) {
        mWebView.getJavascriptAction().setCloseNewBookListener(listener);
    }

    /**
     * javascript: calls run in the current page; any other address becomes the page's address. A bare query (the
     * welfare tab's "?preload=1", the benefit centre's "?YYFullScreen=1") opens the welfare H5 page, signed.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("?")) {
            url = ActionUrl.signUrl(WELFARE_PAGE + url);
        }
        if (!url.startsWith("javascript:")) {
            this.url = url;
        }
        mWebView.loadUrl(url);
    }

    public String getUrl() {
        return url;
    }

    public void reload() {
        errorLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mWebView.getUrl()) && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.reload();
        }
    }

    /** Pages opened with YYFullScreen=1 draw their own title bar. */
    public boolean shouldShowTitleBar() {
        return url == null || !url.contains("YYFullScreen=1");
    }

    /** A full-screen page starts below the status bar the hidden title bar no longer covers. */
    public void onTitleBarHidden() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBackOrForward(int steps) {
        mWebView.goBackOrForward(steps);
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void resume() {
        mWebView.onResume();
    }

    public void pause() {
        mWebView.onPause();
    }

    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    public void pauseTimers() {
        mWebView.pauseTimers();
    }

    /** Tells the page a purchase went through, so it refreshes what was bought. */
    public void notifyBuySucceed() {
        mWebView.loadUrl("javascript:buySucceed()");
    }

    /** Tells the page its screen is showing again. */
    public void notifyResume() {
        mWebView.loadUrl("javascript:onPageResume()");
    }

    /** Whether the page turned pull-to-refresh off (its disableWebviewRefresh call). */
    public boolean isRefreshDisabled() {
        return refreshDisabled;
    }

    /** Reached through AdDispatcher, which the page's disableWebviewRefresh call goes to. */
    public void disableRefresh() {
        refreshDisabled = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdDispatcher.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        AdDispatcher.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    public void showContent() {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /** Drops the page and its history, so the next load starts clean. */
    public void reset() {
        url = "";
        mWebView.stopLoading();
        clearHistoryOnBlank = true;
        mWebView.loadUrl("about:blank");
        mWebView.clearHistory();
    }
}
