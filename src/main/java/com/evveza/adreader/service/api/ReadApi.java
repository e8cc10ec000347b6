package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the reader: read config, read-time tasks, chapter-end tasks and reading fonts.
 */
public class ReadApi {
    private static final ReadApi INSTANCE = new ReadApi();

    /** Read-time reports not answered yet, and the claims waiting for them. */
    private int reportsUnanswered;
    private final List<Runnable> claimsAfterReports = new ArrayList<>();

    public static ReadApi instance() {
        return INSTANCE;
    }

    /** Told the result of a request: code 0 with the parsed data, else the code and message. */
    public interface ResultListener {
        void onResult(int code, Object data);
    }

    /** Told the type and the path of a downloaded font. */
    public interface FontListener {
        void onFontReady(String fontType, String fontPath);
    }

    private static void post(Context context, int action, Map<String, String> params, ApiListener listener) {
        String url = ActionUrl.getUrl(context, action, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }

    /**
     * The user's read config for a book (action 15), parsed into a UserReadCfg.
     */
    public void getUserReadConfig(Context context, int bookId, final ResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        post(context, 15, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (listener == null) {
                    return;
                }
                if (response.getCode() == 0) {
                    UserReadCfg cfg = AppUtils.convertObject(response.getData(), UserReadCfg.class);
                    if (cfg != null) {
                        listener.onResult(0, cfg);
                        return;
                    }
                    listener.onResult(-1, "no read config");
                    return;
                }
                listener.onResult(response.getCode(), response.getMsg());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(code == 0 ? -1 : code, msg);
                }
            }
        });
    }

    /**
     * The read-task config with the coin account (action 16).
     */
    public void getUserReadTaskConfig(ApiListener listener) {
        post(EvveZaApplication.getContext(), 16, new HashMap<String, String>(), listener);
    }

    /**
     * The coins granted for the first login, as a number in the reply's data.
     */
    public void getFirstLoginInfo(ApiListener listener) {
        Context context = EvveZaApplication.getContext();
        Map<String, String> params = new HashMap<>();
        String url = ActionUrl.signUrl(context, ActionUrl.URL_READ_TASK_FIRST_LOGIN, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }

    /**
     * Tells the task service the user started a book that is new to them.
     */
    public void UploadNewBookId(int bookId, ApiListener listener) {
        Context context = EvveZaApplication.getContext();
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        String url = ActionUrl.signUrl(context, ActionUrl.URL_READ_NEW_BOOK_UPLOAD, params);
        ApiEngine.postFormASync(context, url, params, listener, null, false);
    }

    /**
     * The tasks shown at a chapter's end (action 85); bookIds are the books on the shelf.
     */
    public void getChapterEndTaskConfig(Context context, int bookId, String bookIds, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("bookIds", bookIds == null ? "" : bookIds);
        post(context, 85, params, listener);
    }

    /**
     * Reports seconds read to the task service (action 30), which adds them to today's read time.
     */
    public void addReadTimerRecord(Context context, int readTime, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("readTime", String.valueOf(readTime));
        synchronized (claimsAfterReports) {
            reportsUnanswered++;
        }
        post(context, 30, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                reported();
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                reported();
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
    }

    private void reported() {
        List<Runnable> claims;
        synchronized (claimsAfterReports) {
            if (--reportsUnanswered > 0) {
                return;
            }
            claims = new ArrayList<>(claimsAfterReports);
            claimsAfterReports.clear();
        }
        for (Runnable claim : claims) {
            claim.run();
        }
    }

    /**
     * Claims the reward of one daily read-time level (action 105); levels count from 1. The server
     * judges it on the time reported, so it is sent once the reports sent before it (the reader
     * reports its seconds just before claiming) are answered.
     */
    public void requestDailyReadTimeTask(Context context, String level, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("level", level == null ? "" : level);
        Runnable claim = () -> post(context, 105, params, listener);
        synchronized (claimsAfterReports) {
            if (reportsUnanswered > 0) {
                claimsAfterReports.add(claim);
                return;
            }
        }
        claim.run();
    }

    /**
     * Claims the reward for reading on successive days (action 106).
     */
    public void requestSuccessiveReadTimeTask(Context context, ApiListener listener) {
        post(context, 106, new HashMap<String, String>(), listener);
    }

    /**
     * Downloads a reading font (gzipped) into files/fonts on a background thread; the listener is
     * told the font's type and path once it is unpacked. Nothing is told on failure.
     */
    public void downloadFontGzip(Context context, final String url, final int type, final FontListener listener) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final File dir = new File(context.getFilesDir(), "fonts");
        new Thread(() -> {
            File font = ChapterApi.downloadAndUnpack(url, dir);
            if (font != null && listener != null) {
                listener.onFontReady(String.valueOf(type), font.getAbsolutePath());
            }
        }, "font-download").start();
    }
}
