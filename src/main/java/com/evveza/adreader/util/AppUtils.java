/*
 * Gathers static helpers that the app's screens call. They cover typed reads and writes to the
 * default key-value store, Gson conversion of server data into beans, URL and Base64 text coding,
 * and app, device and network facts. They also tweak system pages and the window, and launch
 * activities. The channel id and process name are worked out on first use and cached in static
 * fields for the rest of the process; most other lookups go through the application context from
 * EvveZaApplication, while getBooleanValue, readChannelId and getVersionCode read through the
 * context passed in. Jump urls from many entry points meet in route, which sorts them into web
 * pages, native screens (through routeEvveza) or a system view intent. Intents built here are
 * started through safeStart, which reports a missing target or refused permission as false instead
 * of throwing, and opening a book goes through startReadBook, which first has ShelfApi put a book
 * the shelf lacks onto it.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.activity.BookOffShelfActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bi.AdSdkHelper;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.stat.AppPrefs;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * App-wide helpers: the default key-value store, JSON conversion, app and device facts, and the
 * in-app router that turns a jump url (http page, relative H5 path, evveza:// or yueyoureader://
 * link) into the screen that shows it.
 */
public class AppUtils {

    /** Channel used when the manifest carries no channel meta-data. */
    private static final String DEFAULT_CHANNEL = "default";
    /**
     * The two link schemes route tells apart: the first is resolved inside the app by routeEvveza,
     * the second goes out as a view intent limited to this package.
     */
    private static final String SCHEME_EVVEZA = "evveza";
    private static final String SCHEME_DEEPLINK = "yueyoureader";
    /**
     * Holds the local date, as yyyy-MM-dd, on which auto page turning was last bought;
     * isAutoPageUnlocked compares today's date with it.
     */
    private static final String KEY_AUTO_PAGE_EXCHANGE_DAY = "auto_page_exchange_day";
    /**
     * Prefixes that keep js and game params apart in the shared store, so saveParam("uid", ...)
     * writes under js_param_uid and saveGameParam("uid", ...) under game_param_uid without
     * colliding.
     */
    private static final String KEY_JS_PARAM = "js_param_";
    private static final String KEY_GAME_PARAM = "game_param_";

    /**
     * Plain Gson, used here only for the JSON array text of string sets.
     */
    private static final Gson GSON = new Gson();
    /**
     * Reads and writes dates as text in yyyy-MM-dd HH:mm:ss; fromJson uses it both to re-serialize
     * a non-string object and to parse it, so dates survive that round trip in one form.
     */
    private static final Gson DATE_GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Caches filled by getChannelId and getCurrentProcessName; null means not yet computed, and
     * once set they are never refreshed for the life of the process.
     */
    private static String channelId;
    private static String processName;

    private AppUtils() {
    }

    /**
     * Helpers below that take no Context but need one read it here, so they depend on
     * EvveZaApplication having set its context.
     */
    private static Context app() {
        return EvveZaApplication.getContext();
    }

    /**
     * The store is looked up again on each call through the application context rather than held
     * in a field.
     */
    private static DefaultKV kv() {
        return DefaultKV.getInstance(app());
    }

    // ---------------------------------------------------------------- key-value store

    public static void putBoolean(String key, boolean value) {
        kv().putValue(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return kv().getValue(key, defValue);
    }

    /**
     * Same store as getBoolean, for callers that run before the application context is set
     * (start-up tasks).
     */
    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return DefaultKV.getInstance(context).getValue(key, defValue);
    }

    public static void putInt(String key, int value) {
        kv().putValue(key, value);
    }

    public static int getInt(String key, int defValue) {
        return kv().getValue(key, defValue);
    }

    public static void putLong(String key, long value) {
        kv().putValue(key, value);
    }

    public static long getLong(String key, long defValue) {
        return kv().getValue(key, defValue);
    }

    public static void putString(String key, String value) {
        kv().putValue(key, value);
    }

    public static String getString2(String key, String defValue) {
        return kv().getValue(key, defValue);
    }

    public static String getPrefString(String key, String defValue) {
        return getString2(key, defValue);
    }

    /**
     * The set is kept as a JSON array string under the key.
     */
    public static void putStringSet(String key, Set<String> values) {
        // A null set is stored as an empty JSON array, so a later getStringSet returns an empty
        // set rather than its default.
        putString(key, GSON.toJson(values == null ? Collections.<String>emptySet() : values));
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        // An absent key reads as "", which returns the default; text that is not a JSON array of
        // strings, such as a plain word written by putString under the same key, falls into the
        // catch and also gives the default.
        String json = getString2(key, "");
        if (TextUtils.isEmpty(json)) {
            return defValue;
        }
        try {
            // The anonymous TypeToken carries the generic type HashSet<String> to Gson, which a
            // plain class literal cannot express.
            Set<String> set = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType());
            // Stored text "null" parses to null and is also answered with the default.
            return set != null ? set : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void removeDefaultValue(String key) {
        kv().remove(key);
    }

    // ---------------------------------------------------------------- JSON

    /**
     * Parses a JSON string into clazz. Any other object (such as the map the HTTP layer makes of
     * a response's data) is first written back to JSON. Returns null when nothing parses.
     */
    public static <T> T parseJson(Object json, Class<T> clazz) {
        // These five entry points all reach fromJson; they differ only in name and in passing a
        // Class or a Type.
        return fromJson(json, (Type) clazz);
    }

    public static <T> T convertObject(Object data, Class<T> clazz) {
        return fromJson(data, (Type) clazz);
    }

    public static <T> T convertObjectWithType(Object data, Type type) {
        return fromJson(data, type);
    }

    public static <T> T dataToBean(Object data, Class<T> clazz) {
        return fromJson(data, (Type) clazz);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(Object data, Type type) {
        // Null data or type gives null instead of throwing, so callers must check the result for
        // null.
        if (data == null || type == null) {
            return null;
        }
        try {
            // A string is taken as JSON text as it is; anything else, such as the map made of a
            // response's data, is written back to JSON with the same date format and parsed again.
            // For example a map {name=A, id=5.0} and a bean class with fields name and id give a
            // bean with those two fields filled.
            String json = data instanceof String ? (String) data : DATE_GSON.toJson(data);
            // An empty string gives null here, not an empty bean.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return DATE_GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON with dates written as "yyyy-MM-dd HH:mm:ss", the form fromJson reads back.
     */
    public static String toJsonWithDateFormat(Object object) {
        return DATE_GSON.toJson(object);
    }

    /**
     * Reads "a=1&b=2" or a JSON object into a flat string map; an empty text gives an empty map.
     */
    public static HashMap<String, String> parseParams(String params) {
        // Always returns a map, never null; an empty or null text gives it empty.
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        String text = params.trim();
        // Text starting with { is read as a JSON object: a null value becomes "", a primitive its
        // text and a nested object or array its JSON, so {"a":1,"b":null,"c":{"d":2}} gives a=1,
        // b="" and c={"d":2}. Text that starts with { but is no JSON object leaves the map empty.
        if (text.startsWith("{")) {
            try {
                JsonObject object = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    map.put(entry.getKey(), value == null || value.isJsonNull() ? ""
                            : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }
        // Otherwise the text is a query string: empty pairs are skipped, each pair splits at its
        // first = and both sides are URL-decoded. For example a=1&&b&c=x%3Dy+z gives a=1, b="" and
        // c=x=y z; a repeated key keeps its last value.
        for (String pair : text.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                map.put(decodeUrl(pair), "");
            } else {
                map.put(decodeUrl(pair.substring(0, index)), decodeUrl(pair.substring(index + 1)));
            }
        }
        return map;
    }

    // ---------------------------------------------------------------- encoding and text

    public static String urlEncode(String text) {
        // Null becomes "", and encoding follows form rules, so "a b&c" gives a+b%26c.
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String encode(String text) {
        return urlEncode(text);
    }

    public static String encodeParam(String text) {
        return urlEncode(text);
    }

    /**
     * Form decoding, so + becomes a space; text with a broken % escape makes the decoder throw and
     * is returned unchanged.
     */
    private static String decodeUrl(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Base64 text (standard or url-safe alphabet) to UTF-8; null when it is not Base64.
     */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The alphabet is chosen from the text itself: any - or _ selects the url-safe one,
            // otherwise the standard one. Text that fails to decode in the chosen alphabet gives
            // null.
            int flags = text.indexOf('-') >= 0 || text.indexOf('_') >= 0 ? Base64.URL_SAFE : Base64.DEFAULT;
            return new String(Base64.decode(text, flags), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        // NO_WRAP keeps the output on one line, with no line breaks inside a header or query.
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A trace read back from a url query may still be url-encoded; it is handed on decoded.
     */
    public static String convertTrace(String trace) {
        if (TextUtils.isEmpty(trace)) {
            return "";
        }
        // Decoding runs only when a % is present, so a trace that is already decoded is not
        // decoded twice; a+b%20c becomes a b c, while a+b alone keeps its +.
        return trace.indexOf('%') >= 0 ? decodeUrl(trace) : trace;
    }

    public static String formatTrace(String trace) {
        return convertTrace(trace);
    }

    /**
     * A word count in units of ten thousand with one decimal, e.g. 123456 gives "12.3".
     */
    public static String formatCount(long count) {
        // The count is divided by 10000 and shown with at most one decimal, a trailing zero
        // dropped: 123456 gives 12.3, 10000 gives 1 and 5000 gives 0.5.
        return new DecimalFormat("0.#").format(count / 10000.0);
    }

    public static String removeWhitespace(String text) {
        if (text == null) {
            return "";
        }
        // Removes every run of whitespace, inner ones included: " a b\n" gives "ab".
        return text.replaceAll("\\s+", "");
    }

    public static String formatCurrentTime(String pattern) {
        // A new SimpleDateFormat per call, in the device's default locale and time zone, so the
        // text follows the local calendar.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatCurrentDate(String pattern) {
        return formatCurrentTime(pattern);
    }

    /**
     * The shelf keeps read times in seconds.
     */
    public static long millisToSeconds(long millis) {
        // Integer division drops the remainder: 1999 ms gives 1 second, and negative values round
        // toward zero.
        return millis / 1000L;
    }

    public static long formatMillis(long millis) {
        return millisToSeconds(millis);
    }

    public static long toReadTimer(long millis) {
        return millisToSeconds(millis);
    }

    /**
     * Seconds since the epoch, as the BI payloads carry it.
     */
    public static String getTime() {
        // Truncates to whole seconds and returns decimal text, e.g. 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    // ---------------------------------------------------------------- js and game params

    public static String getParam(String key) {
        // Gives "" when nothing was saved; saveParam stores a null value as "", so both cases read
        // the same.
        return getString2(KEY_JS_PARAM + key, "");
    }

    public static void saveParam(String key, String value) {
        putString(KEY_JS_PARAM + key, value == null ? "" : value);
    }

    public static String getGameParam(String key) {
        return getString2(KEY_GAME_PARAM + key, "");
    }

    public static void saveGameParam(String key, String value) {
        putString(KEY_GAME_PARAM + key, value == null ? "" : value);
    }

    /**
     * The privacy red dot shows until the page has saved the value it currently announces.
     */
    public static boolean isPrivacyPerDotNeedShow(String value) {
        // An empty announced value never shows the dot; otherwise the dot shows until
        // savePrivacyPerDot has stored exactly this value, and a new value from the page shows it
        // again.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return !value.equals(AppPrefs.getPrivacyRedDot());
    }

    public static void savePrivacyPerDot(String value) {
        // A null is stored as "", which never equals a non-empty announced value, so the dot shows
        // again.
        AppPrefs.setPrivacyRedDot(value == null ? "" : value);
    }

    // ---------------------------------------------------------------- feature flags

    /**
     * Auto page turning bought with coins stays unlocked for the rest of that day.
     */
    public static boolean isAutoPageUnlocked() {
        // Both sides use the same yyyy-MM-dd pattern in the default locale, so the unlock holds
        // while the local calendar day is unchanged and ends at the next local midnight; nothing
        // stored means locked.
        return formatCurrentTime("yyyy-MM-dd").equals(getString2(KEY_AUTO_PAGE_EXCHANGE_DAY, ""));
    }

    public static void markAutoPageExchanged() {
        putString(KEY_AUTO_PAGE_EXCHANGE_DAY, formatCurrentTime("yyyy-MM-dd"));
    }

    public static boolean isNightMode() {
        // A missing read setting counts as day mode.
        ReadSettingInfo setting = AppPrefs.getReadSetting();
        return setting != null && setting.isNight();
    }

    public static boolean isAdAvailable() {
        return AdSdkHelper.isAdAvailable();
    }

    // ---------------------------------------------------------------- app facts

    public static String getPackageName() {
        return app().getPackageName();
    }

    public static String getPackageName2() {
        return getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    public static String getAppId() {
        return getPackageName();
    }

    /**
     * The running process's name; from API 28 straight from the Application, before that from the
     * activity manager, and the package name when neither knows.
     */
    public static String getCurrentProcessName() {
        // The first lookup is cached, so later calls return the same name without asking the
        // system again.
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the Application class answers directly, without a call to the activity
            // manager.
            name = android.app.Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            // Below 28, or when that gave nothing, the running processes are scanned for the one
            // with this process's pid; a missing service or list leaves the name empty.
            ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Falls back to the package name, which is also the default name of an app's main
            // process.
            name = getPackageName();
        }
        processName = name;
        return name;
    }

    /**
     * The channel from the manifest meta-data "CHANNEL" (or "UMENG_CHANNEL"), else "default".
     */
    public static String readChannelId(Context context) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled at all.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // CHANNEL wins over UMENG_CHANNEL. The value is read as an Object and turned into
                // text because a numeric meta-data value is kept in the Bundle as a number, and an
                // empty value counts as absent.
                Object channel = meta.get("CHANNEL");
                if (channel == null) {
                    channel = meta.get("UMENG_CHANNEL");
                }
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            // A failed lookup is printed and the default channel is used.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public static String getChannelId() {
        // Read once from the manifest; later calls return the cached value even if the application
        // context changes.
        if (channelId == null) {
            channelId = readChannelId(app());
        }
        return channelId;
    }

    public static String getChannel() {
        return getChannelId();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 fetches only the basic package fields; any lookup failure gives null, which
            // the callers turn into "", 0 or 0L.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(app());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version code, which the read settings store as their version.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    /**
     * First install time in milliseconds; 0 when unknown.
     */
    public static long getInstallTime() {
        PackageInfo info = packageInfo(app());
        return info == null ? 0L : info.firstInstallTime;
    }

    public static String getAppLabel() {
        try {
            Context context = app();
            // Any failure reading the label gives "".
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        return getAppLabel();
    }

    // ---------------------------------------------------------------- device facts

    public static String getDeviceId(Context context) {
        return DeviceInfoHelper.DeviceIdManager.getInstance().getDeviceId();
    }

    public static String getImei() {
        return DeviceInfoHelper.DeviceIdManager.getInstance().getImei();
    }

    public static String getAndroidId() {
        return DeviceInfoHelper.DeviceIdManager.getInstance().getAndroidId();
    }

    public static String getOaid() {
        return DeviceInfoHelper.DeviceIdManager.getInstance().getOaid();
    }

    /** The android id, sent as "aid". */
    public static String getSourceTokenKey() {
        return getAndroidId();
    }

    /** The oaid, sent as "oaid". */
    public static String getSourceSdkKey() {
        return getOaid();
    }

    /**
     * The hardware address of wlan0 when the system still reports one; "" otherwise.
     */
    public static String getMac() {
        try {
            // wlan0 is the usual Wi-Fi interface name; a device without it, or one that reports no
            // address, gives "".
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x on a byte prints its unsigned value, so each byte becomes two lower-case
                // hex digits, e.g. bytes 0x0A and 0xFF give 0a:ff.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
            // Empty when there is no telephony service or no operator name.
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStdModel() {
        // Trims the model and turns inner spaces into underscores, e.g. "Pixel 7 " gives
        // "Pixel_7".
        return Build.MODEL == null ? "" : Build.MODEL.trim().replace(' ', '_');
    }

    public static String getPhoneBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork(Context context) {
        try {
            // A missing service or any failure counts as no network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(app());
        return info != null && info.isConnected();
    }

    /**
     * 0 no network, 1 wifi, 2 mobile, 3 other.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    /**
     * The network's kind as the BI payloads name it: "wifi", "mobile", "other" or "none".
     */
    public static String getNetType() {
        // Maps the codes of getNetworkType to names; 0 and any other unlisted code give none.
        switch (getNetworkType(app())) {
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            case 3:
                return "other";
            default:
                return "none";
        }
    }

    public static String getNetTypeName() {
        return getNetType();
    }

    public static String getApnType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Off Wi-Fi, the network's extra info is returned lower-cased when set; otherwise the type
        // name as the system gives it, e.g. MOBILE.
        String extra = info.getExtraInfo();
        return TextUtils.isEmpty(extra) ? info.getTypeName() : extra.toLowerCase(Locale.US);
    }

    // ---------------------------------------------------------------- packages and system pages

    public static boolean isAppInstalled(String packageName) {
        return isPackageExist(packageName);
    }

    public static boolean isPackageExist(String packageName) {
        // An empty name is reported as not installed without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException means the package is
            // absent.
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // A package with no launcher entry gives a null intent, and nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        safeStart(context, intent);
    }

    public static void openBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The url is offered to whichever app views it; none found is swallowed by safeStart.
        safeStart(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // A null context reports notifications as disabled.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the given settings page for this app; falls back to the app's details page.
     */
    public static void openSystemSettings(Activity activity, String action) {
        if (activity == null) {
            return;
        }
        // An empty action opens the app's details page.
        Intent intent = new Intent(TextUtils.isEmpty(action) ? Settings.ACTION_APPLICATION_DETAILS_SETTINGS : action);
        // The package goes under the platform extra and also under app_package and app_uid, so a
        // settings page that reads either set of keys finds this app.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        // Only the details page takes the package as a package: data uri.
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // If the chosen page cannot start, the details page is tried instead.
        if (!safeStart(activity, intent)) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            safeStart(activity, details);
        }
    }

    public static void openNotificationSettings(Activity activity, String action) {
        openSystemSettings(activity, action);
    }

    // ---------------------------------------------------------------- screen

    public static int dpToPx(float dp) {
        return dpToPxCompat(app(), dp);
    }

    public static int dpToPxCompat(Context context, float dp) {
        // A null context falls back to the application context.
        Context c = context != null ? context : app();
        // Converts through the display density and adds 0.5 before truncating, which rounds
        // positive results to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                c.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void setStatusBarColor(int colorRes, Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A status bar color has effect only when the window draws the system bar backgrounds, so
        // the flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a color resource id, not an ARGB value; a plain color value fails the
        // resource lookup.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setNavigationBarColor5(int colorRes, Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Brightness for the reading window only, 0..1; a negative value hands it back to the system.
     */
    public static void setWindowBrightness(Context context, float brightness) {
        // The context is unwrapped to its activity first; a context with no activity behind it
        // changes nothing.
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Negative means no override, so the system brightness applies again; other values are
        // clamped to 0.01..1, e.g. 0 becomes 0.01 and 1.5 becomes 1.
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(0.01f, Math.min(1f, brightness));
        // The changed attributes must be set back on the window to take effect.
        window.setAttributes(lp);
    }

    public static void restoreSystemBrightness(Context context) {
        setWindowBrightness(context, -1f);
    }

    // ---------------------------------------------------------------- activities

    public static Activity getActivity(Context context) {
        Context c = context;
        // Walks down the wrapper chain until an Activity turns up and stops at the first context
        // that is no wrapper, so an application or service context gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static boolean safeStart(Context context, Intent intent) {
        try {
            // Starting an activity from a non-activity context requires a new task, so the flag is
            // added for every caller here.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every value goes in as a string extra, the form the reader reads them back in.
     */
    public static void startActivity(Activity activity, Class<?> target, Map<String, Object> extras) {
        if (activity == null || target == null) {
            return;
        }
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                // Values become text through String.valueOf, so 42 is put as "42" and true as
                // "true"; a null value is put as a null string extra.
                intent.putExtra(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        safeStart(activity, intent);
    }

    public static void startActivityWithExtras(Activity activity, Class<?> target, Map<String, Object> extras) {
        startActivity(activity, target, extras);
    }

    public static void startActivityWithParams(Activity activity, Class<?> target, Map<String, Object> extras) {
        startActivity(activity, target, extras);
    }

    public static void startActivityTo(Activity activity, Class<?> target) {
        startActivity(activity, target, null);
    }

    /**
     * Opens the reader on a book of the shelf; the reader resumes at the shelf's position. A book
     * not on the shelf (a deep link's) is fetched as the book to open (action 100) and put there
     * first, since the reader opens shelf books only; a book the server no longer gives shows the
     * off-shelf notice.
     */
    public static void startReadBook(Activity activity, boolean isTmpBook, int bookId, int chapterId, String trace) {
        // Fetch path, taken only with an activity and a positive id for a book missing from the
        // shelf. A positive chapter goes to the request as text, otherwise "" is sent.
        if (activity != null && bookId > 0 && BookShelfManager.getInstance().getBookById(bookId) == null) {
            ShelfApi.instance().getDefaultOpenBook(activity, String.valueOf(bookId), chapterId > 0 ? String.valueOf(chapterId) : "",
                    AppPrefs.getSourceId(), 0, new ShelfApi.OnBookListener() {
                        @Override
                        public void onOpenFail(int code, String message) {
                            // A failed fetch shows the off-shelf notice, posted to the UI thread
                            // through YYHandler.
                            YYHandler.getInstance().runOnUi(() -> BookOffShelfActivity.Companion.launch(activity));
                        }

                        @Override
                        public void openBook(int id) {
                            // The shelf is checked again: only once the book is there does
                            // startReadBook run again, and it then takes the launch path below
                            // instead of fetching a second time, so the two calls cannot loop.
                            if (BookShelfManager.getInstance().getBookById(bookId) != null) {
                                YYHandler.getInstance().runOnUi(() -> startReadBook(activity, isTmpBook, bookId, chapterId, trace));
                            }
                        }
                    });
            return;
        }
        // Launch path: book id, temporary flag and trace travel as string extras through
        // startActivity, and a null trace becomes "".
        Map<String, Object> extras = new HashMap<>();
        extras.put("keyBookId", bookId);
        extras.put("keyIsTmpBook", isTmpBook);
        extras.put("keyIsTmpBookTrace", trace == null ? "" : trace);
        startActivity(activity, ReadActivity.class, extras);
    }

    /**
     * With a chapter to go to the book opens in the reader; otherwise its detail page opens.
     */
    public static void openBookDetailOrRead(Activity activity, boolean isTmpBook, int bookId, int chapterId, String trace) {
        // Nothing opens without an activity or with an id of 0 or less.
        if (activity == null || bookId <= 0) {
            return;
        }
        if (chapterId > 0) {
            startReadBook(activity, isTmpBook, bookId, chapterId, trace);
        } else {
            BookDetailActivity.start(activity, bookId, trace);
        }
    }

    public static void openBookDetail(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    // ---------------------------------------------------------------- router

    public static void handleEvvezaScheme(Activity activity, String url, String title, String trace, int level) {
        route(activity, url, title, trace);
    }

    public static void handleEvvezaScheme(Activity activity, String url, String title, String trace, int level, String extra) {
        route(activity, url, title, trace);
    }

    public static void handleJumpUrl(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    public static void handleUri(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    public static void jump(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    public static void openJumpUrl(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    public static void pageJump(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    public static void openUrlWithTrace(Activity activity, String url, String title, String trace) {
        route(activity, url, title, trace);
    }

    public static void openLink(Context context, String url, String title, String trace) {
        route(context, url, title, trace);
    }

    public static void openPage(Activity activity, String url, String title, String mode, String trace) {
        route(activity, url, title, trace);
    }

    public static void openWebPage(Activity activity, String url, String title, String mode, String trace) {
        route(activity, url, title, trace);
    }

    public static void openWebPageFromContext(Context context, String url, String title, String mode, String trace) {
        route(context, url, title, trace);
    }

    public static void openWebActivity(Activity activity, String url, String title, String mode, String extra, String trace) {
        route(activity, url, title, trace);
    }

    public static void openWebPageWithMode(Activity activity, String url, String title, String mode, String extra, String trace) {
        route(activity, url, title, trace);
    }

    /**
     * One entry for every jump url the server or a page hands the app:
     * <ul>
     * <li>http(s) and file urls open in the app's web page;</li>
     * <li>a relative path is an H5 page on {@link ActionUrl#URL_BASE}, except /bookStore/bookDetail,
     * which is the native detail page;</li>
     * <li>evveza://tab/&lt;name&gt; brings the main screen forward on that tab (the url is the
     * intent's data), evveza://bookStore/search/ opens search,
     * evveza://bookStore/v4/section/bannerList/&lt;id&gt; a rank banner list,
     * evveza://bookStore/bookDetail?… and evveza://read?bookId=… a book;</li>
     * <li>anything else (yueyoureader:// and other schemes) is offered to the system.</li>
     * </ul>
     */
    private static void route(Context context, String url, String title, String trace) {
        // A missing context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String safeTitle = title == null ? "" : title;
        String safeTrace = trace == null ? "" : trace;
        // Null for a non-activity context; web targets then fall back to the browser, and some
        // evveza targets open nothing.
        Activity activity = getActivity(context);
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            openWeb(context, activity, url, safeTitle, safeTrace);
            return;
        }
        Uri uri = Uri.parse(url);
        // Relative paths and bare queries have no scheme, so they are sorted here.
        // /bookStore/bookDetail?bookId=5 has exactly that path and opens the native page;
        // /task/list becomes ActionUrl.URL_BASE followed by /task/list in the web page. The path
        // comparison is exact, so /bookStore/bookDetail/ goes to the web page.
        if (url.startsWith("/") || url.startsWith("?")) {
            if ("/bookStore/bookDetail".equals(uri.getPath())) {
                BookDetailActivity.startFromUrl(context, url, safeTitle);
            } else {
                openWeb(context, activity, ActionUrl.URL_BASE + url, safeTitle, safeTrace);
            }
            return;
        }
        // evveza links stay inside the app and are resolved by routeEvveza.
        if (SCHEME_EVVEZA.equals(uri.getScheme())) {
            routeEvveza(context, activity, uri, url, safeTitle, safeTrace);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A yueyoureader link is limited to this package, so only this app's own activities
        // receive it; any other scheme may open any app, and a link nothing handles is swallowed
        // by safeStart.
        if (SCHEME_DEEPLINK.equals(uri.getScheme())) {
            intent.setPackage(context.getPackageName());
        }
        safeStart(context, intent);
    }

    private static void routeEvveza(Context context, Activity activity, Uri uri, String url, String title, String trace) {
        String host = uri.getHost() == null ? "" : uri.getHost();
        List<String> segments = uri.getPathSegments();
        String first = segments.isEmpty() ? "" : segments.get(0);
        if ("tab".equals(host)) {
            // The main screen gets the whole uri as its data. CLEAR_TOP with SINGLE_TOP reuses a
            // running main screen, closing screens above it, and hands it the uri as a new intent
            // instead of making a second copy.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            safeStart(context, intent);
            return;
        }
        if ("read".equals(host) || "read".equals(first)) {
            int bookId = parseInt(uri.getQueryParameter("bookId"));
            int chapterId = parseInt(uri.getQueryParameter("chapterId"));
            if (activity != null && bookId > 0) {
                startReadBook(activity, false, bookId, chapterId, trace);
            }
            return;
        }
        if ("bookStore".equals(host)) {
            if ("search".equals(first)) {
                SearchPageActivity.Companion.start(context, "", trace);
                return;
            }
            if (segments.contains("bannerList")) {
                String sectionId = segments.get(segments.size() - 1);
                if (activity != null && !"bannerList".equals(sectionId)) {
                    RankBannerListActivity.start(activity, sectionId, trace,
                            uri.getQueryParameter("dateNum"), title);
                }
                return;
            }
            if ("bookDetail".equals(first)) {
                String query = uri.getEncodedQuery();
                BookDetailActivity.startFromUrl(context, "/bookStore/bookDetail" + (query == null ? "" : "?" + query), title);
                return;
            }
        }
        // An evveza link this build does not know is handed to the main screen as it is.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        safeStart(context, intent);
    }

    private static void openWeb(Context context, Activity activity, String url, String title, String trace) {
        // With an activity, any url, local files included, opens in the app's web page with its
        // title and trace.
        if (activity != null) {
            WebViewActivity.showWithTrace(activity, url, "", title, trace);
        } else if (!"file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
            // Without an activity a web page is offered to the system browser; a local file is not.
            safeStart(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private static int parseInt(String text) {
        try {
            // Trims before parsing, so " 12 " gives 12; null, empty, non-numeric or out-of-range
            // text such as 99999999999 gives 0.
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
