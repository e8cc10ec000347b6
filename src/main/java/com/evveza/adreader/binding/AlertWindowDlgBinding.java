/*
 * Gives typed access to the views of a popup layout: a close icon, a pull-to-refresh web view and
 * the popup background. inflate builds the layout and delegates to bind, which resolves the
 * children by id and assembles the holder. getRoot returns the same root view the holder was bound
 * to.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.PullToRefreshWebView;

public final class AlertWindowDlgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView close;
    @NonNull
    public final LinearLayout popupBackground;
    @NonNull
    public final PullToRefreshWebView webView;
    private AlertWindowDlgBinding(@NonNull LinearLayout root, @NonNull ImageView close,
            @NonNull LinearLayout popupBackground, @NonNull PullToRefreshWebView webView) {
        this.root = root;
        this.close = close;
        this.popupBackground = popupBackground;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AlertWindowDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertWindowDlgBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so parent only provides layout params;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.alertwindow_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertWindowDlgBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            // The background needs no id lookup because it is the root itself, so popupBackground
            // and getRoot return the same LinearLayout object. The cast throws ClassCastException
            // if the root is another type.
            LinearLayout popupBackground = (LinearLayout) rootView;

            // Only close and webview can trigger the missing-view exception, and close is checked
            // first, so it is the one named if both are absent.
            id = R.id.webview;
            PullToRefreshWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new AlertWindowDlgBinding((LinearLayout) rootView, close, popupBackground,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
