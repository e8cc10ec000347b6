package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.AppGlobals;
import com.evveza.adreader.activity.base.YYActivityManager;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.adreader.deeplink.AttributionData;
import com.evveza.adreader.deeplink.DeeplinkManager;
import com.evveza.adreader.deeplink.DeeplinkParser;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.splash.SplashContract;
import com.evveza.adreader.ui.splash.SplashPresenter;
import com.evveza.adreader.util.AppUtils;
import com.evveza.data.AppState;
import com.evveza.data.user.UserInfo;

/**
 * Launcher. Runs the start-up requests in the order their callbacks chain them: auto-login (7),
 * app info (35), then the sign-popup config (114) with the pull-back campaign (107), then the ad
 * tab config (87) and the sign-in check (116), and opens the main screen. A request that fails
 * without calling back is covered by a bounded wait, after which the main screen opens anyway.
 */
public class SplashActivity extends AppCompatActivity implements SplashContract.View2 {

    /**
     * Longest time the splash waits for the request chain.
     */
    private static final long MAX_WAIT_MS = 5000L;

    /**
     * A deferred deep link is followed only when it arrives this soon after the fetch started.
     */
    private static final long DEEPLINK_WAIT_MS = 10000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onWaitTimeout;

    private SplashContract.Presenter presenter;
    private SplashPresenter splashPresenter;

    private boolean leftSplash;
    private String deeplinkBookId;
    private long deeplinkStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashPresenter = new SplashPresenter(this);

        // Application.onCreate normally ran init already; then this returns at once. It covers a
        // start where the full init did not run.
        EvveZaApplication.getInstance().sdkInitAsync(true, null);

        // A page that sent the user out of the app set hideOpenAd so the way back shows no
        // splash ad; the flag is used up here. This build has no splash ad slot (the ad SDK
        // stand-in fills none), so no ad is shown either way.
        EvveZaApplication.getInstance().setHideOpenAd(false);

        AttributionData linkData = DeeplinkParser.parseFromUri(getIntent() == null ? null : getIntent().getData());
        if (linkData != null && !TextUtils.isEmpty(linkData.getBookId())) {
            deeplinkBookId = linkData.getBookId();
        }
        if (linkData != null) {
            // The link is reported by the reader that opens its book (sendLeadScheme).
            AppGlobals.leadSchemeUrl = getIntent().getData().toString();
            handOnDeeplink(linkData);
        }

        // The deferred (install-time) deep link is asked for on the first start only.
        if (AppPrefs.isFirstStart()) {
            AppPrefs.markNotFirstStart();
            deeplinkStartTime = System.currentTimeMillis();
            DeeplinkManager.getInstance().setGooglePreferences(this);
            DeeplinkManager.getInstance().fetchDeeplink((data, retryCount, source) ->
                    handler.post(() -> onDeferredDeeplink(data)));
        }

        handler.postDelayed(timeoutRunnable, MAX_WAIT_MS);
        presenter.requestAuthLogin();
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void authLoginSuccess(UserInfo userInfo) {
        handler.post(() -> {
            if (!leftSplash) {
                presenter.requestAppInfo();
            }
        });
    }

    @Override
    public void getAppInfoSuccess() {
        handler.post(() -> {
            if (!leftSplash) {
                presenter.loadAppConfig();
                presenter.requestPullActAward();
            }
        });
    }

    @Override
    public void onGetPullActAwardFinish() {
        handler.post(() -> {
            if (!leftSplash) {
                presenter.requestAdTabType();
                splashPresenter.checkSignIn();
                goMain();
            }
        });
    }

    private void onWaitTimeout() {
        if (leftSplash) {
            return;
        }
        presenter.cancel();
        goMain();
    }

    /**
     * A book from the deep link rides along to the main screen; once the splash has gone, a late
     * result opens the book from the screen in front.
     */
    private void onDeferredDeeplink(AttributionData data) {
        if (data == null || TextUtils.isEmpty(data.getBookId())
                || System.currentTimeMillis() - deeplinkStartTime > DEEPLINK_WAIT_MS) {
            return;
        }
        handOnDeeplink(data);
        if (!leftSplash) {
            deeplinkBookId = data.getBookId();
            return;
        }
        Activity current = YYActivityManager.getInstance().getCurrentActivity();
        int bookId = parseBookId(data.getBookId());
        if (current != null && !current.isFinishing() && bookId > 0) {
            AppUtils.startReadBook(current, true, bookId, 0, "");
        }
    }

    /**
     * The link's channel rides on the login report (dpChan); the link itself is reported (#reactLogin).
     */
    private void handOnDeeplink(AttributionData data) {
        AppState.instance.setDeeplinkChannel(data.getChannel());
        BiReporter.reportDeepLink(this, "", data.getBookId(), "", data.getBookId(), data.getChannel());
    }

    private void goMain() {
        if (leftSplash) {
            return;
        }
        leftSplash = true;
        handler.removeCallbacks(timeoutRunnable);
        Intent intent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(deeplinkBookId)) {
            intent.putExtra(MainActivity.EXTRA_DEEPLINK_BOOK_ID, deeplinkBookId);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        if (!leftSplash) {
            leftSplash = true;
            presenter.cancel();
        }
        super.onDestroy();
    }

    private static int parseBookId(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
