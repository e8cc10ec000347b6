/*
 * Runs APK downloads on a two-thread pool, keyed by url: downloadAndInstall refuses a url already
 * in RUNNING. download then streams the body into a .part file under files/apk and reports each
 * new whole percent to the url's callback and the global one on the UI thread. It also updates one
 * notification per url, renames the file and opens the package installer. RUNNING and
 * URL_CALLBACKS drop the url when its download ends, so a later call starts afresh. onStartCommand
 * only forwards an intent's url and title to the same static path.
 */
package com.evveza.adreader.service.download.apk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evveza.adreader.R;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.net.ServerRedirect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an APK an H5 page asks for (over OkHttp, into the app's files dir under apk/, on a
 * background thread), shows its progress in a notification, tells the listeners the progress
 * (0 to 100; -1 when it failed) and, when done, hands the file to the system's package installer.
 * A url already downloading is not started twice. The download runs from the static calls
 * themselves; the service, when the system starts it with a url, does the same.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String CHANNEL_ID = "apk_download";

    /** Told the progress of a download: 0 to 100, or -1 when it failed. */
    public interface DownloadCallback {
        void onProgress(String downloadUrl, float progress);
    }

    /**
     * Per-url progress listener; a later registration for the same url replaces the earlier one,
     * even while that url is downloading, and it then hears the remaining progress.
     */
    private static final Map<String, DownloadCallback> URL_CALLBACKS = new ConcurrentHashMap<>();
    /**
     * Urls with a download queued or running; the value is only a marker.
     */
    private static final Map<String, Boolean> RUNNING = new ConcurrentHashMap<>();
    private static volatile DownloadCallback globalCallback;
    private static OkHttpClient client;

    /**
     * At most two downloads run at once; further urls wait in the pool's queue while already
     * counted as running.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static void downloadAndInstall(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The application context is kept because the task may run long after a calling activity
        // is gone.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // putIfAbsent checks and claims in one step, so two calls racing for the same url start
        // one download.
        if (RUNNING.putIfAbsent(url, Boolean.TRUE) != null) {
            return;
        }
        // The url's hash is the notification id, so every update of one download replaces the same
        // notification.
        int notificationId = url.hashCode();
        EXECUTOR.execute(() -> {
            try {
                download(app, url, TextUtils.isEmpty(title) ? url : title, notificationId);
            } finally {
                // Released even when download throws, so the url can be tried again.
                RUNNING.remove(url);
            }
        });
    }

    /** As downloadAndInstall, and callback hears the progress of this url. */
    public static void downloadAndInstallWithCallback(Context context, String url, String title, DownloadCallback callback) {
        if (!TextUtils.isEmpty(url) && callback != null) {
            URL_CALLBACKS.put(url, callback);
        }
        downloadAndInstall(context, url, title);
    }

    /** The listener that hears the progress of every download. */
    public static void setDownloadCallback(DownloadCallback callback) {
        globalCallback = callback;
    }

    /**
     * Built once on first use and shared; synchronized so two threads starting together build one
     * client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(ServerRedirect.interceptor())
                    .build();
        }
        return client;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            downloadAndInstall(this, url, intent.getStringExtra(EXTRA_TITLE));
        }
        // The service stops at once because the download runs on the static pool, not in the
        // service; with START_NOT_STICKY the system does not recreate it after killing it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static void download(Context context, String url, String title, int notificationId) {
        File dir = new File(context.getFilesDir(), "apk");
        if (!dir.exists() && !dir.mkdirs()) {
            report(url, -1);
            return;
        }
        File target = new File(dir, fileName(url));
        // Bytes go to a .part file first, so target only ever holds a finished download.
        File part = new File(dir, target.getName() + ".part");
        notifyProgress(context, notificationId, title, 0, "下载中");
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("http " + response.code());
            }
            // contentLength is -1 when the server sends no length; then no percentages are
            // reported until the final 100.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Whole, truncated percent: with a total of 200000, the first 8192 bytes
                        // give 819200 / 200000 = 4; reporting only on change keeps UI posts and
                        // notification updates to one per percent.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            report(url, percent);
                            notifyProgress(context, notificationId, title, percent, "下载中");
                        }
                    }
                }
            }
            // An earlier file of the same name is deleted first so the rename can take its place.
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
            report(url, 100);
            notifyProgress(context, notificationId, title, 100, "下载完成");
            install(context, target);
        } catch (Exception e) {
            YYLog.logE(TAG, "download failed: " + url + " " + e.getMessage());
            part.delete();
            report(url, -1);
            notifyProgress(context, notificationId, title, 0, "下载失败");
        } finally {
            // Runs on success and failure alike, so a finished url keeps no callback.
            URL_CALLBACKS.remove(url);
        }
    }

    private static String fileName(String url) {
        // A last path segment "my app.bin" becomes "my_app.bin.apk"; with no path segment the
        // url's hash is the name; characters other than letters, digits, dot, underscore and dash
        // become underscores.
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(path)) {
            path = String.valueOf(url.hashCode());
        }
        path = path.replaceAll("[^A-Za-z0-9._-]", "_");
        return path.endsWith(".apk") ? path : path + ".apk";
    }

    private static void report(String url, float progress) {
        // Both listeners are read on the download thread and captured, so the posted run still
        // reaches them after the url's entry has been removed.
        DownloadCallback callback = URL_CALLBACKS.get(url);
        DownloadCallback global = globalCallback;
        YYHandler.getInstance().runOnUi(() -> {
            if (callback != null) {
                callback.onProgress(url, progress);
            }
            if (global != null) {
                global.onProgress(url, progress);
            }
        });
    }

    private static void notifyProgress(Context context, int id, String title, int percent, String state) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O; creating one that already exists leaves the user's
        // settings for it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.apk_download_remoteviews_layout);
        views.setTextViewText(R.id.apk_download_remoteviews_title, title + "  " + state + " " + percent + "%");
        // The failure state is recognised by its text, so download must pass exactly that text; it
        // selects the error icon, otherwise below 100 shows the download icon and 100 the done
        // icon.
        views.setImageViewResource(R.id.apk_download_remoteviews_state, "下载失败".equals(state)
                ? android.R.drawable.stat_notify_error
                : percent < 100 ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done);
        views.setProgressBar(R.id.apk_download_remoteviews_notification_progress, 100, percent, false);
        // Ongoing only while downloading, so finished and failed notifications can be dismissed;
        // setOnlyAlertOnce keeps the many progress updates from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setCustomContentView(views)
                .setOnlyAlertOnce(true)
                .setOngoing(percent < 100 && !"下载失败".equals(state));
        manager.notify(id, builder.build());
    }

    /** Hands the downloaded file to the package installer. */
    private static void install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider"; if no provider with it
            // shares this path, getUriForFile throws and the failure is only logged, leaving the
            // file and the done notification.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets an application context start the installer, and the grant lets the
            // installer read the content uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            YYLog.logE(TAG, "install failed: " + e.getMessage());
        }
    }

}
