/*
 * Static key-value preferences for the reader app. Most methods read or write a single key through
 * AppUtils' string, int, boolean, long and string-set helpers. Many values are stored together
 * with today's date, so daily counters and once-a-day flags reset as soon as the stored date no
 * longer matches. User identity (id, token, sex, bind and VIP state) comes from UserInfoCache
 * first, with DefaultKV as the fallback. Some keys get the user id, app version, book id, config
 * id or ad type appended, which keeps those values separate per owner. saveUserInfo drives an
 * account change: it swaps the cached user, reloads the cloud shelf, reports BI events and fetches
 * fresh app info.
 */
package com.evveza.adreader.stat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.active.ActivePagingData;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.DownLoadBooks;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.newUserRaffle.ReadRecord;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bean.shelf.RecommendRecord;
import com.evveza.adreader.bean.task.ReadTimerCoins;
import com.evveza.adreader.model.UserVipInfo;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.bi.BiEventReporter;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.manager.ReadPageManager;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.CacheManager;
import com.evveza.adreader.util.DeviceInfoHelper.AppConfigHolder;
import com.evveza.adreader.util.DeviceInfoHelper.AppConfigManager;
import com.evveza.adreader.util.DeviceInfoHelper.DeviceIdManager;
import com.evveza.adreader.util.DeviceInfoHelper.SpeechManager;
import com.evveza.adreader.util.Gender;
import com.evveza.adreader.util.SignUtils;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.AccountSwitchEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.AppState;
import com.evveza.data.UserInfoCache;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignManager;
import com.evveza.data.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every member is static and no instance is ever used. The static fields below act as caches for
 * the whole process and are shared by all callers.
 */
public class AppPrefs {
    /**
     * Public keys are readable from outside this class, for example through containsKey or
     * removeKey. The private ones are only touched through the methods here.
     */
    public static final String firstStartKey = "app_first_start";
    private static final String userIdKey = "userid_name";
    private static final String tokenKey = "token_name";
    public static final String sexTypeKey = "sex_type_name";
    private static final String readSettingKey = "read_setting_name";
    private static final String upgradeVersionKey = "upgrade_version";
    public static final String deviceIdKey = "device_id";
    private static final String permissionsCountKey = "ermissions_count";
    private static final String deviceActivateKey = "device_activate";
    private static final String userBindInfoKey = "user_bind_info";
    private static final String recommendBooksKey = "recommend_books";
    private static final String cloudyBooksReportKey = "cloudy_books_need_report";
    private static final String userVipInfoKey = "user_vip_info";
    private static final String ttsRewardVideoViewTimeKey = "tts_reward_video_view_time";
    private static final String ttsRewardSetViewTimeKey = "tts_reward_set_view_time";
    private static final String ttsBookIdKey = "tts_book_id";
    private static final String ttsConfigKey = "tts_config";
    private static final String ttsShowFloatViewKey = "tts_show_float_view";
    private static final String ttsVoiceNameKey = "tts_voice_name";
    private static final String ttsBdVoiceNameKey = "tts_bd_voice_name";
    private static final String ttsSpeedKey = "tts_speed";
    private static final String ttsCpKey = "tts_cp";
    private static final String ttsBfSpeedKey = "tts_bf_speed";
    private static final String ttsRewardVideoCountKey = "tts_reward_video_count";
    private static final String ttsToneNameKey = "tts_tone_name";

    /**
     * Each put-open group below uses three keys. The first is a boolean done flag, which only the
     * matching mark method sets to true. The other two are a tid string and a data string, stored
     * exactly as given and read back with '' as default.
     */
    private static final String appPutOpenSplashKey = "app_put_open_splash";
    private static final String splashTidKey = "app_put_open_splash_tid";
    private static final String splashDataKey = "app_put_open_splash_data";

    private static final String mainOpenKey = "app_put_open_main";
    private static final String mainTidKey = "app_put_open_main_tid";
    private static final String mainDataKey = "app_put_open_main_data";

    private static final String readOpenKey = "app_put_open_read";
    private static final String readTidKey = "app_put_open_read_tid";
    private static final String readDataKey = "app_put_open_read_data";

    private static final String sexChoseKey = "app_chose_sex";
    private static final String sexTidKey = "app_chose_sex_tid";
    private static final String sexDataKey = "app_chose_sex_data";

    private static final String beforeDefaultBookKey = "app_before_default_open_book";
    private static final String beforeDefaultBookTidKey = "app_before_default_open_book_tid";
    private static final String beforeDefaultBookDataKey = "app_before_default_open_book_data";

    private static final String defaultBookResultKey = "app_default_open_book_result";
    private static final String defaultBookResultTidKey = "app_default_open_book_result_tid";
    private static final String defaultBookResultDataKey = "app_default_open_book_result_data";

    /**
     * These three are prefixes, not full keys. The adType passed to the ImmBi methods is appended
     * to each one, so every ad type gets its own done flag, tid and data.
     */
    private static final String immBiKey = "app_imm_bi_com_";
    private static final String immBiTidKey = "app_imm_bi_com_tid_";
    private static final String immBiDataKey = "app_imm_bi_com_data_";

    private static UserVipInfo vipInfo;
    /**
     * In-memory copy of the reward_download_books JSON. It stays null until
     * ensureDownloadBooksLoaded runs. After that, addDownloadBook appends to it and writes the
     * whole object back.
     */
    private static DownLoadBooks downloadBooks;
    /**
     * Comma-separated book ids cached from app_book_shelf_top_banner_item. The empty string means
     * nothing is loaded yet, so getTopBannerBookIds keeps reading storage again for as long as it
     * stays empty.
     */
    private static String topBannerBookIds = "";

    /**
     * Returns a new, empty DownLoadBooks when nothing is stored. Otherwise it returns whatever
     * parseJson produces from the stored JSON.
     */
    private static DownLoadBooks loadDownloadBooks() {
        String json = AppUtils.getString2("reward_download_books", "");
        if (TextUtils.isEmpty(json)) {
            return new DownLoadBooks();
        } else {
            return (DownLoadBooks) AppUtils.parseJson(json, DownLoadBooks.class);
        }
    }

    /**
     * Loads at most once per process while the result is non-null. Later calls keep the in-memory
     * instance, so writes to the key made outside addDownloadBook are not seen again.
     */
    private static void ensureDownloadBooksLoaded() {
        if (downloadBooks != null) {
            return;
        }
        downloadBooks = loadDownloadBooks();
    }

    /**
     * Returns false only when the list holds an entry for this book dated today. A missing or
     * empty list, or entries from earlier days, all give true.
     */
    public static boolean isBookDownloaded(int bookId) {
        ensureDownloadBooksLoaded();
        // An empty history counts as not downloaded today, so the check below is skipped and the
        // method returns true.
        if (downloadBooks == null || downloadBooks.bookList == null || downloadBooks.bookList.size() <= 0) {
            return true;
        }

        for (DownLoadBooks.BookBean book : downloadBooks.bookList) {
            //今天已下载过，返回false
            if (book.bookId == bookId && SignUtils.DateFormatter.today().equals(book.simpleData)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否下载过该书
     *
     * @param bookId
     * @return
     */
    public static boolean hasDownloadedBook(int bookId) {
        // Unlike isBookDownloaded, any entry for the book counts here, whatever its date, and an
        // empty list gives false.
        ensureDownloadBooksLoaded();
        if (downloadBooks == null || downloadBooks.bookList == null || downloadBooks.bookList.size() <= 0) {
            return false;
        }
        for (DownLoadBooks.BookBean book : downloadBooks.bookList) {
            if (book.bookId == bookId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录今日不再显示每日奖励弹窗
     */
    public static void setDailyRewardDialogTodayIsShow() {
        // Stores today's date as yyyy-MM-dd. isDailyRewardShow compares against it, so the mark
        // lapses on the next calendar day without any cleanup.
        AppUtils.putString("daily_reward_dialog_not_show_date", YYUtils.getCurrDate("yyyy-MM-dd"));
    }

    /**
     * 今日是否已记录不显示每日奖励弹窗
     *
     * @return
     */
    public static boolean isDailyRewardShow() {
        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        String date = AppUtils.getString2("daily_reward_dialog_not_show_date", "");
        // True means the do-not-show mark was written today. TextUtils.equals also copes with the
        // '' default when nothing is stored.
        return TextUtils.equals(today, date);
    }

    /**
     * Prefers the cached UserInfo. The DefaultKV value under userid_name is read only when no user
     * is cached, and '' is its default.
     */
    public static String getUserId() {
        UserInfo info = UserInfoCache.instance.getUserInfo();
        if (info == null) {
            return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(userIdKey, "");
        } else {
            return info.userId;
        }
    }

    public static String getToken() {
        UserInfo info = UserInfoCache.instance.getUserInfo();
        if (info == null) {
            String token = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(tokenKey, "");
            // The null check guarantees that this fallback path returns a non-null string.
            return token != null ? token : "";
        } else {
            return info.getToken();
        }
    }

    public static void setFirstStartTime() {
        // Stores epoch milliseconds as a decimal string and overwrites any earlier value.
        // getFirstStartTime parses it back.
        AppUtils.putString("app_first_start_time", System.currentTimeMillis() + "");
    }

    //获取首次启动时间
    public static long getFirstStartTime() {
        String timeStr = AppUtils.getString2("app_first_start_time", "");
        // 0 means no start time was recorded. Long.parseLong is not guarded, so a non-numeric
        // stored value throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        return Long.parseLong(timeStr);
    }

    /**
     * A cached user wins: gender 0 maps to Gender.UNKNOWN, 1 to GIRL and any other value to BOY.
     * Without a cached user it returns the stored sex_type_name string, or null when that key was
     * never written. That lets callers tell "never chosen" apart from a stored value.
     */
    public static String getSexName() {
        UserInfo info = UserInfoCache.instance.getUserInfo();
        if (info == null) {
            if (containsKey(sexTypeKey)) {
                return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(sexTypeKey, "");
            } else {
                return null;
            }
        } else {
            if (info.gender == 0) {
                return Gender.UNKNOWN.getName();
            } else if (info.gender == 1) {
                return Gender.GIRL.getName();
            } else {
                return Gender.BOY.getName();
            }
        }
    }

    /**
     * Same mapping as getSexName. Here, though, the user comes from loadUserInfo(context) instead
     * of getUserInfo, and the key lookup uses DefaultKV for the supplied context.
     */
    public static String getSexNameIn(Context context) {
        UserInfo info = UserInfoCache.instance.loadUserInfo(context);
        if (info == null) {
            if (containsKeyIn(context, sexTypeKey)) {
                return DefaultKV.getInstance(context).getValue(sexTypeKey, "");
            } else {
                return null;
            }
        } else {
            if (info.gender == 0) {
                return Gender.UNKNOWN.getName();
            } else if (info.gender == 1) {
                return Gender.GIRL.getName();
            } else {
                return Gender.BOY.getName();
            }
        }
    }

    /**
     * Writes only the DefaultKV fallback value. While a user is cached, getSexName, getSexNameIn
     * and getSexText ignore it and use info.gender instead.
     */
    public static void saveSexType(String sexName) {
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(sexTypeKey, sexName);
    }

    /**
     * 检查key是否存在
     *
     * @param key
     * @return
     */
    public static boolean containsKey(String key) {
        return DefaultKV.getInstance(EvveZaApplication.getContext()).contains(key);
    }

    /**
     * 检查key是否存在
     *
     * @param key
     * @return
     */
    public static boolean containsKeyIn(Context context, String key) {
        return DefaultKV.getInstance(context).contains(key);
    }

    public static void removeKey(String key) {
        DefaultKV.getInstance(EvveZaApplication.getContext()).remove(key);
    }

    /**
     * 是否已绑定
     *
     * @return
     */
    public static boolean isBound() {
        // Only bindState 1 counts as bound. Having no cached user counts as unbound.
        UserInfo info = UserInfoCache.instance.getUserInfo();
        return info != null && info.bindState == 1;
    }

    /**
     * Does nothing when no user is cached. Otherwise it changes the cached object and passes it
     * back to setUserInfo.
     */
    public static void setBindState(int bindState) {
        UserInfo userInfo = UserInfoCache.instance.getUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.bindState = bindState;
        UserInfoCache.instance.setUserInfo(userInfo);
    }


    public static boolean isPutOpenSplash() {
        return AppUtils.getBoolean(appPutOpenSplashKey, false);
    }

    /**
     * Returns early for a null user or one without an id. The synchronized block serialises
     * concurrent calls across three steps: reading the previous id, swapping the cached user with
     * its key cleanup, and starting the shelf reload. The BI reports and the app-info request run
     * outside the lock.
     */
    public static void saveUserInfo(UserInfo userInfo, int loginOperId) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.userId)) {
            return;
        }
        synchronized (AppPrefs.class) {
            // Read before setUserInfo, so it still holds the previous account's id. Comparing it
            // afterwards tells a re-login of the same user apart from a switch of accounts.
            String lastUser = AppPrefs.getUserId();
            UserInfoCache.instance.setUserInfo(userInfo);
            // Once the user is cached, getUserId and getToken take their values from UserInfo, so
            // these fallback copies are removed.
            AppUtils.removeDefaultValue(userIdKey);
            AppUtils.removeDefaultValue(tokenKey);
            // Checked after the cache update. If getUserId still yields '', the method returns
            // here and skips the shelf reload, both BI reports and the app-info request.
            if (TextUtils.isEmpty(AppPrefs.getUserId())) {
                return;
            }
            // The flag is true when the new user id equals the previous one. For example, previous
            // '42' and new '42' give true, while a previous '' or '17' gives false.
            CloudyBookShelfApi.reLoadBookShelfBooks(EvveZaApplication.getContext(),
                    !TextUtils.isEmpty(userInfo.userId) && userInfo.userId.equals(lastUser));
        }
        // Both BI events are sent on every save that gets past the early returns, including a
        // re-login of the same account.
        BiEventReporter.reportLogin(EvveZaApplication.getContext(), DeviceIdManager.getInstance().getDeviceId(),
                DeviceIdManager.getInstance().getImei(),
                DeviceIdManager.getInstance().getOaid(), loginOperId);
        //切换账号
        BiEventReporter.reportAccountSwitch(EvveZaApplication.getContext(), DeviceIdManager.getInstance().getDeviceId(),
                DeviceIdManager.getInstance().getImei(),
                DeviceIdManager.getInstance().getOaid());
        try {
            String userId = AppPrefs.getUserId();
            // Without a user id, the reading managers are not notified and no app info is
            // requested.
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // Both reading managers are notified of the new user before the app-info request
            // starts. Its response arrives later through the listener.
            ReadPageManager.getInstance().onUserChanged();
            ReadSettingManager.getInstance().onUserChanged();
            //获取appinfo
            AppApi.instance().getAppInfo(EvveZaApplication.getContext(), new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    // Only response code 0 is handled. Any other code, a null converted object or
                    // onFailure all leave the earlier app info in place, and no AccountSwitchEvent
                    // is posted.
                    if (response.getCode() == 0) {
                        AppBasicInfo appInfo = (AppBasicInfo) AppUtils.convertObject(response.getData(), AppBasicInfo.class);
                        if (appInfo == null) {
                            return;
                        }
                        try {
                            CacheManager.getInstance().setCashRaffleCfg(appInfo.getCashRaffleCfg());
                            AppConfigManager.getInstance().saveAppInfo(appInfo);
                            // Posted last, after the raffle config and app info are saved.
                            // Subscribers therefore see the new account's config. An exception in
                            // either save skips the event.
                            EventBus.getDefault().post(new AccountSwitchEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPutOpenSplashTid() {
        return AppUtils.getString2(splashTidKey, "");
    }

    public static void setPutOpenSplashTid(String tid) {
        AppUtils.putString(splashTidKey, tid);
    }

    public static String getPutOpenSplashData() {
        return AppUtils.getString2(splashDataKey, "");
    }

    public static void setPutOpenSplashData(String data) {
        AppUtils.putString(splashDataKey, data);
    }

    /**
     * Stays false until markPutOpenMain sets it. The tid and data values below are independent of
     * the flag.
     */
    public static boolean isPutOpenMain() {
        return AppUtils.getBoolean(mainOpenKey, false);
    }

    public static String getPutOpenMainTid() {
        return AppUtils.getString2(mainTidKey, "");
    }

    public static void setPutOpenMainTid(String tid) {
        AppUtils.putString(mainTidKey, tid);
    }

    public static String getPutOpenMainData() {
        return AppUtils.getString2(mainDataKey, "");
    }

    public static void setPutOpenMainData(String data) {
        AppUtils.putString(mainDataKey, data);
    }

    public static boolean isPutOpenRead() {
        return AppUtils.getBoolean(readOpenKey, false);
    }

    public static String getPutOpenReadTid() {
        return AppUtils.getString2(readTidKey, "");
    }

    public static void setPutOpenReadTid(String tid) {
        AppUtils.putString(readTidKey, tid);
    }

    public static String getPutOpenReadData() {
        return AppUtils.getString2(readDataKey, "");
    }

    public static void setPutOpenReadData(String data) {
        AppUtils.putString(readDataKey, data);
    }

    public static boolean isChoseSex() {
        return AppUtils.getBoolean(sexChoseKey, false);
    }

    public static String getChoseSexTid() {
        return AppUtils.getString2(sexTidKey, "");
    }

    public static void setChoseSexTid(String tid) {
        AppUtils.putString(sexTidKey, tid);
    }

    public static String getChoseSexData() {
        return AppUtils.getString2(sexDataKey, "");
    }

    public static void setChoseSexData(String data) {
        AppUtils.putString(sexDataKey, data);
    }

    public static boolean isBeforeDefaultOpenBook() {
        return AppUtils.getBoolean(beforeDefaultBookKey, false);
    }

    public static String getBeforeDefaultOpenBookTid() {
        return AppUtils.getString2(beforeDefaultBookTidKey, "");
    }

    public static void setBeforeDefaultOpenBookTid(String tid) {
        AppUtils.putString(beforeDefaultBookTidKey, tid);
    }

    public static String getBeforeDefaultOpenBookData() {
        return AppUtils.getString2(beforeDefaultBookDataKey, "");
    }

    public static void setBeforeDefaultOpenBookData(String data) {
        AppUtils.putString(beforeDefaultBookDataKey, data);
    }

    public static boolean isDefaultOpenBookResult() {
        return AppUtils.getBoolean(defaultBookResultKey, false);
    }

    public static String getDefaultOpenBookResultTid() {
        return AppUtils.getString2(defaultBookResultTidKey, "");
    }

    public static void setDefaultOpenBookResultTid(String tid) {
        AppUtils.putString(defaultBookResultTidKey, tid);
    }

    public static String getDefaultOpenBookResultData() {
        return AppUtils.getString2(defaultBookResultDataKey, "");
    }

    public static void setDefaultOpenBookResultData(String data) {
        AppUtils.putString(defaultBookResultDataKey, data);
    }

    /**
     * Returns null when nothing is stored or parseJson yields nothing. Callers must supply their
     * own defaults in that case.
     */
    public static ReadSettingInfo getReadSetting() {
        ReadSettingInfo setting = null;
        String json = AppUtils.getString2(readSettingKey, "");
        if (!TextUtils.isEmpty(json)) {
            setting = (ReadSettingInfo) AppUtils.parseJson(json, ReadSettingInfo.class);
        }
        return setting;
    }

    public static void setReadSetting(ReadSettingInfo info) {
        // Serialised with toJsonWithDateFormat. getReadSetting reads it back with
        // AppUtils.parseJson.
        AppUtils.putString(readSettingKey, AppUtils.toJsonWithDateFormat(info));
    }

    public static void setUpgradeVersion(String version) {
        AppUtils.putString(upgradeVersionKey, version);
    }

    public static String getUpgradeVersion() {
        return AppUtils.getString2(upgradeVersionKey, "");
    }

    public static void setDeviceId(String deviceId) {
        AppUtils.putString(deviceIdKey, deviceId);
    }

    public static void setPermissionsCount(int permissionsCount) {
        // Kept as a string. getPermissionsCount parses it and falls back to 0 on any parse error.
        AppUtils.putString(permissionsCountKey, permissionsCount + "");
    }

    public static int getPermissionsCount() {
        try {
            // The '0' default keeps the first read numeric. A corrupted value is caught below and
            // treated as 0.
            int anInt = Integer.parseInt(AppUtils.getString2(AppPrefs.permissionsCountKey, "0"));
            return anInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void clearPermissionsCount() {
        // Removes the key entirely, so the next getPermissionsCount sees the '0' default.
        AppUtils.removeDefaultValue(permissionsCountKey);
    }

    public static String getDeviceId() {
        return AppUtils.getString2(deviceIdKey, "");
    }

    public static void setDeviceActivate() {
        AppUtils.putString(deviceActivateKey, "1");
    }

    public static boolean isDeviceActivated() {
        // Presence check only: any stored value counts as activated, not just '1'. The null
        // default marks the never-set case.
        return AppUtils.getString2(deviceActivateKey, null) != null;
    }

    public static void setBiSourceChannelId(String channelId) {
        // Running mode 2 neither stores nor returns the BI source channel. The getter reports ''
        // in that mode even if a value was saved earlier in another mode.
        if (AppState.instance.getRunningMode() == 2) {
            return;
        }
        AppUtils.putString("bi_source_channel_id", channelId);
    }

    public static String getBiSourceChannelId() {
        if (AppState.instance.getRunningMode() == 2) {
            return "";
        }
        return AppUtils.getString2("bi_source_channel_id", "");
    }

    public static void setBiSourceUdid(String udid) {
        if (AppState.instance.getRunningMode() == 2) {
            return;
        }
        AppUtils.putString("bi_source_udid_id", udid);
    }

    public static String getBiSourceUdid() {
        if (AppState.instance.getRunningMode() == 2) {
            return "";
        }
        // If the app store has no udid, the same key is looked up in the SharedPreferences file
        // named after the package. A udid written there is still found, with '' as the final
        // default.
        String udid = AppUtils.getString2("bi_source_udid_id", "");
        if (TextUtils.isEmpty(udid)) {
            Context context = EvveZaApplication.getContext();
            return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("bi_source_udid_id", "");
        } else {
            return udid;
        }
    }

    public static int getFloatBallXValue() {
        // -1 means no x position has been saved. getFloatBallX and setFloatBallX use the same
        // floatBallParamsX key.
        int anInt = AppUtils.getInt("floatBallParamsX", -1);
        return anInt;
    }

    public static void setFloatBallXValue(int x) {
        AppUtils.putInt("floatBallParamsX", x);
    }

    public static int getFloatBallX() {
        int anInt = AppUtils.getInt("floatBallParamsX", -1);
        return anInt;
    }

    public static void setFloatBallX(int x) {
        AppUtils.putInt("floatBallParamsX", x);
    }

    public static int getReadGuideStep() {
        try {
            // Returns 4 when no step is stored. The 0 after the catch applies only if getInt
            // throws.
            return AppUtils.getInt("read_guide_step", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setReadGuideStep(int guideStep) {
        AppUtils.putInt("read_guide_step", guideStep);
    }

    public static boolean isCloudyGuideShown() {
        try {
            return AppUtils.getBoolean("cloudy_guide", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setCloudyGuideShown(boolean isShown) {
        AppUtils.putBoolean("cloudy_guide", isShown);
    }

    /**
     * 获取今日阅读分钟数
     *
     * @return
     */
    public static int getReadMinutes(Activity activity) {
        // Adds the seconds ReadPageManager holds in memory to today's stored seconds, then divides
        // by 60 with truncation. For example, 100 s in memory plus 130 s stored today gives 230 /
        // 60 = 3. A record from another day is ignored, giving 100 / 60 = 1.
        ReadRecord record = getReadRecord();
        //内存中的阅读时间
        int memoryReadTime = ReadPageManager.getInstance().getReadSeconds();
        if (record != null && SignUtils.DateFormatter.today().equals(record.getData())) {
            return (memoryReadTime + record.getSecondTime()) / 60;
        }
        return memoryReadTime / 60;
    }

    /**
     * 获取今日阅读章节数
     *
     * @return
     */
    public static int getReadChapterCount() {
        ReadRecord record = getReadRecord();
        // A record dated on another day counts as zero chapters read today.
        if (record != null && SignUtils.DateFormatter.today().equals(record.getData())) {
            return record.getChapterCount();
        }
        return 0;
    }

    public static int getReadSignMaxCount() {
        String userId = getUserId();
        // Keyed per user by appending the current user id, so each account has its own count, 0 by
        // default.
        return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_read_sign_max_count" + userId, 0);
    }

    /**
     * Returns null when nothing is stored or Gson throws. addReadRecord then starts a fresh
     * record.
     */
    public static ReadRecord getReadRecord() {
        try {
            String readRecord = AppUtils.getString2("read_record", "");
            if (!TextUtils.isEmpty(readRecord)) {
                return Util.Gson.fromJson(readRecord, ReadRecord.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 阅读记录
     *
     * @param readTime 阅读时间 秒
     */
    public static void addReadRecord(int readTime, int pageCount) {
        try {
            String date = SignUtils.DateFormatter.today();

            ReadRecord record = getReadRecord();
            // Starts a new record when none exists or the stored date is not today, so totals
            // reset on the first add of a new day.
            if (record == null || !date.equals(record.getData())) {
                record = new ReadRecord();
            }
            record.setData(date);
            // pageCount is added to the chapter count. For example, a stored record for today with
            // 3 chapters and 600 s, followed by addReadRecord(120, 2), saves 5 chapters and 720 s.
            record.setChapterCount(record.getChapterCount() + pageCount);
            record.setSecondTime(record.getSecondTime() + readTime);
            AppUtils.putString("read_record", Util.Gson.toJson(record));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks and writes in one step. The first call on a given day stores today and returns true;
     * later calls that day return false.
     */
    public static boolean isFirstEnterReadToday() {
        String today = AppUtils.formatCurrentTime("yyyy-MM-dd");
        if (!AppUtils.getString2("app_enter_read_time_for_day", "").equals(today)) {
            AppUtils.putString("app_enter_read_time_for_day", today);
            return true;
        }
        return false;
    }

    public static void saveReadTimerCoins(ReadTimerCoins readCoins) {
        AppUtils.putString("read_timer_coins", Util.Gson.toJson(readCoins));
    }

    /**
     * Keeps the stored sentTimes only when both date and user id match. Otherwise it sets the
     * user, today's date and sentTimes 0 on the returned object. That reset is only in memory
     * until saveReadTimerCoins is called.
     */
    public static ReadTimerCoins getReadTimerCoins() {
        String json = AppUtils.getString2("read_timer_coins", "");
        String userId = getUserId();
        ReadTimerCoins coins;
        // A null current user id skips the user comparison below, so only a date change resets the
        // count.
        if (json != null && json.length() > 0) {
            coins = Util.Gson.fromJson(json, ReadTimerCoins.class);
            String today = SignUtils.DateFormatter.today();
            if (coins == null) {
                coins = new ReadTimerCoins();
                coins.setUserId(userId);
                coins.setDate(today);
                coins.setSentTimes(0);
            } else if (!today.equals(coins.getDate()) || userId != null && !userId.equals(coins.getUserId())) {
                //日期或用户变了，重新计数
                coins.setUserId(userId);
                coins.setDate(today);
                coins.setSentTimes(0);
            }
        } else {
            coins = new ReadTimerCoins();
            coins.setUserId(userId);
            coins.setDate(SignUtils.DateFormatter.today());
            coins.setSentTimes(0);
        }
        return coins;
    }

    public static void setJsRedDot(String needShow) {
        String appVersion = AppUtils.getAppVersion();
        // The key includes the app version, so each version keeps its own value, and a version
        // with no saved value reads ''. setRedDot and getRedDot work the same way.
        AppUtils.putString("js_need_show_red_dot_" + appVersion, needShow);
    }

    public static String getJsRedDot() {
        String appVersion = AppUtils.getAppVersion();
        return AppUtils.getString2("js_need_show_red_dot_" + appVersion, "");
    }

    public static void setRedDot(String needShow) {
        String appVersion = AppUtils.getAppVersion();
        AppUtils.putString("app_need_show_red_dot_" + appVersion, needShow);
    }

    public static String getRedDot() {
        String appVersion = AppUtils.getAppVersion();
        return AppUtils.getString2("app_need_show_red_dot_" + appVersion, "");
    }

    public static String getRedDotLink() {
        return AppUtils.getString2("app_need_show_red_dot_link", "");
    }

    public static void setRedDotLink(String link) {
        AppUtils.putString("app_need_show_red_dot_link", link);
    }

    public static String getPrivacyRedDot() {
        return AppUtils.getString2("privacy_per_need_show_red_dot", "");
    }

    public static void setPrivacyRedDot(String needShow) {
        AppUtils.putString("privacy_per_need_show_red_dot", needShow);
    }

    public static String getPersonAboutRedDot() {
        return AppUtils.getString2("person_about_need_show_red_dot", "");
    }

    public static void setPersonAboutRedDot(String needShow) {
        AppUtils.putString("person_about_need_show_red_dot", needShow);
    }

    public static String getLoginCount() {
        return AppUtils.getString2("login_count", "");
    }

    public static void setLoginCount(String count) {
        AppUtils.putString("login_count", count);
    }

    public static String getRaffleClickTime() {
        try {
            return AppUtils.getString2("raffle_click_time", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setRaffleClickTime() {
        try {
            AppUtils.putString("raffle_click_time", SignUtils.DateFormatter.now());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Long getRaffleShowTime() {
        try {
            return AppUtils.getLong("raffle_show_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static void setRaffleShowTime() {
        try {
            AppUtils.putLong("raffle_show_time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveNewUserExitRecord(String cfgIds) {
        String userId = getUserId();
        // Without a user id the record is not saved. getNewUserExitRecord returns null in that
        // case, not ''.
        if (userId.length() > 0) {
            AppUtils.putString("new_user_exit_record" + userId, cfgIds);
        }
    }

    public static String getNewUserExitRecord() {
        String userId = getUserId();
        if (userId.length() > 0) {
            return AppUtils.getString2("new_user_exit_record" + userId, "");
        } else {
            return null;
        }
    }

    public static void setReadQuitMaxTimes(int configId, int maxTims) {
        // The key is per config id, with 0 as the default when nothing is stored.
        AppUtils.putInt("read_quit_max_times" + configId, maxTims);
    }

    public static int getReadQuitMaxTimes(int configId) {
        return AppUtils.getInt("read_quit_max_times" + configId, 0);
    }

    public static void setReadQuitCurrentDateTimes(int configId, int currDateTimes) {
        String currDate = SignUtils.DateFormatter.today();
        // Stored as "date,count". getReadQuitCurrentDateTimes returns the count only while the
        // stored date is still today.
        AppUtils.putString("read_quit_current_date_times" + configId, currDate + "," + currDateTimes);
    }

    public static int getReadQuitCurrentDateTimes(int configId) {
        int times = 0;
        try {
            String currDate = SignUtils.DateFormatter.today();
            //保存成 日期,次数
            String setTime = AppUtils.getString2("read_quit_current_date_times" + configId, "");
            // Anything other than exactly two fields gives 0. That includes the '' default, which
            // splits into one field. A non-numeric count is caught and also gives 0.
            String[] setTimeArr = setTime.split(",");
            if (setTimeArr.length == 2) {
                if (setTimeArr[0].equals(currDate)) {
                    times = Integer.parseInt(setTimeArr[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    public static boolean isShowPullCloudyState() {
        try {
            return AppUtils.getBoolean("show_pull_cloudy_state", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setShowPullCloudyState(boolean open) {
        AppUtils.putBoolean("show_pull_cloudy_state", open);
    }

    public static void setVoiceControlPaging(boolean open) {
        AppUtils.putBoolean("voice_control_paging", open);
    }

    //语音控制翻页
    public static boolean isVoiceControlPaging() {
        return AppUtils.getBoolean("voice_control_paging", true);
    }

    public static void setBookShelfShowMode(int mode) {
        AppUtils.putInt("book_shelf_show_mode", mode);
    }

    public static int getBookShelfShowMode() {
        return AppUtils.getInt("book_shelf_show_mode", 1);
    }

    public static void toggleBookShelfShowMode() {
        // Any mode other than 1 switches to 1, so the toggle only ever writes 1 or 2.
        if (getBookShelfShowMode() == 1) {
            setBookShelfShowMode(2);
        } else {
            setBookShelfShowMode(1);
        }
    }

    public static void setBookFeeState(int bookId, int feeState) {
        // The key is built per book from the book id. The default fee state is 0.
        AppUtils.putInt(SignUtils.format("book_fee_state_%d", bookId), feeState);
    }

    public static int getBookFeeState(int bookId) {
        return AppUtils.getInt(SignUtils.format("book_fee_state_%d", bookId), 0);
    }

    public static void saveTtsConfig(TtsConfigBean ttsConfig) {
        try {
            AppUtils.putString(ttsConfigKey, AppUtils.toJsonWithDateFormat(ttsConfig));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse failures are swallowed and return null, the same as when nothing is stored.
     */
    public static TtsConfigBean getTtsConfig() {
        try {
            String jsonStr = AppUtils.getString2(ttsConfigKey, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                return (TtsConfigBean) AppUtils.parseJson(jsonStr, TtsConfigBean.class);
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static int getTtsBookId() {
        try {
            return AppUtils.getInt(ttsBookIdKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setTtsBookId(int id) {
        AppUtils.putInt(ttsBookIdKey, id);
    }

    public static void setTtsRewardVideoViewTime(long time) {
        AppUtils.putString(ttsRewardVideoViewTimeKey, time + "");
    }

    /**
     * Empty and unparsable stored values both give 0. The value is kept as a string of
     * milliseconds; getTtsRewardSetViewTime works the same way.
     */
    public static long getTtsRewardVideoViewTime() {
        long miliiTime = 0;
        try {
            String timeStr = AppUtils.getString2(ttsRewardVideoViewTimeKey, "");
            if (TextUtils.isEmpty(timeStr)) {
                return 0;
            }
            miliiTime = Long.parseLong(timeStr);
        } catch (Exception e) {

        }
        return miliiTime;
    }

    public static void setTtsRewardSetViewTime(long time) {
        AppUtils.putString(ttsRewardSetViewTimeKey, time + "");

    }

    public static long getTtsRewardSetViewTime() {
        long miliiTime = 0;
        try {
            String timeStr = AppUtils.getString2(ttsRewardSetViewTimeKey, "");
            if (TextUtils.isEmpty(timeStr)) {
                return 0;
            }
            miliiTime = Long.parseLong(timeStr);
        } catch (Exception e) {

        }
        return miliiTime;
    }

    /**
     * True only if setVoiceReadPagingTime ran on the current day.
     */
    public static boolean isVoiceReadPagingToday() {
        String date = AppUtils.getString2("read_voice_paging_time", "");
        String today = SignUtils.DateFormatter.today();
        return today.equals(date);
    }

    public static void setVoiceReadPagingTime() {
        String today = SignUtils.DateFormatter.today();
        AppUtils.putString("read_voice_paging_time", today + "");
    }

    /**
     * Returns [date, type] only when the stored string splits into exactly two parts. The date is
     * not checked here, so element 0 may belong to an earlier day.
     */
    public static String[] getReadVoiceControlPaging() {
        String record = AppUtils.getString2("read_voice_button_control_paging", "");
        if (TextUtils.isEmpty(record)) {
            return null;
        }

        String[] split = record.split(",");
        if (split.length == 2) {
            return split;
        }

        return null;
    }

    public static void setVoiceControlPagingType(int type) {
        String today = SignUtils.DateFormatter.today();
        AppUtils.putString("read_voice_button_control_paging", today + "," + type);
    }

    public static void setBookRedPacket(int packetCfgId) {
        // Overwrites the one stored value with "today_cfgId", so only the last config id of the
        // day is kept.
        AppUtils.putString("book_red_packet", AppUtils.formatCurrentTime("yyyy-MM-dd") + "_" + packetCfgId);
    }

    //返回当天记录的红包数值
    public static int getBookRedPacketCount() {
        // Returns the number saved after today's "yyyy-MM-dd_" prefix, which setBookRedPacket
        // fills with a config id. For example, a stored "D_12" with D as today gives 12. A value
        // from another day does not contain today's prefix and gives 0. A non-numeric suffix makes
        // parseInt throw.
        String brpKey = AppUtils.formatCurrentTime("yyyy-MM-dd") + "_";
        String cfg = AppUtils.getString2("book_red_packet", "");
        if (TextUtils.isEmpty(cfg)) {
            return 0;
        }
        if (!cfg.contains(brpKey)) {
            return 0;
        }
        String packet = cfg.substring(brpKey.length());
        if (TextUtils.isEmpty(packet)) {
            return 0;
        }
        return Integer.parseInt(packet);
    }

    //是否领取内置小说的奖励
    public static boolean isObtainBuiltinBook() {
        return AppUtils.getBoolean("obtain_builtin_book", false);
    }

    //设置领取内置小说的奖励,只能设置成true
    public static void setObtainBuiltinBook() {
        AppUtils.putBoolean("obtain_builtin_book", true);
    }

    /**
     * Reads "yyyy-MM-dd_N" from the key named by countType and returns N for today. Other days
     * give 0. The text after the prefix length is parsed without a guard. getDailyCountForKey is
     * identical.
     */
    public static int getDailyCount(String countType) {
        String dailyKey = AppUtils.formatCurrentTime("yyyy-MM-dd") + "_";
        String cfg = AppUtils.getString2(countType, "");
        if (!"".equals(cfg) && cfg.contains(dailyKey)) {
            String packet = cfg.substring(dailyKey.length());
            return Integer.parseInt(packet);
        } else {
            return 0;
        }
    }

    /**
     * The in-memory AppConfigHolder value takes priority, and storage is read only while that
     * value is empty. Either way, the result is true only when the date equals today.
     */
    public static boolean isTodayRecommended() {
        String today = AppUtils.formatCurrentTime("yyyy-MM-dd");
        if (!TextUtils.isEmpty(AppConfigHolder.getInstance().todayRecommend)) {
            if (today.equals(AppConfigHolder.getInstance().todayRecommend)) {
                return true;
            } else {
                return false;
            }
        } else {
            String recommend = AppUtils.getString2("today_recommend_book", "");
            if (TextUtils.isEmpty(recommend)) {
                return false;
            } else {
                if (today.equals(recommend)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static void updateTodayRecommend() {
        String today = AppUtils.formatCurrentTime("yyyy-MM-dd");
        // Skips the write when the holder already has today. Otherwise it updates memory and
        // storage together, which keeps isTodayRecommended's two sources in agreement.
        if (today.equals(AppConfigHolder.getInstance().todayRecommend)) {
            return;
        }
        String recommend = today;
        AppConfigHolder.getInstance().todayRecommend = recommend;
        AppUtils.putString("today_recommend_book", recommend);
    }

    public static void setPersonTextChain(int posi, String dataCfg) {
        AppUtils.putString("person_text_chain_" + posi, dataCfg);
    }

    public static String getPersonTextChain(int posi) {
        return AppUtils.getString2("person_text_chain_" + posi, "");
    }

    public static int getChapterVersion(int bookId) {
        return AppUtils.getInt(SignUtils.format("chapter_version_%d", bookId), 0);
    }

    public static void setChapterVersion(int bookId, int version) {
        AppUtils.putInt(SignUtils.format("chapter_version_%d", bookId), version);
    }

    public static boolean isPersonRecommendTag() {
        return AppUtils.getBoolean("person_recommend_tag", false);
    }

    public static void togglePersonRecommendTag() {
        // Flips the stored flag on each call, starting from false when nothing is stored.
        AppUtils.putBoolean("person_recommend_tag", !isPersonRecommendTag());
    }

    /**
     * Returns Chinese labels: 女 for girl, 男 for boy and 未知 for unknown. Without a cached user,
     * only the exact stored names "girl" and "boy" are recognised. With a cached user, gender 0 is
     * unknown, 1 is girl and any other value is boy, the same mapping as getSexName.
     */
    public static String getSexText() {
        UserInfo info = UserInfoCache.instance.getUserInfo();
        if (info == null) {
            if (containsKey(sexTypeKey)) {
                String sexName = AppUtils.getString2(sexTypeKey, "");
                if ("girl".equals(sexName)) {
                    return "女";
                } else if ("boy".equals(sexName)) {
                    return "男";
                }
            }
            return "未知";
        } else {
            int sex = info.gender;
            switch (sex) {
                case 0:
                    return "未知";
                case 1:
                    return "女";
            }
            return "男";
        }
    }

    public static void setTeenDay(String day) {
        AppUtils.putString("app_teen_day", day);
    }

    public static String getTeenDay() {
        return AppUtils.getString2("app_teen_day", "");
    }

    public static void setTeenNum(int num) {
        AppUtils.putInt("app_teen_num", num);
    }

    public static int getTeenNum() {
        return AppUtils.getInt("app_teen_num", 0);
    }

    public static boolean isRecommendBook(int bookId) {
        // Ids are kept as strings, so the int is converted before the contains check.
        Set<String> stringSet = AppUtils.getStringSet(recommendBooksKey, new HashSet<>());
        if (stringSet == null || stringSet.isEmpty()) {
            return false;
        }

        return stringSet.contains(bookId + "");
    }

    public static Set<String> getRecommendBooks() {
        // Returns the store's set as given. Callers that change it should copy it first, as
        // addCloudyBookReport does.
        Set<String> stringSet = AppUtils.getStringSet(recommendBooksKey, new HashSet<>());
        return stringSet;
    }

    public static void setRecommendBooks(Set<String> bookIds) {
        AppUtils.putStringSet(recommendBooksKey, bookIds);
    }

    public static Set<String> getCloudyBookReports() {
        return AppUtils.getStringSet(cloudyBooksReportKey, new HashSet<>());
    }

    public static void saveCloudyBookReports(Set<String> cloudyReport) {
        AppUtils.putStringSet(cloudyBooksReportKey, cloudyReport);
    }

    /**
     * Queues one pending cloud-shelf update as a JSON string. Duplicates are detected by exact
     * JSON text, so two beans for the same book that differ in any field both stay queued.
     */
    public static void addCloudyBookReport(CloudyBookReportBean cloudyBookReportBean) {
        try {
            Set<String> reports = getCloudyBookReports();
            if (reports == null) {
                reports = new HashSet<>();
            }
            // Works on a copy and writes it back only when the add actually inserted a new string.
            Set<String> newReports = new HashSet<>(reports);
            if (newReports.add(AppUtils.toJsonWithDateFormat(cloudyBookReportBean))) {
                saveCloudyBookReports(newReports);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means no pending report exists for the book: the queue is empty or has no matching
     * entry. A parse exception also ends in true.
     */
    public static boolean isCloudyBookReported(int bookId) {
        try {
            Set<String> reports = getCloudyBookReports();
            if (reports == null || reports.size() <= 0) {
                return true;
            }

            for (String report : reports) {
                // Each queued string is parsed again. Entries that parse to null are skipped
                // rather than matched.
                CloudyBookReportBean reportBean = (CloudyBookReportBean) AppUtils.parseJson(report, CloudyBookReportBean.class);
                if (reportBean != null && reportBean.getBookId() == bookId) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Rewrites the queue without any entries for the book. The filtered copy is saved even when
     * nothing matched.
     */
    public static void removeCloudyBookReport(int bookId) {
        try {
            Set<String> reports = getCloudyBookReports();
            if (reports != null && reports.size() > 0) {
                Set<String> newReports = new HashSet<>(reports);
                CloudyBookReportBean reportBean;
                // Every report with a matching bookId is removed, so no other report for the same
                // book stays pending.
                for (Iterator<String> iterator = newReports.iterator(); iterator.hasNext(); ) {
                    String report = iterator.next();
                    reportBean = (CloudyBookReportBean) AppUtils.parseJson(report, CloudyBookReportBean.class);
                    if (reportBean != null && reportBean.getBookId() == bookId) {
                        iterator.remove();
                    }
                }
                saveCloudyBookReports(newReports);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one update request per queued report. Each success with code 0 removes that book's
     * entries from storage, while failures leave them queued for the next call. Removal always
     * writes a fresh copy, so it never changes the set being iterated here.
     */
    public static void reportCloudyBooks() {
        try {
            Set<String> reports = getCloudyBookReports();
            if (reports == null || reports.size() <= 0) {
                return;
            }

            for (String report : reports) {
                CloudyBookReportBean reportBean = (CloudyBookReportBean) AppUtils.parseJson(report, CloudyBookReportBean.class);
                if (reportBean != null) {
                    CloudyBookShelfApi.instance().updateCloudyShelf(EvveZaApplication.getContext(), reportBean,
                            reportBean.getBookId(), reportBean.getChapterIndex(),
                            reportBean.getDisplayOffset(), reportBean.getUpdateTime(), reportBean.getSource(), new ApiListener() {
                                @Override
                                public void onResponse(ApiResponse response) {
                                    if (response.getCode() == 0) {
                                        // Removal is by bookId and drops every pending report for
                                        // that book, not only the one just sent.
                                        removeCloudyBookReport(reportBean.getBookId());
                                    }
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {

                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isVip() {
        UserInfo info = UserInfoCache.instance.getUserInfo();
        return (info != null) && info.isVip();
    }

    /**
     * Empty input is ignored. The current user id is stored with the end time, so getVipEndMillis
     * can reject a record that belongs to another account.
     */
    public static void saveVipEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        String userId = getUserId();

        vipInfo = new UserVipInfo();
        vipInfo.setUserId(userId);
        vipInfo.setVipEndTime(endTime);
        AppUtils.putString(userVipInfoKey, AppUtils.toJsonWithDateFormat(vipInfo));
    }

    public static void saveVipEndDate(Date endDate) {
        if (endDate == null) {
            return;
        }

        // Formats in the device's default time zone as year-month-day hours:minutes:seconds before
        // storing, the same shape of record as saveVipEndTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userId = getUserId();

        vipInfo = new UserVipInfo();
        vipInfo.setUserId(userId);
        vipInfo.setVipEndTime(format.format(endDate));
        AppUtils.putString(userVipInfoKey, AppUtils.toJsonWithDateFormat(vipInfo));
    }

    /** The saved VIP end time (saveVipEndTime, saveVipEndDate) in millis; -1 when none is saved. */
    public static long getVipEndMillis() {
        UserVipInfo info = AppUtils.parseJson(AppUtils.getString2(userVipInfoKey, ""), UserVipInfo.class);
        // Having no record, or a record saved under another user id, both give -1.
        if (info == null || !TextUtils.equals(info.getUserId(), getUserId())) {
            return -1;
        }
        return Util.Time.string2Millis(info.getVipEndTime());
    }

    public static boolean isFullScreenRead() {
        return AppUtils.getBoolean("full_screen_read", true);
    }

    public static void setFullScreenRead(boolean full) {
        AppUtils.putBoolean("full_screen_read", full);
    }

    /**
     * Once a day per user: returns true until setNeedShowLoginDialog stores today's date under the
     * key that ends with the current user id. needShowSignDialog follows the same rule with its
     * own key.
     */
    public static boolean needShowLoginDialog() {
        String foumatDate = AppUtils.formatCurrentTime("yyyy-MM-dd");
        String result = AppUtils.getString2("need_show_login_dialog_" + getUserId(), "");
        if (!result.equals(foumatDate)) {
            return true;
        }
        return false;
    }

    public static void setNeedShowLoginDialog() {
        String foumatDate = AppUtils.formatCurrentTime("yyyy-MM-dd");
        AppUtils.putString("need_show_login_dialog_" + getUserId(), foumatDate);
    }

    public static boolean needShowSignDialog() {
        String foumatDate = AppUtils.formatCurrentTime("yyyy-MM-dd");
        String result = AppUtils.getString2("need_show_sign_dialog_" + getUserId(), "");
        if (!result.equals(foumatDate)) {
            return true;
        }
        return false;
    }

    public static void setNeedShowSignDialog() {
        String foumatDate = AppUtils.formatCurrentTime("yyyy-MM-dd");
        AppUtils.putString("need_show_sign_dialog_" + getUserId(), foumatDate);
    }

    public static boolean needShowGoldVipDialog() {
        // A per-user flag with no date. Once set for a user, it stays true for that user.
        return AppUtils.getBoolean("need_show_gold_vip_dialog_" + getUserId(), false);
    }

    public static void setNeedShowGoldVipDialog() {
        AppUtils.putBoolean("need_show_gold_vip_dialog_" + getUserId(), true);
    }

    public static boolean isTtsShowFloatView() {
        try {
            return AppUtils.getBoolean(ttsShowFloatViewKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setTtsShowFloatView(boolean show) {
        AppUtils.putBoolean(ttsShowFloatViewKey, show);
    }

    public static String getTtsVoiceName() {
        // With no saved choice, this built-in default name is returned.
        return AppUtils.getString2(ttsVoiceNameKey, "x2_mingge");
    }

    public static void setTtsVoiceName(String voiceName) {
        AppUtils.putString(ttsVoiceNameKey, voiceName);
    }

    public static int getTtsBdVoiceNameIndex() {
        return AppUtils.getInt(ttsBdVoiceNameKey, 0);
    }

    /**
     * Maps the stored index into SpeechManager's voice name list. A null list, or an index at or
     * beyond the list size, gives ''.
     */
    public static String getTtsBdVoiceNameText() {
        int index = AppUtils.getInt(ttsBdVoiceNameKey, 0);
        List<String> voices = SpeechManager.getInstance().getVoiceNames();
        if (voices != null && voices.size() > index) {
            return voices.get(index);
        }
        return "";
    }

    public static int getTtsBdVoiceName() {
        return AppUtils.getInt(ttsBdVoiceNameKey, 0);
    }

    public static void setTtsBdVoiceName(int voiceName) {
        AppUtils.putInt(ttsBdVoiceNameKey, voiceName);
    }

    public static void setTtsSpeed(String speed) {
        AppUtils.putString(ttsSpeedKey, speed);
    }

    public static String getTtsSpeed() {
        return AppUtils.getString2(ttsSpeedKey, "50");
    }

    public static void setTtsToneName(String toneName) {
        AppUtils.putString(ttsToneNameKey, toneName);
    }

    public static String getTtsToneName() {
        return AppUtils.getString2(ttsToneNameKey, "");
    }

    public static void setTtsCp(boolean isCp) {
        AppUtils.putBoolean(ttsCpKey, isCp);
    }

    public static boolean isTtsCp() {
        return AppUtils.getBoolean(ttsCpKey, false);
    }

    public static void setTtsBfSpeed(String speed) {
        AppUtils.putString(ttsBfSpeedKey, speed);
    }

    public static String getTtsBfSpeed() {
        return AppUtils.getString2(ttsBfSpeedKey, "5");
    }

    public static void markPutOpenSplash() {
        AppUtils.putBoolean(appPutOpenSplashKey, true);
    }

    public static void markPutOpenMain() {
        AppUtils.putBoolean(mainOpenKey, true);
    }

    public static void markPutOpenRead() {
        AppUtils.putBoolean(readOpenKey, true);
    }

    public static void markChoseSex() {
        AppUtils.putBoolean(sexChoseKey, true);
    }

    public static void markBeforeDefaultOpenBook() {
        AppUtils.putBoolean(beforeDefaultBookKey, true);
    }

    public static void markDefaultOpenBookResult() {
        AppUtils.putBoolean(defaultBookResultKey, true);
    }

    public static boolean isImmBiComplete(String adType) {
        // Looks up the done flag for this ad type only. Each adType string forms a separate key.
        return AppUtils.getBoolean(immBiKey + adType, false);
    }

    public static void markImmBiComplete(String adType) {
        AppUtils.putBoolean(immBiKey + adType, true);
    }

    public static void setImmBiTid(String adType, String tid) {
        AppUtils.putString(immBiTidKey + adType, tid);
    }

    public static String getImmBiTid(String adType) {
        return AppUtils.getString2(immBiTidKey + adType, "");
    }

    public static void setImmBiData(String adType, String data) {
        AppUtils.putString(immBiDataKey + adType, data);
    }

    public static String getImmBiData(String adType) {
        return AppUtils.getString2(immBiDataKey + adType, "");
    }

    public static boolean isNeedUpdateSex() {
        // An inverted flag: it reads true until markAlreadyUpdateSex stores true.
        boolean needUpdate = !AppUtils.getBoolean("app_already_update_sex", false);
        return needUpdate;
    }

    public static void markAlreadyUpdateSex() {
        AppUtils.putBoolean("app_already_update_sex", true);
    }

    /**
     * A null cfg writes '', which getSuperUnlockCfg reads back as null.
     */
    public static void setSuperUnlockCfg(SuperUnlockCfg cfg) {
        String data = "";
        if (cfg != null) {
            data = AppUtils.toJsonWithDateFormat(cfg);
        }
        AppUtils.putString("super_unlock_cfg", data);
    }

    public static SuperUnlockCfg getSuperUnlockCfg() {
        SuperUnlockCfg cfg = null;
        String cfgStr = AppUtils.getString2("super_unlock_cfg", "");
        if (!TextUtils.isEmpty(cfgStr)) {
            cfg = (SuperUnlockCfg) AppUtils.parseJson(cfgStr, SuperUnlockCfg.class);
        }
        return cfg;
    }

    public static void saveTreasureBox(AppBasicInfo.ChestTaskBean treasureBox) {
        if (treasureBox == null) {
            return;
        }
        // Turns the interval in seconds into an absolute end time in epoch milliseconds at save
        // time. For example, interval 300 saved at time T gives endTime T + 300000. The passed
        // bean itself is modified.
        treasureBox.endTime = System.currentTimeMillis() + (treasureBox.interval * 1000L);
        AppUtils.putString("treasure_box", Util.Gson.toJson(treasureBox));
    }

    public static AppBasicInfo.ChestTaskBean getTreasureBox() {
        try {
            String cfg = AppUtils.getString2("treasure_box", "");
            if (!TextUtils.isEmpty(cfg)) {
                return Util.Gson.fromJson(cfg, AppBasicInfo.ChestTaskBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isFeatureTopBannerItem() {
        return false;
    }

    /**
     * Caches the stored ids on the first non-empty read. While the cache is empty, every call
     * reads storage again.
     */
    public static String getTopBannerBookIds() {
        if (!TextUtils.isEmpty(topBannerBookIds)) {
            return topBannerBookIds;
        } else {
            topBannerBookIds = AppUtils.getString2("app_book_shelf_top_banner_item", "");
            return topBannerBookIds;
        }
    }

    //更新书架顶部栏已经展示过的bookid
    public static void addTopBannerBookId(String newId) {
        // If the cache is empty, the new id replaces it without loading storage first. Calling
        // getTopBannerBookIds beforehand keeps the earlier ids. Otherwise it appends, so "5,7"
        // plus "9" becomes "5,7,9", and writes the whole string back.
        if (TextUtils.isEmpty(topBannerBookIds)) {
            topBannerBookIds = newId;
        } else {
            // The stored ids are compared one by one, so "12" is not matched by "123".
            if (Arrays.asList(topBannerBookIds.split(",")).contains(newId)) {
                return;
            }
            topBannerBookIds += ("," + newId);
        }
        AppUtils.putString("app_book_shelf_top_banner_item", topBannerBookIds);
    }

    public static void markNotFirstStart() {
        AppUtils.putBoolean("app_is_first_start", false);
    }

    public static boolean isFirstStart() {
        // Defaults to true until markNotFirstStart stores false.
        return AppUtils.getBoolean("app_is_first_start", true);
    }

    /**
     * True until setTodayRedSpot stores today. An exception while reading gives false.
     */
    public static boolean isTodayRedSpot() {
        try {
            String today = SignUtils.DateFormatter.today();
            String str = AppUtils.getString2("task_red_spot_state", "");
            if (!today.equals(str)) { //一天显示一次
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setTodayRedSpot() {
        String today = SignUtils.DateFormatter.today();
        AppUtils.putString("task_red_spot_state", today);
    }

    /**
     * Today's date is also the default, so with nothing stored the method returns true without
     * writing. When the stored value does not contain today, it stores today and returns true.
     * Otherwise the result is whether the stored value equals today exactly.
     */
    public static boolean getFeatureBookWelfareState() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(currentTime);
        String todayFeatureBookWelfareState = AppUtils.getString2("book_welfare_state_day", format);
        if (!todayFeatureBookWelfareState.contains(format)) {
            AppUtils.putString("book_welfare_state_day", format);
            return true;
        }
        return format.equals(todayFeatureBookWelfareState);
    }

    public static void addDownloadBook(int bookId) {
        // 0 is rejected, so no entry is stored for it.
        if (bookId == 0) {
            return;
        }

        try {
            // Required before the add because downloadBooks starts null. Any exception, such as a
            // parsed object without a list, is caught and the add is skipped.
            ensureDownloadBooksLoaded();
            DownLoadBooks.BookBean bookBean = new DownLoadBooks.BookBean();
            bookBean.bookId = bookId;
            bookBean.simpleData = SignUtils.DateFormatter.today();
            // Appends even when the book already has an entry, so the list can hold several dated
            // entries per book.
            downloadBooks.bookList.add(bookBean);
            AppUtils.putString("reward_download_books", AppUtils.toJsonWithDateFormat(downloadBooks));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as "date,count". A value from another day, or one that is malformed, gives 0.
     */
    public static int getTtsRewardVideoCount() {
        try {
            //保存成 日期,次数
            String currDate = SignUtils.DateFormatter.today();
            String setTime = AppUtils.getString2(ttsRewardVideoCountKey, "");
            String[] setTimeArr = setTime.split(",");
            if (setTimeArr.length == 2) {
                if (setTimeArr[0].equals(currDate)) {
                    return Integer.parseInt(setTimeArr[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads today's count, which is 0 after a date change, and stores count + 1 with today's date.
     * The counter therefore restarts each day. For example, a stored earlier date with count 4
     * becomes "today,1".
     */
    public static void incrementTtsRewardVideoCount() {
        String currDate = SignUtils.DateFormatter.today();
        int times = getTtsRewardVideoCount() + 1;
        AppUtils.putString(ttsRewardVideoCountKey, currDate + "," + times);
    }

    /**
     * Counts one exposure per call and records ids from the first list item. For type 1 with style
     * 2 and at least three items, it records the first three book ids. For type 1 otherwise, only
     * the first book id. For any other type, the item's id is recorded as an activity config. A
     * missing or stale record starts at count 0 for today.
     */
    public static void saveRecommendRecord(BookShelfRecommend._$5Bean hotRecommend) {
        if (hotRecommend == null || hotRecommend.getList() == null || hotRecommend.getList().size() == 0) return;

        RecommendRecord record = AppPrefs.getRecommendRecord();
        if (record == null) {
            record = new RecommendRecord();
            record.simpleData = SignUtils.DateFormatter.today();
            record.count = 0;
            record.exposeBookIds = "";
            record.exposeActivityCfgIds = "";
        }
        //记录条件展示次数以及id
        List<BookShelfRecommend._$5Bean.ListBeanXXX> list = hotRecommend.getList();
        BookShelfRecommend._$5Bean.ListBeanXXX item = list.get(0);

        // A null first item returns before the count is incremented, so nothing is saved.
        if (item == null) {
            return;
        }

        record.count++;

        if (item.getType() == 1) {
            if (2 == item.getStyle() && list.size() >= 3) {
                record.addBook(item.getBookId());

                BookShelfRecommend._$5Bean.ListBeanXXX itemNo2 = list.get(1);

                BookShelfRecommend._$5Bean.ListBeanXXX itemN3 = list.get(2);
                // The second and third book ids are added only when both items are non-null. The
                // first id was already added above.
                if (itemNo2 != null && itemN3 != null) {
                    record.addBook(list.get(1).getBookId());
                    record.addBook(list.get(2).getBookId());
                }
            } else {
                record.addBook(item.getBookId());
            }

        } else {
            record.addActive(item.getId());
        }
        AppUtils.putString("recommend_book_info", AppUtils.toJsonWithDateFormat(record));
    }

    /**
     * Only a record dated today is returned. Older or unparsable records give null, and
     * saveRecommendRecord then starts over.
     */
    public static RecommendRecord getRecommendRecord() {
        String cfgStr = AppUtils.getString2("recommend_book_info", "");
        if (TextUtils.isEmpty(cfgStr)) {
            return null;
        }

        RecommendRecord record;
        try {
            record = (RecommendRecord) AppUtils.parseJson(cfgStr, RecommendRecord.class);
            String date = SignUtils.DateFormatter.today();
            if (record != null && date.equals(record.simpleData)) {
                return record;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The first call creates the record with the current time as activation time. This method can
     * switch isReported on but never back off, and positive page counts accumulate. For example, 3
     * stored pages followed by saveActiveData(false, 2) saves 5.
     */
    public static void saveActiveData(boolean isReported, int recordPageNum) {
        ActivePagingData data = getActivePagingData();
        if (data == null) {
            data = new ActivePagingData();
            data.activeTime = System.currentTimeMillis();
            data.recordPageNum = 0;
            data.isReported = isReported;
        }
        if (isReported) {
            data.isReported = true;
        }
        if (recordPageNum > 0) {
            data.recordPageNum += recordPageNum;
        }
        AppUtils.putString("activate_data", Util.Gson.toJson(data));
    }

    public static int getActivePageNum() {
        ActivePagingData data = getActivePagingData();
        return data == null ? 0 : data.recordPageNum;
    }

    /**
     * With no record, if the built-in book reward was already obtained, it stores a reported
     * record and returns false; otherwise it returns true. With a record, it returns true only
     * within 24 hours (86,400,000 ms) of activeTime and while not yet reported.
     */
    public static boolean shouldReportActive() {
        ActivePagingData data = getActivePagingData();
        if (data == null) {
            if (AppPrefs.isObtainBuiltinBook()) {
                saveActiveData(true, 0);
                return false;
            }
            return true;
        } else {
            return System.currentTimeMillis() - data.activeTime < (24 * 60 * 60 * 1000L) && !data.isReported; //一天内，并且没上报过
        }
    }

    public static ActivePagingData getActivePagingData() {
        try {
            String activeStr = AppUtils.getString2("activate_data", "");
            if (!TextUtils.isEmpty(activeStr)) {
                return Util.Gson.fromJson(activeStr, ActivePagingData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //新词放在最前面，最多再保留9条旧记录
    public static void saveUserSearchHisWord(String word) {
        // Rebuilds the history with the new word first, then up to nine older non-empty words that
        // differ from it, in their old order. For example, history "a,b" plus word "b" gives
        // "b,a". A word that contains a comma is read back later as several entries.
        String[] hisArr = getSearchHistoryArray();
        StringBuilder builder = new StringBuilder(word);
        int count = 0;
        for (String str : hisArr) {
            if (!TextUtils.isEmpty(str) && !str.equals(word)) {
                count++;
                builder.append(",");
                builder.append(str);
                if (count >= 9) {
                    break;
                }
            }
        }
        AppUtils.putString("user_search_history", builder.toString());
    }

    public static String getSearchHistory() {
        return AppUtils.getString2("user_search_history", "");
    }

    public static String[] getSearchHistoryArray() {
        String history = AppUtils.getString2("user_search_history", "");
        // An empty history splits into a single empty string, which saveUserSearchHisWord skips.
        return history.split(",");
    }

    public static void clearSearchHistory() {
        AppUtils.putString("user_search_history", "");
    }

    public static int getDailyCountForKey(String key) {
        String dailyKey = AppUtils.formatCurrentTime("yyyy-MM-dd") + "_";
        String cfg = AppUtils.getString2(key, "");
        if (!"".equals(cfg) && cfg.contains(dailyKey)) {
            String packet = cfg.substring(dailyKey.length());
            return Integer.parseInt(packet);
        } else {
            return 0;
        }
    }

    public static String getDialogRecord() {
        return AppUtils.getString2("dialog_record", "");
    }

    public static void setDialogRecord(String dialogRecord) {
        AppUtils.putString("dialog_record", dialogRecord);
    }

    /**
     * Stores "chapterNumber,imgUrl" under the caller's key. getValueByKey returns that raw string
     * for the caller to split.
     */
    public static void saveIconUrl(String key, String chapterNumber, String imgUrl) {
        AppUtils.putString(key, chapterNumber + "," + imgUrl);
    }

    public static String getValueByKey(String key) {
        return AppUtils.getString2(key, "");
    }

    // ------------------------------------------------------------------ account

    private static volatile boolean vipInfoLoaded;

    /**
     * Logged in with an account (Google, Facebook or phone); the automatic guest account is not
     * bound and counts as a tourist.
     */
    public static boolean isLoggedIn() {
        return isBound();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isTourist() {
        return !isLoggedIn();
    }

    /**
     * The paid features step aside for this user: a VIP sees no ads, paywalls or listen limits.
     */
    public static boolean isFeatureDisabled() {
        return isVip();
    }

    /** The end of the ad-free time bought with coins or a video, in epoch ms; 0 for none. */
    public static long getFreeTimeEnd() {
        return AppUtils.getLong("ad_free_end_time", 0L);
    }

    /** No ads: VIP, or ad-free time left. */
    public static boolean isAdFree() {
        // Either condition is enough. With no end time stored, the default 0 is always in the
        // past, so only VIP status counts.
        return isVip() || System.currentTimeMillis() < getFreeTimeEnd();
    }

    /** The VIP state was fetched from the server this process. */
    public static boolean isVipInfoLoaded() {
        // The field is volatile, so a write from one thread is seen by others. It lives only in
        // memory and starts false in each new process.
        return vipInfoLoaded;
    }

    public static void setVipInfoLoaded(boolean loaded) {
        vipInfoLoaded = loaded;
    }

    /** The user's sex name ("girl", "boy", "unknown"); "" when none is known. */
    public static String getSex() {
        String sex = getSexName();
        // Turns getSexName's null, meaning never chosen and no cached user, into ''.
        return sex == null ? "" : sex;
    }

    public static void setSex(String sexName) {
        saveSexType(sexName);
    }

    /** The reading preference, which follows the sex chosen: "girl" or "boy". */
    public static String getReadHobby() {
        return getSex();
    }

    public static boolean isBindAliPay() {
        return AppUtils.getBoolean("bind_ali_pay", false);
    }

    /** The source (channel) id the built-in and default books are asked for. */
    public static String getSourceId() {
        return getBiSourceChannelId();
    }

    /** The app info stored for the next start; null before the first one arrived. */
    public static AppBasicInfo getAppConfig() {
        String json = AppUtils.getString2("app_basic_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Returns whatever parseJson produces from the stored JSON; saveAppConfig ignores null
        // input, so a null never overwrites a stored config.
        return AppUtils.parseJson(json, AppBasicInfo.class);
    }

    public static void saveAppConfig(AppBasicInfo info) {
        if (info != null) {
            AppUtils.putString("app_basic_info", AppUtils.toJsonWithDateFormat(info));
        }
    }

    public static AppBasicInfo.ChestTaskBean getChestTask() {
        return getTreasureBox();
    }

    // ------------------------------------------------------------------ red dots and switches

    public static String getSavedAboutParam() {
        return getPersonAboutRedDot();
    }

    public static void setSavedAboutParam(String param) {
        setPersonAboutRedDot(param);
    }

    /** The update check's result as a red-dot flag (AppConstants.ACTION_SHOW_TEXT / ACTION_HIDE). */
    public static String getUpdateState() {
        return AppUtils.getString2("app_update_state", "");
    }

    public static void setUpdateState(String state) {
        AppUtils.putString("app_update_state", state);
    }

    /** Personalized recommendations are on when the Me tab's switch is on (its stored state). */
    public static boolean isPersonRecommendOpen() {
        return isPersonRecommendTag();
    }

    /** Switches personalized recommendations over. */
    public static void setPersonRecommendOpen() {
        togglePersonRecommendTag();
    }

    /** The cloud shelf belongs to an account and the normal mode. */
    public static boolean isCloudShelfEnabled() {
        // Needs both a bound account and running mode 1. Every other mode turns the cloud shelf
        // off.
        return isLoggedIn() && AppState.instance.getRunningMode() == 1;
    }

    public static boolean isCloudyShelfEnabled() {
        return isCloudShelfEnabled();
    }

    // ------------------------------------------------------------------ cloud shelf reports

    /** The user's book has not reached the cloud shelf from the detail page yet (markCloudyShelfReported marks it). */
    public static boolean needCloudyShelfReport(int bookId) {
        // The reported set is per user because its key ends with the current user id. After an
        // account switch, the set for the new user is read.
        return !AppUtils.getStringSet(cloudyShelfReportedKey(), new HashSet<>()).contains(String.valueOf(bookId));
    }

    private static String cloudyShelfReportedKey() {
        return "cloudy_shelf_reported_" + getUserId();
    }

    /**
     * First drops any queued report for the book. It then adds the id to the current user's
     * reported set, copying the set before writing it back.
     */
    public static void markCloudyShelfReported(int bookId) {
        removeCloudyBookReport(bookId);
        Set<String> books = new HashSet<>(AppUtils.getStringSet(cloudyShelfReportedKey(), new HashSet<>()));
        books.add(String.valueOf(bookId));
        AppUtils.putStringSet(cloudyShelfReportedKey(), books);
    }

    public static void markCloudyShelfSynced(int bookId) {
        removeCloudyBookReport(bookId);
    }

    public static void markCloudySynced(int bookId) {
        removeCloudyBookReport(bookId);
    }

    /** The cloud position may be offered: the device has no newer position waiting to go up. */
    public static boolean shouldSyncProgress(int bookId) {
        // True when no queued report exists for the book. The empty-queue and parse-failure cases
        // follow isCloudyBookReported.
        return isCloudyBookReported(bookId);
    }

    // ------------------------------------------------------------------ reading

    public static int getGuideStep() {
        return getReadGuideStep();
    }

    public static void setGuideStep(int step) {
        setReadGuideStep(step);
    }

    /** A downloaded book can be read without network. */
    public static boolean canReadOffline(int bookId) {
        return hasDownloadedBook(bookId);
    }

    /** The download dialog is offered for a book not downloaded before. */
    public static boolean needDownloadDialog(int bookId) {
        return !hasDownloadedBook(bookId);
    }

    /** Page turning was unlocked with coins today. */
    public static boolean isCoinUnlocked() {
        // The stored value is only a date, so this answers for the current day in general, not for
        // a specific book.
        return SignUtils.DateFormatter.today().equals(AppUtils.getString2("coin_unlock_day", ""));
    }

    public static void markCoinExchangedBook(int bookId) {
        AppUtils.putString("coin_unlock_day", SignUtils.DateFormatter.today());
    }

    public static void markBuiltinBookObtained() {
        setObtainBuiltinBook();
    }

    public static void markTodayRecommended() {
        updateTodayRecommend();
    }

    /** "n": a book is put on the shelf as the day's recommendation. */
    public static String getRecommendShowType() {
        return AppUtils.getString2("recommend_show_type", "n");
    }

    /** [date, type] of the read-time entry last reported; null when none is stored. */
    public static String[] getReadTimeShowRecord() {
        String record = AppUtils.getString2("read_time_show_record", "");
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        // Unlike getReadVoiceControlPaging, the split result is returned whatever its length.
        return record.split(",");
    }

    public static void saveReadTimeShowType(int type) {
        AppUtils.putString("read_time_show_record", SignUtils.DateFormatter.today() + "," + type);
    }

    public static void saveSuperUnlockCfg(SuperUnlockCfg cfg) {
        setSuperUnlockCfg(cfg);
    }

    // ------------------------------------------------------------------ sign-in

    /** The id the sign-in records are kept under: the user's. */
    public static String getSignDate() {
        return getUserId();
    }

    /** The user's sign-in record as "lastSignDate,signDays"; "" when never signed. */
    public static String getSignRecord() {
        // Returns '' when SignManager has no record for the user or its date is empty. Otherwise,
        // for example, date D and count 3 give "D,3".
        SignConf.UserSign sign = SignManager.getUserSign(getUserId());
        if (sign == null || TextUtils.isEmpty(sign.signDate)) {
            return "";
        }
        return sign.signDate + "," + sign.signCount;
    }

    /** How many times the sign-in layer was shown in all. */
    public static int getSignLayerShowCount() {
        return SignManager.getSignDlgCount();
    }

    /** The sign-in popup may show today. */
    public static boolean isSignDialogEnabled() {
        return needShowSignDialog();
    }

    public static void markWelfareSignShown() {
        setNeedShowSignDialog();
    }

    public static void markLoginDialogShown() {
        setNeedShowLoginDialog();
    }

    // ------------------------------------------------------------------ teen mode

    public static String getAppTeenDay() {
        return getTeenDay();
    }

    public static void setAppTeenDay(String day) {
        setTeenDay(day);
    }

    public static int getAppTeenNum() {
        return getTeenNum();
    }

    public static void setAppTeenNum(int num) {
        setTeenNum(num);
    }

    public static int getTeenDialogShowCount() {
        return AppUtils.getInt("teen_dialog_show_count", 0);
    }

    public static void setTeenDialogShowCount(int count) {
        AppUtils.putInt("teen_dialog_show_count", count);
    }

    public static String getTeenDialogShowDate() {
        return AppUtils.getString2("teen_dialog_show_date", "");
    }

    public static void setTeenDialogShowDate(String date) {
        AppUtils.putString("teen_dialog_show_date", date);
    }

    // ------------------------------------------------------------------ listening

    /** The book being read aloud; -1 for none. */
    public static int getSpeechBookId() {
        // getTtsBookId reads the same key with default 0, while this getter returns -1 when
        // nothing is stored.
        return AppUtils.getInt(ttsBookIdKey, -1);
    }

    public static void setSpeechBookId(int bookId) {
        setTtsBookId(bookId);
    }

    public static boolean isSpeechServiceRunning() {
        return AppUtils.getBoolean("speech_service_running", false);
    }

    public static void setSpeechServiceRunning(boolean running) {
        AppUtils.putBoolean("speech_service_running", running);
    }

    /** The end of the listening time a reward video bought, in epoch ms. */
    public static long getListenBookEndTime() {
        return AppUtils.getLong("listen_book_end_time", 0L);
    }

    public static void setListenBookEndTime(long endTime) {
        // Stored as epoch milliseconds. The getter returns 0 when nothing is stored, which is a
        // time already in the past.
        AppUtils.putLong("listen_book_end_time", endTime);
    }

    public static void setFloatingViewShown(boolean shown) {
        AppUtils.putBoolean("floating_view_shown", shown);
    }

    public static void setFloatingLeftMargin(int margin) {
        AppUtils.putInt("floating_left_margin", margin);
    }

    public static void setFloatingTopMargin(int margin) {
        AppUtils.putInt("floating_top_margin", margin);
    }
}
