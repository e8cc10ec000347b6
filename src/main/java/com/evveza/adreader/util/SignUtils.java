package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;

import com.evveza.adreader.R;
import com.evveza.adreader.core.shelf.BookShelfManager;
import com.evveza.adreader.stat.AppPrefs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the reader and the sign-in and listen features: screen-on handling, the speech
 * permission, text formatting and the dates the app keys its daily records by.
 */
public final class SignUtils {

    /** A reader opened this short while ago still counts as opening. */
    private static final long OPENING_WINDOW_MS = 1000L;
    private static volatile long readerCreatedAt;

    private SignUtils() {
    }

    // ------------------------------------------------------------------ reader

    /** The reader was created; a second book open right after is ignored. */
    public static void onActivityCreate(Activity activity) {
        readerCreatedAt = System.currentTimeMillis();
    }

    public static boolean isOpening() {
        return System.currentTimeMillis() - readerCreatedAt < OPENING_WINDOW_MS;
    }

    static void clearOpening() {
        readerCreatedAt = 0;
    }

    public static void keepScreenOn(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void clearScreenOn(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // ------------------------------------------------------------------ listening

    /** The speech service is running (a book is being read aloud). */
    public static boolean isServiceRunning(Context context) {
        return AppPrefs.isSpeechServiceRunning();
    }

    /** The floating player can pause and resume only while the speech service runs. */
    public static boolean canControlPlayback(Context context) {
        return isServiceRunning(context);
    }

    /** Listening minutes earned with a reward video are left. */
    public static boolean isSpeechRewardActive(Context context) {
        return System.currentTimeMillis() < AppPrefs.getListenBookEndTime();
    }

    /** Listening is allowed: VIP (the cached user's, or a saved VIP end time ahead, as an award saves it), or reward minutes left. */
    public static boolean hasSpeechPermission(Context context) {
        return AppPrefs.isVip() || System.currentTimeMillis() < AppPrefs.getVipEndMillis() || isSpeechRewardActive(context);
    }

    // ------------------------------------------------------------------ state

    /** The sign-in popup was shown today. */
    public static boolean hasShownSignIn() {
        return !AppPrefs.needShowSignDialog();
    }

    /** 1 ads shown, 2 ad free. */
    public static int getAdStatus() {
        return AppPrefs.isAdFree() || AppPrefs.isVip() ? 2 : 1;
    }

    /** The ids of the shelf's books, comma separated. */
    public static String getShelfBookIds() {
        List<Integer> ids = BookShelfManager.getInstance().getBookIds();
        return TextUtils.join(",", ids);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return AppUtils.isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Activity activity) {
        AppUtils.openSystemSettings(activity, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    }

    // ------------------------------------------------------------------ text

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** String.format with fixed (English) number formatting, so keys and urls never vary. */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** At most max characters, the cut marked with "…". */
    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max) + "…";
    }

    /** The MD5 of the text, lower-case hex: the signature of a share request. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ dates

    /** The dates daily records are keyed by. */
    public static final class DateFormatter {
        private DateFormatter() {
        }

        private static String format(String pattern, long millis) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        /** yyyy-MM-dd of today. */
        public static String today() {
            return format("yyyy-MM-dd", System.currentTimeMillis());
        }

        public static String getToday() {
            return today();
        }

        /** yyyy-MM-dd HH:mm:ss of now. */
        public static String now() {
            return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        }

        /** yyyyMMddHHmmss of now, for names that must sort by time. */
        public static String formatNow() {
            return format("yyyyMMddHHmmss", System.currentTimeMillis());
        }

        /** yyyy-MM-dd of the first install. */
        public static String getInstallDate() {
            return format("yyyy-MM-dd", AppUtils.getInstallTime());
        }

        /** A remaining time as HH:mm:ss. */
        public static String formatCountdown(long millis) {
            long seconds = Math.max(0, millis / 1000);
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
    }

    /** Images of the book-cover tags. */
    public static final class ThemeResolver {
        private ThemeResolver() {
        }

        /**
         * The tag image of a cover tag colour, as the shelf colours its labels: "1" purple,
         * "2" blue, "3" red; 0 for any other tag. corner is the cover's corner radius, which the
         * tag images share.
         */
        public static int getTagRes(String tag, int corner) {
            if (tag == null) {
                return 0;
            }
            switch (tag) {
                case "1":
                    return R.drawable.book_tag_purple;
                case "2":
                    return R.drawable.book_tag_blue;
                case "3":
                    return R.drawable.book_tag_red;
                default:
                    return 0;
            }
        }
    }
}
