/*
 * Shows a web page in a dialog pinned to the bottom of the screen. It uses the url argument, else
 * ActionUrl.URL_READ_TIME_TASK, and signs it with ActionUrl.signUrl before loading. onCreateDialog
 * records the url it settled on. onStart then sizes the window or, when that url is empty,
 * dismisses the sheet.
 */
package com.evveza.adreader.ui.main.channel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.service.api.action.ActionUrl;

import java.util.HashMap;

/**
 * The read-time task page (the treasure-box entry): an H5 sheet at the bottom of the screen. The
 * page is the url given, else ActionUrl.URL_READ_TIME_TASK, signed like every H5 page; with no
 * page configured the sheet closes at once.
 */
public class ReadTimeTaskSheet extends DialogFragment {
    private static final String KEY_URL = "url";

    private String pageUrl;

    public static ReadTimeTaskSheet newInstance(String url) {
        ReadTimeTaskSheet sheet = new ReadTimeTaskSheet();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        sheet.setArguments(args);
        return sheet;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Missing arguments and an empty url argument are both treated as no url.
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            url = ActionUrl.URL_READ_TIME_TASK;
        }
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        dialog.setContentView(webView);
        // If the fallback constant is also empty, nothing is loaded, and onStart closes the sheet.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(ActionUrl.signUrl(requireContext(), url, new HashMap<>()));
        }
        // onStart reads this value, which relies on onCreateDialog running before onStart.
        pageUrl = url;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(pageUrl)) {
            // The state-loss variant lets the dismissal go through even after state has been
            // saved.
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The sheet spans the full width and 70% of the screen height; on a 2000px tall
            // display that is 1400px.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.7f));
        }
    }
}
