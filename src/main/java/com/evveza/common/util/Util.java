/*
 * Collects static helpers grouped into nested classes. Several of them reach the Application
 * through getApp, which asks the framework's ActivityThread by reflection, so they need no Context
 * argument. getColorByUrl loads a bitmap with Glide and lets Palette pick the dominant colour; the
 * time helpers format and parse with the default locale and time zone.
 */
package com.evveza.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Grouped helpers: Util.Network, Util.Size, Util.Time, Util.App, Util.Device and the shared
 * Util.Gson instance.
 */
public class Util {

    /**
     * The app-wide Gson instance.
     */
    public static final com.google.gson.Gson Gson = new GsonBuilder().create();

    /**
     * Network state; an instance so that isConnected reads as a property from Kotlin too.
     */
    public static final NetworkState Network = new NetworkState();

    /**
     * The running Application, as ActivityThread reports it.
     */
    @SuppressLint("PrivateApi")
    public static Application getApp() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentApplication is a static hidden method, so invoke gets null as its receiver; a
            // failure to find or call it becomes IllegalStateException.
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running Application", e);
        }
    }

    /**
     * Loads the image at url and reports its dominant colour as "#RRGGBB" on the UI thread. Nothing
     * is reported when the image cannot be loaded.
     */
    public static void getColorByUrl(Context context, String url, ColorByUrlListener listener) {
        // Missing arguments return at once, and the listener is not called.
        if (context == null || listener == null || url == null || url.isEmpty()) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Palette palette = Palette.from(resource).generate();
                Palette.Swatch swatch = palette.getDominantSwatch();
                // With no dominant swatch the colour falls back to 0, reported as "#000000".
                int rgb = swatch != null ? swatch.getRgb() : 0;
                // The mask drops the alpha byte and %06X pads to six hex digits: 0xFF3366CC
                // becomes "#3366CC".
                listener.onGetColor(String.format("#%06X", 0xFFFFFF & rgb));
            }

            // The bitmap is not kept after onResourceReady, so nothing needs releasing here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Each call asks ConnectivityManager afresh; nothing is cached between calls.
     */
    public static class NetworkState {

        private NetworkInfo activeNetwork() {
            ConnectivityManager cm = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            // null when the service is unavailable or there is no active network; both callers
            // then answer false.
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        public boolean isConnected() {
            NetworkInfo info = activeNetwork();
            return info != null && info.isConnected();
        }

        /**
         * True when the active connection is a mobile (cellular) one.
         */
        public boolean isMobile() {
            NetworkInfo info = activeNetwork();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
    }

    public static class Size {

        public static int dp2px(float dp) {
            // Uses the system resources' density rather than an activity's; +0.5 rounds, so 3 dp
            // at density 2.5 gives 8 px.
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }

        public static int getScreenWidth() {
            return getApp().getResources().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight() {
            return getApp().getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static class Time {

        private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

        /**
         * Local time as "yyyy-MM-dd HH:mm:ss".
         */
        public static String millis2String(long millis) {
            return millis2String(millis, DEFAULT_PATTERN);
        }

        public static String millis2String(long millis, String pattern) {
            // A formatter is built per call, so no SimpleDateFormat instance is shared between
            // threads.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        /**
         * Parses "yyyy-MM-dd HH:mm:ss" local time; -1 when the text does not parse.
         */
        public static long string2Millis(String time) {
            return string2Millis(time, DEFAULT_PATTERN);
        }

        public static long string2Millis(String time, String pattern) {
            // null returns -1 like unparseable text.
            if (time == null) {
                return -1;
            }
            try {
                // Text is read in the default time zone; a pattern mismatch throws ParseException,
                // turned into -1.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e) {
                return -1;
            }
        }

        /**
         * Millis of local midnight at the start of the day that holds millis.
         */
        public static long getDayStartTimeMillis(long millis) {
            // Calendar.getInstance uses the default time zone, so the day boundary is local;
            // HOUR_OF_DAY is set rather than HOUR, so 15:40 goes back to 00:00, not 12:00.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
    }

    public static class App {

        public static int getStatusBarHeight() {
            Resources res = getApp().getResources();
            // Looks up the framework's status_bar_height dimension by name; 0 when the resource id
            // is 0 (not found).
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /**
         * Dark status-bar icons for a light background (light = true), or light icons otherwise.
         */
        public static void setStatusBarLightMode(Activity activity, boolean light) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices are left
            // unchanged.
            if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // Read-modify-write keeps the other system UI flags set on the decor view.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static class Device {

        /**
         * The system screen-off timeout in milliseconds.
         */
        public static long getSleepDuration() {
            try {
                return Settings.System.getInt(getApp().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            } catch (Settings.SettingNotFoundException e) {
                // Falls back to 30 seconds when the setting is absent.
                return 30000L;
            }
        }
    }
}
