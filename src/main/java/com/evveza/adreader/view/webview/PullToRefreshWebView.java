/*
 * Puts a YYWebViewGroup inside a swipe-to-refresh layout, filling it entirely. The group is made
 * in the constructor. A pull down reloads it, and loadUrl and getmWebView pass straight through to
 * that same group.
 */
package com.evveza.adreader.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A YYWebViewGroup inside a pull-to-refresh layout: pulling down reloads the page.
 */
public class PullToRefreshWebView extends SwipeRefreshLayout {
    private final YYWebViewGroup webViewGroup;

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webViewGroup = new YYWebViewGroup(context);
        addView(webViewGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            webViewGroup.reload();
            // The spinner is cleared right after reload is asked for, not when the page finishes,
            // so it marks only the pull.
            setRefreshing(false);
        });
    }

    public YYWebViewGroup getWebViewGroup() {
        return webViewGroup;
    }

    public YYCustomWebView getmWebView() {
        return webViewGroup.getmWebView();
    }

    public void loadUrl(String url) {
        webViewGroup.loadUrl(url);
    }
}
