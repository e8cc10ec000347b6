/*
 * Runs the splash screen's startup network requests and stores their results in shared app state:
 * user login, sign-in popup configuration, basic app info and bookshelf mode, a pull-activity
 * award config, and the ad tab type. Each request is posted asynchronously through ApiEngine, most
 * under a tag field so cancel can abort it in flight. Responses are converted into beans and
 * written to singletons, MultiProcessStore, AppPrefs or DefaultKV; the view, which may be null, is
 * told of some results, and EventBus events announce others. Failures are mostly ignored, so
 * dependent state keeps its previous value.
 */
package com.evveza.adreader.ui.splash;

import android.os.Build;
import android.text.TextUtils;

import com.lrz.multi.MultiProcessStore;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.PullActBean;
import com.evveza.adreader.bean.app.ShortcutBean;
import com.evveza.adreader.bean.sign.SignData;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.event.AppInfoEvent;
import com.evveza.adreader.service.event.ConfigLoadedEvent;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.main.welfare.AppCfgData;
import com.evveza.adreader.ui.splash.bean.AdTabTypeBean;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.GlobalState;
import com.evveza.adreader.util.SignUtils;
import com.evveza.adreader.util.AdIdManager;
import com.evveza.adreader.util.AppConfigHolder;
import com.evveza.adreader.util.AppConfigManager;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.AppState;
import com.evveza.data.UserInfoCache;
import com.evveza.data.conf.MessageConf;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import com.evveza.data.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class SplashPresenter implements SplashContract.Presenter {
    /**
     * Splash screen callback target; may be null, so every callback checks it before use.
     */
    SplashContract.View2 view;
    /**
     * Request tags passed to ApiEngine and used by cancel to abort the matching in-flight request.
     */
    String authLoginKey = "splash_key_auth_login";
    String appInfoKey = "splash_key_app_info";
    String appCfgKey = "splash_key_app_cfg";
    String adTabTypeKey = "splash_key_ad_tab_type";
    String pullActAwardKey = "splash_key_pull_act_award";

    /**
     * Registers itself with the view so the view can drive the requests.
     */
    public SplashPresenter(SplashContract.View2 splash) {
        this.view = splash;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void requestAuthLogin() {
        HashMap<String, String> map;
        String url;

        map = new HashMap<>();
        // The device's OAID from AdIdManager is the only form field sent for the login request.
        map.put("oaid", AdIdManager.getInstance().getDeviceIds().getOaid());

        url = ActionUrl.getUrl(EvveZaApplication.getContext(), 7, map);
        ApiEngine.postFormASyncWithTag(
                authLoginKey,
                url,
                map,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Codes 0 and 6 are both treated as a successful login; any other code,
                        // and onFailure, leave the view without a callback.
                        if (response.getCode() == 0 || response.getCode() == 6) {
                            UserInfo userInfo = null;
                            // userInfo stays null when the payload is empty, and the view is then
                            // called with null; if conversion returns null, setUserInfo also
                            // receives null.
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().toString())) {
                                userInfo = AppUtils.convertObject(response.getData(), UserInfo.class);
                                // A sexType of 0 is replaced by parsing the locally stored
                                // "sex_type_name" value, so a locally chosen gender fills in when
                                // the server has none.
                                if (userInfo != null && userInfo.sexType == 0) {
                                    userInfo.sexType = userInfo.parseSexType(AppUtils.getString2("sex_type_name", ""));
                                }
                                UserInfoCache.instance.setUserInfo(userInfo);
                            }

                            if (view != null) {
                                view.authLoginSuccess(userInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int e, String errMsg) {
                    }
                },
                false);
    }

    @Override
    public void loadAppConfig() {
        HashMap<String, String> map;
        String url;

        map = new HashMap<>();
        // Tells the server whether the current user has already signed in today, as "1" or "0".
        map.put("isSignInCurDay", SignManager.isSignedToday(AppPrefs.getUserId()) ? "1" : "0");
        url = ActionUrl.getUrl(EvveZaApplication.getContext(), 114, map);
        ApiEngine.postFormASyncWithTag(
                appCfgKey,
                url,
                map,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        AppCfgData appCfgData = AppUtils.convertObject(response.getData(), AppCfgData.class);
                        if (appCfgData == null) {
                            return;
                        }

                        if (appCfgData.getSevenSignPopUpCfg() != null) {
                            long currentTime = System.currentTimeMillis();
                            String lastSignDate = SignManager.getUserSign(AppPrefs.getUserId()).signDate;
                            // With no recorded sign date, the last sign time defaults to now, so
                            // the day gap below is 0 and the first cycle still applies if the
                            // other conditions hold.
                            long lastSignTime = TextUtils.isEmpty(lastSignDate) ? currentTime : Util.Time.string2Millis(lastSignDate, "yyyy-MM-dd");
                            int signCount = SignManager.getUserSign(AppPrefs.getUserId()).signCount;
                            SignConf signConf = MultiProcessStore.instance.get(SignConf.class);
                            // still inside the first sign cycle: use its popup settings
                            if (appCfgData.getSevenSignPopUpCfg().getFirstCycleCfg() != null && signCount < 7 && (Util.Time.getDayStartTimeMillis(System.currentTimeMillis()) - Util.Time.getDayStartTimeMillis(lastSignTime)) / 86400000L < appCfgData.getSevenSignPopUpCfg().getFirstCycleCfg().getCycleDays() && appCfgData.getSevenSignPopUpCfg().getFirstCycleCfg().getCycleDays() > 0) {
                                signConf.setPopCount(appCfgData.getSevenSignPopUpCfg().getFirstCycleCfg().getPopCount());
                                signConf.setInterval(appCfgData.getSevenSignPopUpCfg().getFirstCycleCfg().getInterval());
                                signConf.setAutoSign(appCfgData.getSevenSignPopUpCfg().getFirstCycleCfg().getAutoSign());
                                signConf.setInFirstCycle(true);
                            } else {
                                // The general branch does not set autoSign, so whatever value
                                // SignConf already holds is kept.
                                signConf.setPopCount(appCfgData.getSevenSignPopUpCfg().getPopCount());
                                signConf.setInterval(appCfgData.getSevenSignPopUpCfg().getInterval());
                                signConf.setInFirstCycle(false);
                            }
                        } else {
                            // No popup config from the server: a pop count of 0 and interval of -1
                            // are stored in SignConf.
                            MultiProcessStore.instance.get(SignConf.class).setPopCount(0);
                            MultiProcessStore.instance.get(SignConf.class).setInterval(-1);
                        }

                        // Posted only when the response code is 0 and the data converted;
                        // listeners can then read the updated SignConf.
                        EventBus.getDefault().post(new ConfigLoadedEvent());
                    }

                    @Override
                    public void onFailure(int e, String errMsg) {
                    }
                },
                true);
    }

    private void updateShortcuts(List<ShortcutBean> bean) {
        // Stores the shortcut list in GlobalState and applies it via update.
        GlobalState.getInstance().setShortcuts(bean).update();
    }

    @Override
    public void cancel() {
        if (authLoginKey != null) {
            HttpEngine.getInstance().cancel(authLoginKey);
        }
        if (appInfoKey != null) {
            HttpEngine.getInstance().cancel(appInfoKey);
        }
        if (appCfgKey != null) {
            HttpEngine.getInstance().cancel(appCfgKey);
        }
        if (adTabTypeKey != null) {
            HttpEngine.getInstance().cancel(adTabTypeKey);
        }
    }

    @Override
    public void requestAppInfo() {
        HashMap<String, String> map;
        String url;
        map = new HashMap<>();
        map.put("certCode", "");
        map.put("certMd5", "");
        // "1" when the sign-in popup has been shown, otherwise "2".
        map.put("isHasShownSignIn", SignUtils.hasShownSignIn() ? "1" : "2");
        // Sends the locally stored message id from MessageConf.
        map.put("msgId", String.valueOf(MultiProcessStore.instance.get(MessageConf.class).getMsgId()));
        url = ActionUrl.getUrl(EvveZaApplication.getContext(), 35, map);
        ApiEngine.postFormASyncWithTag(
                appInfoKey,
                url,
                map,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        AppBasicInfo appBasicInfo = AppUtils.convertObject(response.getData(), AppBasicInfo.class);
                        if (appBasicInfo == null) {
                            return;
                        }
                        // The basic info is stored globally before the shelf mode and shortcuts
                        // are derived from it.
                        AppConfigManager.getInstance().setAppBasicInfo(appBasicInfo);
                        // Shelf mode 0 means not yet chosen: a built-in book forces mode 1,
                        // otherwise the server's shelf style is used. If that style is itself 0,
                        // the next check sets 1, so the stored mode is non-zero after this block.
                        if (AppPrefs.getBookShelfShowMode() == 0) {
                            if (AppPrefs.isObtainBuiltinBook()) {
                                AppPrefs.setBookShelfShowMode(1);
                            } else {
                                AppPrefs.setBookShelfShowMode(appBasicInfo.getShelfStyle());
                            }
                        }
                        if (AppPrefs.getBookShelfShowMode() == 0) {
                            AppPrefs.setBookShelfShowMode(1);
                        }
                        // Shortcuts are updated only on Android 7.1 (N_MR1) and later, where the
                        // platform's launcher shortcut API exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            updateShortcuts(appBasicInfo.desktopEntrance);
                        }
                        if (view != null) {
                            view.getAppInfoSuccess();
                        }
                        // The view callback runs before the event, and both happen only after
                        // shelf mode and shortcuts are updated.
                        EventBus.getDefault().post(new AppInfoEvent());
                    }

                    @Override
                    public void onFailure(int e, String errMsg) {

                    }
                },
                true);
    }

    @Override
    public void requestPullActAward() {
        DefaultKV kv = DefaultKV.getInstance(EvveZaApplication.getContext());
        // Clears the stored pull-activity config before anything else, so it stays empty when the
        // request is skipped or fails.
        kv.putValue("key_pull_act_config","");
        String lastShowTime = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_last_date_show_pull_act","");
        String today = Util.Time.millis2String(System.currentTimeMillis(),"yyyyMMdd");
        // If the stored last-show date equals today's yyyyMMdd string, no request is made and the
        // view is told to continue at once.
        if (today.equals(lastShowTime)){
            if (view != null) {
                view.onGetPullActAwardFinish();
            }
            return;
        }

        HashMap<String, String> map;
        String url;
        map = new HashMap<>();
        map.put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(), AppState.instance.getRunningMode()));
        map.put("aid", AppUtils.getSourceTokenKey());
        map.put("oaid", AppUtils.getSourceSdkKey());
        map.put("imei", AppUtils.getImei());
        // The idfa field is sent empty and isGotDIdAward is always "2".
        map.put("idfa", "");
        map.put("isGotDIdAward","2");
        // The URL is built from an empty map, so only the form body carries the device fields.
        url = ActionUrl.getUrl(EvveZaApplication.getContext(), 107, new HashMap<>());
        ApiEngine.postFormASyncWithTag(
                pullActAwardKey,
                url,
                map,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // On an error code, on success and in onFailure, the view is notified
                        // once, so the splash flow goes on whatever the outcome.
                        if (response.getCode() != 0) {
                            if (view != null) {
                                view.onGetPullActAwardFinish();
                            }
                            return;
                        }

                        // The view is notified before the payload is parsed, so it may continue
                        // before the config is saved.
                        if (view != null) {
                            view.onGetPullActAwardFinish();
                        }

                        try {
                            PullActBean pullActBean = AppUtils.convertObject(response.getData(), PullActBean.class);
                            // The config is saved as JSON only when the response has data; a
                            // conversion error is caught and leaves the key empty.
                            if (response.getData() != null) {
                                DefaultKV kv = DefaultKV.getInstance(EvveZaApplication.getContext());
                                kv.putValue("key_pull_act_config", Util.Gson.toJson(pullActBean));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int e, String errMsg) {
                        if (view != null) {
                            view.onGetPullActAwardFinish();
                        }
                    }
                },
                true);
    }

    @Override
    public void requestAdTabType() {
        HashMap<String, String> map;
        String url;

        map = new HashMap<>();

        url = ActionUrl.getUrl(EvveZaApplication.getContext(), 87, map);
        ApiEngine.postFormASyncWithTag(
                adTabTypeKey,
                url,
                map,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }

                        // Overwrites the held ad tab type on every code-0 response, including with
                        // null when conversion fails.
                        AppConfigHolder.getInstance().adTabType = AppUtils.convertObject(response.getData(), AdTabTypeBean.class);

                    }

                    @Override
                    public void onFailure(int e, String errMsg) {
                    }
                },
                true);
    }

    public void checkSignIn() {
        HashMap<String, String> map;
        String url;

        map = new HashMap<>();

        url = ActionUrl.getUrl(EvveZaApplication.getContext(), 116, map);
        // Posted with an empty tag, so cancel cannot abort this request.
        ApiEngine.postFormASyncWithTag(
                "",
                url,
                map,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }

                        SignData signData = AppUtils.convertObject(response.getData(), SignData.class);
                        if (signData == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int e, String errMsg) {
                    }
                },
                true);
    }
}
