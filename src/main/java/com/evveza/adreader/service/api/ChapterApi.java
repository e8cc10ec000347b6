package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.net.ServerRedirect;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Chapter content, the auto-buy state of the reader, the recharge pages of the paywall and the
 * offline voice package of the speech engine.
 */
public class ChapterApi {
    private static final ChapterApi INSTANCE = new ChapterApi();

    /**
     * How the reader re-finds the reading position after a chapter's text changed; set from the
     * user's read config.
     */
    public static int RelocateMode = 0;

    private volatile boolean autoBuy;
    private volatile boolean inBuyView;

    public static ChapterApi instance() {
        return INSTANCE;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    /**
     * True while a chapter is being bought from a paywall view, so the chapter that downloads
     * next is the one just paid for.
     */
    public boolean isInBuyView() {
        return inBuyView;
    }

    public void setInBuyView(boolean inBuyView) {
        this.inBuyView = inBuyView;
    }

    /**
     * Where a downloaded chapter is kept: files/chapters/&lt;bookId&gt;/&lt;chapterId&gt;.json,
     * holding the data of the chapter reply as JSON.
     */
    public static File chapterFile(Context context, int bookId, int chapterId) {
        return new File(new File(new File(context.getFilesDir(), "chapters"), String.valueOf(bookId)),
                chapterId + ".json");
    }

    /**
     * Blocking (action 0): downloads one chapter and keeps it in {@link #chapterFile}. The reply's
     * data also carries the chapter's pay info; a paid chapter the user has not bought comes back
     * without its text. Returns true when the chapter was stored.
     */
    public boolean downloadChapter(Context context, int bookId, String trace, int chapterId, boolean preload, boolean keep) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterId", String.valueOf(chapterId));
        params.put("autoBuy", autoBuy ? "1" : "0");
        params.put("buy", inBuyView ? "1" : "0");
        params.put("preload", preload ? "1" : "0");
        params.put("trace", trace == null ? "" : trace);
        String url = ActionUrl.getUrl(context, 0, params);
        ApiResponse response = ApiEngine.postFormSync(context, url, params, null, false);
        inBuyView = false;
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            return false;
        }
        if (!keep) {
            return true;
        }
        File file = chapterFile(context, bookId, chapterId);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(response.getData()).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens a recharge or VIP page. type: 1 VIP from the reader, 2 coin recharge, 3 VIP from a
     * paywall, 4 VIP from the reader menu. An empty url (no page configured) opens nothing.
     */
    public void startRechargeWebView(Context context, int type, String title, String url, String trace) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String page = url + (url.contains("?") ? "&" : "?") + "rechargeType=" + type;
        AppUtils.openWebPageFromContext(context, page, title, "", trace);
    }

    /**
     * The same page for a host that wants to hear about the purchase; the host learns of it
     * through the VIP refresh that follows a purchase.
     */
    public void startRechargeWebView(Context context, int type, String title, String url, Object host, String trace) {
        startRechargeWebView(context, type, title, url, trace);
    }

    // ------------------------------------------------------------------ voice package

    /** Told where the unpacked voice package lies. */
    public interface VoicePackageListener {
        void onReady(String path, String name);
    }

    /** code 1: the package is ready; 0: it could not be downloaded or unpacked. */
    public static class DownloadResult {
        public int code;
        public String path;

        DownloadResult(int code, String path) {
            this.code = code;
            this.path = path;
        }
    }

    /**
     * Blocking: downloads the offline voice package of the speech engine into files/tts and
     * unpacks a .gz or .zip. On success the listener is told the path and file name before this
     * returns.
     */
    public DownloadResult downloadBdTtsGzip(Context context, String url, VoicePackageListener listener) {
        if (context == null || TextUtils.isEmpty(url)) {
            return new DownloadResult(0, null);
        }
        File dir = new File(context.getFilesDir(), "tts");
        File unpacked = downloadAndUnpack(url, dir);
        if (unpacked == null) {
            return new DownloadResult(0, null);
        }
        if (listener != null) {
            listener.onReady(unpacked.getAbsolutePath(), unpacked.getName());
        }
        return new DownloadResult(1, unpacked.getAbsolutePath());
    }

    /**
     * Downloads url into dir and unpacks it: a .gz becomes the file without the suffix, a .zip is
     * extracted into dir (the first entry's file is returned); anything else is kept as it is.
     * Null on any failure.
     */
    static File downloadAndUnpack(String url, File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = lastSegment(url);
        File download = new File(dir, name + ".part");
        if (!download(url, download)) {
            return null;
        }
        try {
            String lower = name.toLowerCase();
            if (lower.endsWith(".gz")) {
                File out = new File(dir, name.substring(0, name.length() - 3));
                try (InputStream in = new GZIPInputStream(new FileInputStream(download))) {
                    copy(in, out);
                }
                return out;
            }
            if (lower.endsWith(".zip")) {
                File first = null;
                try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(download)))) {
                    ZipEntry entry;
                    while ((entry = zin.getNextEntry()) != null) {
                        File out = new File(dir, entry.getName());
                        // Entries may not leave the target folder.
                        if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        File parent = out.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        copyNoClose(zin, out);
                        if (first == null) {
                            first = out;
                        }
                    }
                }
                return first;
            }
            File out = new File(dir, name);
            if (out.exists()) {
                out.delete();
            }
            return download.renameTo(out) ? out : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (download.exists()) {
                download.delete();
            }
        }
    }

    static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            // The host redirect (evveza.server) applies here as to the app's OkHttp requests.
            okhttp3.Request request = ServerRedirect.redirect(new okhttp3.Request.Builder().url(url).build());
            connection = (HttpURLConnection) request.url().url().openConnection();
            for (String name : request.headers().names()) {
                connection.setRequestProperty(name, request.header(name));
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                copy(in, target);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    private static void copyNoClose(ZipInputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    /** The last path segment of a url without its query, or "download" when there is none. */
    private static String lastSegment(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}
