/*
 * Login screen offering Google and Facebook sign-in. Each button checks the network, then hands
 * the flow to the presenter and logs a click. Activity results come back through onActivityResult:
 * Google results go to the presenter, and every result is also passed to FacebookLoginHelper.
 * handleLoginSuccess hides the loading view and, for any account state but 2, stores the user,
 * posts the login bus events, may open the book store and refreshes the coin config before the
 * screen closes.
 */
package com.evveza.adreader.ui.user.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookStorePageActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bi.LoginTypeMapper;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.account.AccountCoinHelper;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.mvp.YLBaseActivity;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Google 与 Facebook 登录页面。
 */
public class NewLoginActivity extends YLBaseActivity<SocialLoginPresenter> {
    /**
     * Set in initView; showLoading and hideLoading do nothing while it is still null.
     */
    public LinearLayout loadingLayout;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated without a parent, hence the lint suppression.
        return inflater.inflate(R.layout.activity_login_new, null);
    }

    private void applyStatusBarTheme() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        // Missing settings count as day mode.
        boolean isNight = readSettingInfo != null && readSettingInfo.isNight();
        // Defaults to the night color; day mode switches it to white before ImmersionBar uses it.
        int navigationBarColor = R.color.readMenu;

        if (isNight) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppUtils.setNavigationBarColor5(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);

            AppUtils.setNavigationBarColor5(R.color.color_white, this);
            navigationBarColor = R.color.color_white;
        }
        // Dark status and navigation icons are used only in day mode, to contrast with the white
        // bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(!isNight)
                .navigationBarDarkIcon(!isNight)
                .navigationBarColor(navigationBarColor)
                .autoDarkModeEnable(true)
                .init();
    }


    /**
     * Starts from an existing activity, so no new-task flag is needed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView(View parentView) {
        loadingLayout = findViewById(R.id.ll_loading);
        findViewById(R.id.iv_back).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_login_google).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                // Offline taps stop here with a toast, so no sign-in flow or click event starts.
                if (!Util.Network.isConnected()) {
                    ToastUtil.showToastRes(Util.getApp(), R.string.no_network_current, Toast.LENGTH_SHORT);
                    return;
                }
                presenter.launchGoogleSignIn();
                StatisticsManager.getInstance().trackEvent("80-1-1", "click",
                        StatisticsManager.getInstance().buildParams(0, "", new HashMap<>()));
            }
        });
        findViewById(R.id.ll_login_facebook).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (!Util.Network.isConnected()) {
                    ToastUtil.showToastRes(Util.getApp(), R.string.no_network_current, Toast.LENGTH_SHORT);
                    return;
                }
                presenter.loginWithFacebook();
                StatisticsManager.getInstance().trackEvent("80-1-2", "click",
                        StatisticsManager.getInstance().buildParams(0, "", new HashMap<>()));
            }
        });
        // Needs the content view, since it looks up main_mask.
        applyStatusBarTheme();
        // Both buttons' show events are logged once per initView.
        StatisticsManager.getInstance().trackEvent("80-1-1", "show",
                StatisticsManager.getInstance().buildParams(0, "", new HashMap<>()));
        StatisticsManager.getInstance().trackEvent("80-1-2", "show",
                StatisticsManager.getInstance().buildParams(0, "", new HashMap<>()));
    }

    public void showLoading() {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Maps sex 1 to girl, 2 to boy, and every other value, such as 0, to unknown.
     */
    private String sexToString(int sex) {
        if (sex == 1) {
            return "girl";
        } else if (sex == 2) {
            return "boy";
        } else {
            return "unknown";
        }
    }

    public void handleLoginSuccess(UserInfo userInfo, int loginType) {
        hideLoading();
        // State 2 skips saving and events entirely, but the screen still closes below.
        if (userInfo.getState() != 2) {
            HashMap<String, String> map = new HashMap<>();
            // Login type 8 is reported as 1, any other type as 2.
            map.put("type", loginType == 8 ? "1" : "2");
            StatisticsManager.getInstance().trackEvent("80-1-3", "show",
                    StatisticsManager.getInstance().buildParams(0, "", map));
            // Converted with toBiLoginType here, while LoginResultHandler uses fromBiLoginType.
            AppPrefs.saveUserInfo(userInfo, LoginTypeMapper.toBiLoginType(loginType));
            EventBus.getDefault().post(new BusStringEvent(1003, sexToString(userInfo.sex)));
            int eventCode = AccountCoinHelper.getEventCode(loginType);
            // A non-positive code from AccountCoinHelper means no event is posted for this type.
            if (eventCode > 0) {
                EventBus.getDefault().post(new BusBooleanEvent(eventCode, true));
            }
            EventBus.getDefault().post(new BusBooleanEvent(1001, true));

            if (userInfo.needBookStore) {
                // Started before finish, so the book store replaces this screen.
                startActivity(new Intent(this, BookStorePageActivity.class));
            }

            // The request is async and its callback uses only the application context, so it still
            // completes after finish.
            fetchUserReadConfig();
        }
        // finish runs for every outcome, including state 2, so the screen never stays open after
        // this call.
        finish();
    }

    /**
     * Same steps as CoinConfigHelper.refreshCoinConfig, minus the context check: parse
     * UserReadCfg, store the coin exchange, free-ad count and coin balance, then post event 1106.
     */
    private void fetchUserReadConfig() {
        ReadApi.instance().getUserReadTaskConfig(new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Non-zero codes and network failures are ignored, leaving earlier cached values
                // in place.
                if (apiResponse.getCode() != 0) {
                    return;
                }

                UserReadCfg userReadCfg = AppUtils.convertObjectWithType(apiResponse.getData(), new TypeToken<UserReadCfg>() {
                }.getType());
                if (userReadCfg == null) {
                    return;
                }
                ReadSettingManager.getInstance().saveCoinExchange(userReadCfg.getCoinExchange());
                // Either piece may be absent; each store is skipped independently.
                if(userReadCfg.getCoinExchange() != null && userReadCfg.getCoinExchange().getExchangeFreeAds() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_coin_exc_ignore_ad_count", userReadCfg.getCoinExchange().getExchangeFreeAds().getUserDailyExchangeCnt());
                }
                if(userReadCfg.getAcct() != null) {
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", userReadCfg.getAcct().getCoins());
                }
                // Posted only after a successful parse, so listeners read the fresh values.
                EventBus.getDefault().post(new BusStringEvent(1106, null));
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code is decoded here.
        if (requestCode == LoginModel.REQUEST_CODE_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The toast only reflects the task state; the task goes to the presenter whatever that
            // state is.
            if (task.isSuccessful()) {
                ToastUtil.showToast(Util.getApp(), "登录成功", Toast.LENGTH_SHORT);
            } else if (task.isCanceled()) {
                ToastUtil.showToast(Util.getApp(), "取消登录", Toast.LENGTH_SHORT);
            }
            presenter.handleGoogleSignIn(task);
        }
        // Forwarded for every request code, Google's included; nothing happens there until a
        // Facebook callback has been registered.
        FacebookLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
