package com.evveza.adreader.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.dialog.PullActDialog;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.welfare.SignInDialog;
import com.evveza.adreader.ui.user.login.NewLoginActivity;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.FloatingView.FloatingView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.toast.YYToast;
import com.evveza.common.ui.manager.dialog.DialogDataTask;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: the resumed flag fragments and pages check, the listening
 * float, the queue of popups pages post to it, the login entry and the account refresh after
 * recharge, coin and login events. It is registered on the event bus while it exists.
 */
public class BaseActivity extends AppCompatActivity implements IDialogManager {

    /**
     * True between onResume and onPause.
     */
    public boolean isRunning;

    /**
     * The listening float on the decor view; null until this screen first needs it.
     */
    public FloatingView floatingView;

    /**
     * Set when the account changed in the background (recharge, coins, login); a screen that lists
     * account data reloads on its next resume and clears it.
     */
    protected boolean needRefresh;

    private LoadingDialog loadingDialog;

    /**
     * Dialogs pages asked to show; one is shown at a time, highest level first.
     */
    private final List<DialogTask> pendingDialogs = new ArrayList<>();
    private boolean dialogScheduled;
    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    private final Runnable showDialogRunnable = this::showNextDialog;

    /**
     * The pull-back campaign popup; the data is the campaign config stored by the splash.
     */
    protected final DialogDataTask<PullActBean> pullActDialogTask = new DialogDataTask<PullActBean>() {
        @Override
        public void onLevelSuccess() {
            // One campaign popup per run.
            AppState.instance.setShowPullActDlg(true);
            PullActDialog.newInstance(getData()).show(getSupportFragmentManager(), "dlg_pull_act");
        }

        @Override
        public int getLevel() {
            return 64;
        }
    };

    /**
     * The seven-day sign-in popup.
     */
    protected final DialogDataTask<SignData> signDialogTask = new DialogDataTask<SignData>() {
        @Override
        public void onLevelSuccess() {
            SignInDialog.show(getSupportFragmentManager(), getData());
        }

        @Override
        public int getLevel() {
            return 128;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        refreshFloatingView();
        if (!pendingDialogs.isEmpty() && !dialogScheduled) {
            dialogScheduled = true;
            dialogHandler.postDelayed(showDialogRunnable, 160);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        dialogHandler.removeCallbacks(showDialogRunnable);
        dialogScheduled = false;
        pendingDialogs.clear();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Created and added, hidden, to the decor view on first use.
     */
    public FloatingView getFloatingView() {
        if (floatingView == null) {
            floatingView = new FloatingView(this);
            floatingView.addToWindow();
        }
        return floatingView;
    }

    /**
     * Theme 6 is the night look; other values the day look.
     */
    public void setFloatViewTheme(int theme) {
        if (floatingView != null) {
            floatingView.setFloatViewTheme(theme);
        }
    }

    public void setFloatingViewVisibility(int visibility) {
        if (floatingView != null) {
            floatingView.setVisibility(visibility);
        }
    }

    public void hideFloatingView() {
        if (floatingView != null) {
            floatingView.hide();
        }
    }

    /**
     * The float shows while a book is being listened to (the speech page set the float flag and
     * playback was not stopped); otherwise an existing float is hidden.
     */
    private void refreshFloatingView() {
        int ttsBookId = AppPrefs.getTtsBookId();
        if (AppPrefs.isTtsShowFloatView() && ttsBookId > 0 && !"iflyStop".equals(EvveZaApplication.playState)) {
            FloatingView view = getFloatingView();
            view.bindBook(ttsBookId, "iflyPlaying".equals(EvveZaApplication.playState));
            view.updateBook(ttsBookId);
        } else if (floatingView != null) {
            floatingView.hide();
        }
    }

    public void showToast(String msg) {
        YYToast.showToast(this, msg, Toast.LENGTH_SHORT, false);
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.setOwnerActivity(this);
        }
        loadingDialog.showLoading();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Opens the login page; from names the place that asked.
     */
    public void userLoginEvent(String from) {
        NewLoginActivity.start(this);
    }

    /**
     * After a login the account (coins, recharged balance) is fetched again.
     */
    public void handleReAccess() {
        needRefresh = true;
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
    }

    /**
     * 1101 recharge finished, 1102 a page asked for the account, 1104 coins were awarded: the
     * account is fetched again. Subclasses hand these codes on to this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
        if (event == null || !event.success) {
            return;
        }
        if (event.code == 1101 || event.code == 1102 || event.code == 1104) {
            handleReAccess();
        }
    }

    /**
     * Signs in with the code the WeChat authorisation returned (action 9); code is the event code
     * that asked for it and is passed on as the business type.
     */
    public void loginByWeChat(int code, String wxCode) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("code", wxCode == null ? "" : wxCode);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 9, params);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0 || response.getCode() == 6) {
                    UserInfo userInfo = AppUtils.convertObject(response.getData(), UserInfo.class);
                    YYHandler.getInstance().runOnUi(() -> loginResult(userInfo, code));
                } else {
                    YYHandler.getInstance().runOnUi(() -> loginFail(false, code, response.getCode(), response.getMsg()));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                boolean withoutNetwork = !Util.Network.isConnected();
                YYHandler.getInstance().runOnUi(() -> loginFail(withoutNetwork, code, errCode, errMsg));
            }
        }, null, false);
    }

    /**
     * bizType 3 is an account bind (events 103); anything else is a login: the user is saved and
     * the login events 102 and 1001 go out.
     */
    public void loginResult(UserInfo userInfo, int bizType) {
        dismissLoadingDialog();
        if (userInfo == null) {
            return;
        }
        if (bizType == 3) {
            EventBus.getDefault().post(new BusBooleanEvent(103, true));
            return;
        }
        AppPrefs.saveUserInfo(userInfo, bizType);
        EventBus.getDefault().post(new BusBooleanEvent(102, true));
        EventBus.getDefault().post(new BusBooleanEvent(1001, true));
    }

    /**
     * A failed bind is reported by the page that asked for it; a failed login is shown here.
     */
    public void loginFail(boolean isWithoutNetwork, int bizType, int code, String msg) {
        dismissLoadingDialog();
        if (bizType == 3) {
            return;
        }
        if (isWithoutNetwork) {
            showToast("网络异常，请检查网络");
        } else {
            showToast(TextUtils.isEmpty(msg) ? "登录失败" : msg);
        }
    }

    @Override
    public void postDialog(DialogTask task) {
        if (task == null || pendingDialogs.contains(task)) {
            return;
        }
        pendingDialogs.add(task);
        // Tasks posted in the same moment are gathered before the first pick.
        if (!dialogScheduled) {
            dialogScheduled = true;
            dialogHandler.postDelayed(showDialogRunnable, 160);
        }
    }

    @Override
    public void removeDialog(DialogTask task) {
        pendingDialogs.remove(task);
    }

    /**
     * Shows the queued task with the highest level (on a tie the one posted first) when no dialog
     * of this screen or its pages is up; otherwise looks again shortly while the screen is in
     * front, until the queue is empty.
     */
    private void showNextDialog() {
        dialogScheduled = false;
        if (pendingDialogs.isEmpty()) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            pendingDialogs.clear();
            return;
        }
        // In the background nothing is shown; onResume picks the queue up again.
        if (!isRunning) {
            return;
        }
        if (!isDialogShowing(getSupportFragmentManager())) {
            DialogTask chosen = pendingDialogs.get(0);
            for (DialogTask task : pendingDialogs) {
                if (task.getLevel() > chosen.getLevel()) {
                    chosen = task;
                }
            }
            pendingDialogs.remove(chosen);
            chosen.show();
        }
        if (!pendingDialogs.isEmpty()) {
            dialogScheduled = true;
            dialogHandler.postDelayed(showDialogRunnable, 500);
        }
    }

    private static boolean isDialogShowing(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                return true;
            }
            if (fragment.isAdded() && isDialogShowing(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }
}
