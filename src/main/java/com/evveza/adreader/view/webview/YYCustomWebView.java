package com.evveza.adreader.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evveza.common.YYLog;

/**
 * The app's H5 view: JavaScript on, the page API (WebViewJsBridge) added under JS_NAME, page
 * events passed to a WebViewListener and touch moves to a WebViewTouchListener.
 */
public class YYCustomWebView extends WebView {
    /** The name pages reach the bridge under (window.android.*); the tree does not name it. */
    public static final String JS_NAME = "android";

    public interface WebViewListener {
        /** The user asked to retry after a load error: the host shows its loading state and reloads. */
        void showLoading();

        void onRenderProcessGone();

        void onWebViewProgressChanged(int progress);

        void onPageFinished(String title, boolean canGoBack);

        void onRecvError();
    }

    public interface WebViewTouchListener {
        void onTouchMove();

        void onTouchUp();
    }

    /** What the page asks of the screen that hosts it. */
    public interface WebViewJsListener {
        void share(String biEventId, int bookId, String bookName, String des, String picUrl);

        void bindAliPay(String authInfo);

        /** The page's recharge went through. */
        default void rechargeSuccess() {
        }
    }

    private WebViewJsBridge javascriptAction;
    private WebViewListener webViewListener;
    private WebViewTouchListener touchListener;
    private boolean receivedError;
    private int adOffsetX;
    private int adOffsetY;

    public YYCustomWebView(Context context) {
        super(context);
        init();
    }

    public YYCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A view background of its own, which the web dialogs fade to let the page show over their window.
        setBackground(new ColorDrawable(Color.WHITE));
        javascriptAction = new WebViewJsBridge(this);
        addJavascriptInterface(javascriptAction, JS_NAME);
        setWebViewClient(new PageClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewListener != null) {
                    webViewListener.onWebViewProgressChanged(newProgress);
                }
            }
        });
    }

    public WebViewJsBridge getJavascriptAction() {
        return javascriptAction;
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void setTouchListener(WebViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setJsListener(WebViewJsListener jsListener) {
        javascriptAction.setJsListener(jsListener);
    }

    /** Where the page wants an ad drawn, in page pixels; kept for the ad layer. */
    public void refreshAdOffset(int x, int y) {
        adOffsetX = x;
        adOffsetY = y;
    }

    /**
     * The page watches a book's download: answers its state, 0 = not downloading (no book
     * download task runs for a page here).
     */
    public String observeDLBookTaskStatus(String bookInfoStr, String notifyCallback) {
        YYLog.logD("YYCustomWebView", "observe book download " + bookInfoStr);
        return "0";
    }

    public void switchDLBookTaskStatus(String bookInfoStr) {
        YYLog.logD("YYCustomWebView", "switch book download " + bookInfoStr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                touchListener.onTouchMove();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchListener.onTouchUp();
            }
        }
        return super.onTouchEvent(event);
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            receivedError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webViewListener != null && !receivedError) {
                webViewListener.onPageFinished(view.getTitle(), view.canGoBack());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request == null || request.isForMainFrame()) {
                receivedError = true;
                if (webViewListener != null) {
                    webViewListener.onRecvError();
                }
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webViewListener != null) {
                webViewListener.onRenderProcessGone();
            }
            return true;
        }

        /** Web pages stay in the view; other schemes (app links, market, tel) go to the system. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "about".equals(scheme)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                YYLog.logE("YYCustomWebView", "no app for " + uri);
            }
            return true;
        }
    }
}
