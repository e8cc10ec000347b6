/*
 * Application entry point that sets up storage, app state, a custom layout-inflater view factory,
 * activity counting, SDKs and install attribution. onCreate prepares MMKV, AppState and the shelf
 * and registers the lifecycle callbacks. It then calls init only in the process whose name equals
 * the package name. sdkInitAsync is a second entry that moves part of the work onto background
 * threads; both entries share the initStarted guard, so whichever runs first does the work and the
 * other returns at once. The identifier fetch ends in onIdentifierReady, which stores the ids,
 * starts the ad SDK and reports activation, while AppsFlyer conversion data is matched against
 * ordered rules and the first hit goes to DeeplinkManager.
 */
package com.evveza.adreader.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.evveza.adreader.AppGlobals;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.YYActivityManager;
import com.evveza.adreader.deeplink.DeeplinkManager;
import com.evveza.adreader.bi.AdSdkHelper;
import com.evveza.adreader.bi.AdSdkStarter;
import com.evveza.adreader.bi.BiEventReporter;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.OaidFetcher;
import com.evveza.adreader.util.DeviceInfoHelper.AppConfigManager;
import com.evveza.adreader.util.DeviceInfoHelper.DeviceIdManager;
import com.evveza.adreader.util.DeviceInfoHelper.AdIdManager;
import com.evveza.adreader.view.webview.WebViewHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.ui.YYViewFactory2;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.AppState;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class EvveZaApplication extends Application {
    /**
     * Assigned in onCreate; getInstance returns null and getContext cannot work before that point.
     */
    private static EvveZaApplication instance;

    /**
     * Filled from AppPrefs.shouldReportActive by init or initInBackground, and only in the main
     * process; otherwise it stays false.
     */
    public boolean isNewUser;
    /**
     * Read from AppPrefs at the end of init and initInBackground; stays 0 until one of them has
     * run.
     */
    public int guideStep; //引导步骤

    /**
     * 是否是热启动的开屏
     */
    public static boolean mIsHotSplash = false;
    /**
     * 是否显示福利信息
     */
    public static boolean mIsShowWelfareInfo = true;
    /**
     * 连续签到状态
     */
    public static boolean mSuccessionSignState = false;

    public static int badgeNum = 0;//角标数字
    /**
     * This flag and the next are cleared by exitApp, so a later login reports again.
     */
    public static boolean isReportLoginBiEvent = false; //是否已经上报了登录大事件
    public static boolean isReportLogin2BiEvent = false; //是否已经上报了登录大事件
    /**
     * Set by reportActivate right after the first activation report, so activation is sent at most
     * once per process lifetime.
     */
    public static boolean isReportActivateBiEvent = false; //激活事件只上报一次
    public static boolean isLaunch;
    public static boolean isNeedUpgrade;
    public static boolean isWelfareNeedRefresh;


    public static boolean isRaffleDialogShown = false;//抽奖弹窗是否显示过
    public static boolean isBenefitButtonClicked = false;//福利按钮是否点击过
    public static boolean isEditMenuShow = false;//编辑菜单是否显示

    /**
     * 讯飞本地朗读状态，iflyStop 表示不是本地朗读
     */
    public static String playState = "iflyStop";

    public static String activeTags = "";

    //是否正在从云端拉取书籍
    public static boolean isLoadingBookFromCloudy = false;

    /**
     * Empty until the main process runs init or initInBackground, which replace it with a
     * 32-character lowercase hex string.
     */
    private String sessionToken = "";

    /**
     * Counts resumed activities: up in onActivityResumed, down in onActivityPaused.
     */
    public int activityCount;
    /**
     * Counts started activities: up in onStart, down in onStop; isBackground reads it.
     */
    public static int activityStartCount = 0;

    public static EvveZaApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that secondary dex files are loadable before onCreate
        // touches any class stored in them.
        MultiDex.install(this);
    }

    /**
     * Shared by init and sdkInitAsync so the SDK setup runs once per process, whichever entry is
     * called first.
     */
    private boolean initStarted;

    /**
     * Installs the view factory on each new activity's inflater, tracks the current activity and
     * reports the switch to background.
     */
    private class EvveZaActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            YYLog.logE("EvveZaActivityLifecycleCallbacks","f = " + inflater.getFactory() +
                    " f2 = " + inflater.getFactory2());
            try {
                // The existing Factory2 is wrapped rather than replaced, so YYViewFactory2 can
                // delegate to it. Both private fields are written by reflection because
                // LayoutInflater.setFactory2 throws once a factory is set. Any failure is logged
                // and the inflater keeps its old factories.
                YYViewFactory2 f = new YYViewFactory2(inflater.getFactory2());
                Field field = LayoutInflater.class.getDeclaredField("mFactory");
                field.setAccessible(true);
                field.set(inflater, f);
                Field field2 = LayoutInflater.class.getDeclaredField("mFactory2");
                field2.setAccessible(true);
                field2.set(inflater, f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            EvveZaApplication.activityStartCount++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // The most recently resumed activity becomes the current one in YYActivityManager.
            activityCount++;
            YYActivityManager.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            activityCount--;
            // The count can reach 0 when the last visible activity pauses. The report then fires
            // only if AppState says the login day changed, and never for the splash or privacy
            // pages.
            if (activityCount <= 0 && AppState.instance.isLoginDayChanged()) {
                if (!(activity instanceof SplashActivity) &&
                    !(activity instanceof PrivacyCusWebActivity)) {
                    //切换到后台
                    BiEventReporter.reportAppState(4);
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            EvveZaApplication.activityStartCount--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application's own inflater gets a factory with no delegate, since none has been set
        // on it yet.
        LayoutInflater.from(this).setFactory2(new YYViewFactory2(null));
        instance = this;

        // Initializes MMKV only when no root directory is set yet, so a repeat initialize is
        // avoided.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(this);
        }
        // Both consent flags are written as true here, before AppState reads anything, so the
        // check further down in practice turns on the process name.
        AppUtils.putBoolean("user_agreement", true);
        AppUtils.putBoolean("user_privacy_next", true);
        AppState.instance.init(this);

        YYHandler.getInstance().init();
        YYPhoneUtil.generateInstallId();
        LanguageUtil.setDefaultLanguage(getContext());

        // 首先加载本地书架数据
        BookShelfManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new EvveZaActivityLifecycleCallbacks());

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppUtils.getChannelId());

        // A stored running mode of 4 is rewritten to 1, and the consent flags are written again.
        int mode = AppState.instance.getRunningMode();
        if (mode == 4) {
            AppState.instance.setRunningMode(1);
            AppUtils.putBoolean("user_agreement", true);
            AppUtils.putBoolean("user_privacy_next", true);
        }

        if (AppUtils.getBoolean("user_agreement", false) &&
                AppUtils.getBoolean("user_privacy_next", false)) {
            AppGlobals.currentProcessName = AppUtils.getCurrentProcessName();
            // 仅主进程初始化
            if (Objects.equals(AppGlobals.currentProcessName, AppUtils.getPackageName2())) {
                WebViewHelper.init();
                init(null);
            }
        }

        // Runs in every process, because each non-main process needs its own WebView data
        // directory suffix.
        setupWebViewDataDir();
    }


    /**
     * 初始化
     */
    public void init(SdkInitListener listener) {
        // A second call from either entry point returns here without calling the listener.
        if (initStarted) {
            return;
        }
        initStarted = true;

        // The session token and new-user flag are only computed in the main process.
        if (Objects.equals(AppUtils.getCurrentProcessName(), AppUtils.getPackageName2())) {
            // 随机生成会话token
            sessionToken = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            isNewUser = AppPrefs.shouldReportActive();
        }
        BiEventReporter.init();

        FirebaseAnalytics.getInstance(this);

        FirebaseApp.initializeApp(this);
        // The identifier fetch is asynchronous; the listener's sdkCallBack fires later from
        // onIdentifierReady, not before init returns.
        initIdentifier(listener);

        AdIdManager.getInstance().refresh();

        // 内存紧张时清理图片缓存
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                try {
                    if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        Glide.get(EvveZaApplication.this).clearMemory();
                    }

                    Glide.get(EvveZaApplication.this).onTrimMemory(level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                Glide.get(EvveZaApplication.this).clearMemory();
            }
        });

        //判断应用状态
        int mode = AppState.instance.getRunningMode();
        // In running mode 2 the setup stops after BI, Firebase, the identifier fetch and the trim
        // callback. The reader, ad SDK, shelf and AppsFlyer stay uninitialized, but the listener
        // still gets initFinish.
        if (mode == 2) {
            if (listener != null) {
                listener.initFinish();
            }
            return;
        }

        ReadPageManager.getInstance().init();
        AdSdkHelper.init(getContext());
        BookShelfManager.getInstance().init(this);
        //重置一些标志
        resetFlags();
        // AppsFlyer is set up only outside mode 2, after the shelf and flags, so attribution
        // results can reach DeeplinkManager.
        initAppsFlyer(this);


        guideStep = AppPrefs.getReadGuideStep();
        if (listener != null) {
            listener.initFinish();
        }
    }

    /**
     * Alternative to init. It loads the app config synchronously, skips everything but the
     * listener call in mode 2, and fetches the identifier only when isInitOaid is true. The rest
     * runs in initInBackground on a new thread.
     */
    public void sdkInitAsync(boolean isInitOaid, SdkInitListener listener) {
        if (initStarted) {
            return;
        }
        initStarted = true;

        AppConfigManager.getInstance().init();

        //判断应用状态
        if (AppState.instance.getRunningMode() == 2) {
            if (listener != null) {
                listener.initFinish();
            }
            return;
        }

        BiEventReporter.init();
        if (isInitOaid) {
            initIdentifier(listener);
        }

        // The listener's initFinish is called from this worker thread, not the main thread.
        new Thread(() -> runAsyncInit(listener)).start();
        // 最多等待1秒后回调初始化完成
        new Thread(() -> {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.initFinish();
            }
        }).start();

        // These two steps run on the calling thread after both threads have been started.
        setupWebViewDataDir();
        ReadPageManager.getInstance().init();
    }

    private void runAsyncInit(SdkInitListener listener) {
        initInBackground();
        if (listener != null) {
            listener.initFinish();
        }
    }

    /**
     * Main-process values are set first: the session token, the config stored in AppPrefs and the
     * new-user flag. Then come the trim callback, the ad SDK, the flag reset and the guide step,
     * with no AppsFlyer setup on this path.
     */
    private void initInBackground() {
        if (Objects.equals(AppUtils.getCurrentProcessName(), AppUtils.getPackageName2())) {
            // 随机生成会话token
            sessionToken = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            AppConfigManager.getInstance().setConfig(AppPrefs.getAppConfig());
            isNewUser = AppPrefs.shouldReportActive();
        }

        // 内存紧张时清理图片缓存
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                try {
                    if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        Glide.get(EvveZaApplication.this).clearMemory();
                    }

                    Glide.get(EvveZaApplication.this).onTrimMemory(level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                Glide.get(EvveZaApplication.this).clearMemory();
            }
        });

        AdSdkHelper.init(getContext());
        //重置一些标志
        resetFlags();
        guideStep = AppPrefs.getReadGuideStep();
    }


    public void initIdentifier(SdkInitListener listener) {
        // OaidFetcher delivers the id through a callback, so onIdentifierReady may run after the
        // caller has moved on.
        OaidFetcher.fetch(getApplicationContext(), id -> {
            onIdentifierReady(listener, id);
        });
    }

    private void onIdentifierReady(SdkInitListener listener, String ouId) {
        //打印获取到的aaid
        YYLog.logE("EvveZaApplication", "获取到aaid = " + ouId);
        // A null or empty id becomes "", so setIds and sdkCallBack never receive null; the same
        // value fills both id slots.
        ouId = TextUtils.isEmpty(ouId) ? "" : ouId;
        AdIdManager.getInstance().setIds(ouId,ouId);
        if (listener != null) {
            listener.sdkCallBack(ouId);
        }
        // When the key has never been written, the default TRUE makes the ad SDK start in
        // first-launch mode.
        boolean first = DefaultKV.getInstance(this).getValue("app_first_start", Boolean.TRUE);
        AdSdkStarter.start(first);
        reportActivate();
    }


    // 设置WebView数据目录后缀，并处理残留的数据锁文件
    private void setupWebViewDataDir() {
        // setDataDirectorySuffix and Application.getProcessName need API 28, so older devices skip
        // both the suffix and the lock cleanup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;
        try {
            String processName = getProcessName();
            String suffix = "";
            // main process ignore setting suffix
            if (!TextUtils.equals(getPackageName(), processName)) {
                // An empty process name falls back to the package name so the suffix is never
                // empty.
                if (TextUtils.isEmpty(processName))
                    processName = getPackageName();
                // Must run before any WebView is created in this process, otherwise the platform
                // rejects the call.
                WebView.setDataDirectorySuffix(processName);
                suffix = "_" + processName;
            }
            clearWebViewLock(this, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void clearWebViewLock(Context context, String suffix) {
        // The lock file sits in the WebView data directory matching the suffix; when
        // YYPhoneUtil.isHuaWei returns true a different directory name is used.
        String lockPath = context.getDataDir().getAbsolutePath()
                + "/app_webview" + suffix + "/webview_data.lock";
        if (YYPhoneUtil.isHuaWei()) {
            lockPath = context.getDataDir().getAbsolutePath()
                    + "/app_hws_webview" + suffix + "/webview_data.lock";
        }
        File lock = new File(lockPath);
        if (lock.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(lock, "rw")) {
                // tryLock returns null when another process holds the lock. In that case the file
                // is deleted and recreated empty. When the lock is obtained, no one holds it and
                // it is simply released.
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else {
                    //删除锁文件
                    ensureFileExists(lock, lock.delete());
                }
            } catch (Exception e) {
                // If opening or locking throws, the file is deleted when present and recreated
                // only if that deletion succeeded.
                e.printStackTrace();
                //删除锁文件
                boolean old = lock.exists() ? lock.delete() : false;
                ensureFileExists(lock, old);
            }
        }
    }

    /**
     * Recreates the lock file only when the preceding delete reported success and the file is now
     * gone; a creation failure is logged.
     */
    private void ensureFileExists(File lock, boolean old) {
        try {
            if (old && !lock.exists()) {
                //创建锁文件
                lock.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void reportActivate() {
        // Activation is reported only while the "sex_type_name" key is absent from AppPrefs and no
        // report has been made in this process. It uses the device id, Android id and advertising
        // id held by DeviceIdManager.
        if (!AppPrefs.containsKey("sex_type_name") && !isReportActivateBiEvent) {
            BiEventReporter.reportActivate(
                    this,
                    DeviceIdManager.getInstance().getDeviceId(),
                    DeviceIdManager.getInstance().getAndroidId(),
                    DeviceIdManager.getInstance().getAdvertisingId()
            );
            isReportActivateBiEvent = true;
        }
    }

    public static boolean isBackground() {
        // True when every started activity has also been stopped, which includes before the first
        // activity starts.
        return activityStartCount == 0;
    }

    private void initAppsFlyer(EvveZaApplication application) {
        // DeeplinkManager is told a request is pending before the deep-link subscription and
        // start, so it can wait for a result.
        DeeplinkManager.getInstance().markRequestStart();
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

        appsFlyer.setDebugLog(false);
        appsFlyer.subscribeForDeepLink(deepLinkResult -> {
            YYLog.logE("link_test", "【AppsFlyer】deeplink 返回结果 ------- state = " + deepLinkResult.getStatus().name());
            if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                final DeepLink deepLink = deepLinkResult.getDeepLink();
                if (deepLink != null) {
                    String deepLinkValue = deepLink.getDeepLinkValue();
                    Boolean isDeferred = deepLink.isDeferred();
                    // A value that begins with the custom app scheme is dropped here, so only
                    // other values survive. For example, a plain "abc" is kept, while a scheme
                    // link becomes null and the campaign name is tried instead; a non-empty result
                    // goes to DeeplinkManager.
                    String deepLinkValue2 = deepLinkValue == null || !deepLinkValue.startsWith("yueyoureader://") ? deepLinkValue : null;

                    if (TextUtils.isEmpty(deepLinkValue2)) {
                        deepLinkValue2 = deepLink.getCampaign();
                    }
                    if (!TextUtils.isEmpty(deepLinkValue2)) {
                        DeeplinkManager.getInstance().setAppsFlyerData(deepLinkValue2);
                    }

                    YYLog.logE("link_test", "【AppsFlyer】deepLinkValue = " + deepLinkValue + " isDeferred = " + isDeferred);
                } else {
                    YYLog.logE("link_test", "【AppsFlyer】deeplink = null");
                }

            } else {
                // Any status other than FOUND is only logged; DeeplinkManager receives nothing on
                // this path.
                YYLog.logE("link_test", "【AppsFlyer】deeplink error = " + deepLinkResult.getError().name());
            }
        });

        appsFlyer.init(getString(R.string.appsflyer_app_key), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                YYLog.logE("link_test", "【AppsFlyer】onConversionDataSuccess ------- map = " + (map == null ? "null" : map.toString()));
                // A null map is recorded under event 80-4-1 and stops before the after-login
                // report.
                if (map == null) {
                    reportEvent("80-4-1", "返回的map为null");
                    return;
                }

                reportEvent("80-4-1", "map: " + map.toString());
                // The after-login report (LoginAf) goes with the conversion data; before the BI
                // login went through it waits for it (BiReporter, code 100).
                BiEventReporter.reportAfterLogin(application, 100);

                Object afStatus = map.get("af_status");
                // Only conversion data whose af_status is "Non-organic" moves on to the
                // attribution rules; a missing status counts as a miss.
                if (afStatus == null || !"Non-organic".equals(afStatus.toString())) {
                    reportEvent("80-4-2", "af_status 不满足: " + afStatus);
                    return;
                }

                String curChannelId = AppUtils.getChannelId();
                // Channel ids starting with "cv" are excluded from attribution after being
                // recorded under 80-4-2.
                if (curChannelId.startsWith("cv")) {
                    reportEvent("80-4-2", "curChannelId 不满足: " + curChannelId);
                    return;
                }

                // The rules run in a fixed order: af_dp with the custom scheme, then any string
                // value containing the marker substring, then deep_link_value with the custom
                // scheme. The first match is passed to DeeplinkManager and ends the method; if
                // none match, nothing is set.
                Object afDp = map.get("af_dp");
                if (afDp != null) {
                    String afDpString = afDp.toString();
                    if (afDpString.startsWith("yueyoureader://")) { // 规则0：af_dp为yueyoureader协议
                        reportEvent("80-4-3", "af_dp 归因成功: " + afDpString);
                        DeeplinkManager.getInstance().setAppsFlyerData(afDpString);
                        return;
                    }
                }

                String afatString = null;
                {
                    // Only String values are checked, and the first one containing the marker
                    // wins, so the result depends on the map's iteration order.
                    Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> next = iterator.next();
                        Object value = next.getValue();
                        if (!(value instanceof String))
                            continue;

                        String valueString = value.toString();
                        if (valueString.contains("yy56")) {
                            YYLog.logE("link_test", "【AppsFlyer】匹配到yy56 = " + valueString);
                            afatString = valueString;
                            break;
                        }

                    }
                }

                if (!TextUtils.isEmpty(afatString)) {// 规则1：取值包含yy56
                    reportEvent("80-4-3", "yy56 归因成功: " + afatString);
                    DeeplinkManager.getInstance().setAppsFlyerData(afatString);
                    return;
                }

                Object deeplinkValue = map.get("deep_link_value");// 规则2：deep_link_value为yueyoureader协议
                if (deeplinkValue != null) {
                    String deeplinkValueString = deeplinkValue.toString();
                    if (deeplinkValueString.startsWith("yueyoureader://")) {
                        reportEvent("80-4-3", "deeplinkValue 归因成功: " + deeplinkValueString);
                        DeeplinkManager.getInstance().setAppsFlyerData(deeplinkValueString);
                        return;
                    }
                }
            }

            @Override
            public void onConversionDataFail(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        }, application);
        appsFlyer.start(this);
        YYLog.logE("link_test", "【AppsFlyer】初始化完成，并调用start ---------- ");
    }

    private void reportEvent(String eventID, String msg) {
        // The message is sent as the single "msg" parameter of a "show" event, with the other
        // build parameters fixed at 0 and "".
        HashMap<String, String> debugHashMap = new HashMap<>();
        debugHashMap.put("msg", msg);
        StatisticsManager.getInstance().event(eventID, "show", StatisticsManager.getInstance().buildParams(0, "", debugHashMap));
    }

    public static void setBadgeNum(int num) {
        badgeNum = num;
    }

    //重置一些标志位
    private void resetFlags() {
        AppPrefs.setTtsShowFloatView(false);
        AppPrefs.setTtsBookId(0);
    }

    /**
     * initFinish marks the end of SDK setup and may come from a background thread; sdkCallBack
     * receives the identifier, "" when none was found.
     */
    public interface SdkInitListener {
        void initFinish();

        void sdkCallBack(String ouId);

    }

    private boolean hideOpenAd;

    public boolean isHideOpenAd() {
        return hideOpenAd;
    }

    public void setHideOpenAd(boolean hideOpenAd) {
        this.hideOpenAd = hideOpenAd;
    }

    /**
     * Clears both login report flags so the login events are sent again after the next login.
     */
    public void exitApp() {
        isReportLogin2BiEvent = false;
        isReportLoginBiEvent = false;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setNight(Activity activity) {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.format = PixelFormat.TRANSPARENT;
        // The window flags describe a full-screen overlay that takes neither focus nor touches.
        // Its height comes from ScreenUtils rather than MATCH_PARENT, and it is pinned at the
        // top-left corner.
        mLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ScreenUtils.getScreenHeight(Util.getApp());
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.y = 0;
        mLayoutParams.x = 0;
        YYLog.logI("umeng login","1111111 activity=" + activity.getClass().getSimpleName());
    }
}
