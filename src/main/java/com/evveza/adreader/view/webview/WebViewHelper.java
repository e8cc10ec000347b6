package com.evveza.adreader.view.webview;

import android.webkit.CookieManager;

import com.evveza.common.YYLog;

/**
 * Start-up setup of the H5 views, run once in the main process.
 */
public final class WebViewHelper {
    private static boolean initialized;

    private WebViewHelper() {
    }

    /** Pages keep their login cookies, third-party ones included (pay and sign-in pages). */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            // No WebView provider on this device: the H5 screens then report their load error.
            YYLog.logE("WebViewHelper", "WebView unavailable", e);
        }
    }
}
