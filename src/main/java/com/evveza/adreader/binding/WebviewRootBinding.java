/*
 * Binds the webview_root layout, a RelativeLayout root with three required views: a
 * YYCustomWebView, an error LinearLayout and an AppCompatTextView. The inflate methods inflate the
 * layout and call bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first absent one, so a returned instance never holds a null view.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYCustomWebView;

public final class WebviewRootBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView viewNoNetError;
    @NonNull
    public final YYCustomWebView wbWebview;
    @NonNull
    public final LinearLayout webviewError;

    private WebviewRootBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView viewNoNetError, @NonNull YYCustomWebView wbWebview, @NonNull LinearLayout webviewError) {
        this.rootView = rootView;
        this.viewNoNetError = viewNoNetError;
        this.wbWebview = wbWebview;
        this.webviewError = webviewError;
    }

    /**
     * The lookup order is view_no_net_error, wb_webview, webview_error. For example, if wb_webview
     * and webview_error are both absent, only wb_webview is reported and webview_error is never
     * searched.
     */
    @NonNull
    public static WebviewRootBinding bind(@NonNull View rootView) {
        int missingId;
        AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.view_no_net_error);
        if (appCompatTextView != null) {
            // If the view under wb_webview is not a YYCustomWebView, this cast throws
            // ClassCastException.
            YYCustomWebView yYCustomWebView = (YYCustomWebView) rootView.findViewById(R.id.wb_webview);
            if (yYCustomWebView != null) {
                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.webview_error);
                if (linearLayout != null) {
                    return new WebviewRootBinding((RelativeLayout) rootView, appCompatTextView, yYCustomWebView, linearLayout);
                }
                missingId = R.id.webview_error;
            } else {
                missingId = R.id.wb_webview;
            }
        } else {
            missingId = R.id.view_no_net_error;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WebviewRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static WebviewRootBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params and never attaches. Attaching, when
        // requested, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.webview_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
