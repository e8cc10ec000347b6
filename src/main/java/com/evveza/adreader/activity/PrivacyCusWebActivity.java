/*
 * Shows one bundled page in a vertical layout: a tappable centred title above a web view group
 * that takes the remaining height. The static starter puts url and title into the intent, onCreate
 * reads them back under the same keys, and back steps through the page history before the screen
 * closes.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.view.webview.YYWebViewGroup;

/**
 * Shows an agreement or privacy page (a bundled html file) with its title; usable before the user
 * has agreed, so it needs nothing the agreement gates.
 */
public class PrivacyCusWebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private YYWebViewGroup webViewGroup;

    /**
     * A null activity starts nothing. The url is not checked here; an empty one is only caught in
     * onCreate.
     */
    public static void startPrivacyCusWebActivity(Activity activity, String url, String title) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PrivacyCusWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url there is nothing to show, so the screen closes before any view is built.
        // webViewGroup then stays null, which is why onBackPressed checks it.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        // 12 dp turned into pixels, so at density 3.0 the padding is 36 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Tapping the title is the only on-screen way to close.
        titleView.setOnClickListener(v -> finish());
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webViewGroup = new YYWebViewGroup(this);
        // Height 0 with weight 1 gives the web view every pixel the title leaves.
        root.addView(webViewGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        webViewGroup.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webViewGroup != null && webViewGroup.canGoBack()) {
            webViewGroup.goBackOrForward(-1);
            return;
        }
        super.onBackPressed();
    }
}
