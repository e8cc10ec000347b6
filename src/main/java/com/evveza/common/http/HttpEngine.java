/*
 * Sends all requests through one shared OkHttpClient whose interceptor may retarget them through
 * ServerRedirect. Asynchronous methods build a Request and hand it to enqueue, which turns
 * OkHttp's callback into ASyncResponseListener calls. Blocking methods hand it to execute, which
 * returns a SyncResponse. Form bodies for both paths come from formRequest, which can gzip and tag
 * them, and cancel looks up tagged calls in the client's dispatcher. The Context parameters are
 * not read.
 */
package com.evveza.common.http;

import android.content.Context;

import com.evveza.common.http.base.ApiLogBean;
import com.evveza.common.net.ServerRedirect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client over OkHttp: GET, form, JSON and multipart POST, asynchronous or blocking.
 * Asynchronous results arrive on an OkHttp worker thread, not on the UI thread. A call cancelled
 * through its tag reports nothing.
 */
public class HttpEngine {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used only for the gzipped form body, which is rebuilt from bytes after compression.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * errCode passed to onFailure when no HTTP response arrived (connection or read failure).
     */
    public static final int ERROR_NETWORK = -1;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built client.
     */
    private static volatile HttpEngine instance;

    private final OkHttpClient client;

    private HttpEngine() {
        // Read and write timeouts apply per I/O operation, so a slow but steady transfer is not
        // cut off at 20 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(ServerRedirect.interceptor())
                .build();
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    public void getASync(String url, ApiLogBean logBean, ASyncResponseListener listener) {
        enqueue(new Request.Builder().url(url).get().build(), logBean, listener);
    }

    public SyncResponse getSync(String url, ApiLogBean logBean) {
        return execute(new Request.Builder().url(url).get().build(), logBean);
    }

    public void postFormASync(Context context, String url, Map<String, String> params, ApiLogBean logBean,
                              ASyncResponseListener listener) {
        postFormASync(context, url, params, logBean, false, listener);
    }

    /**
     * With gzipEnable the form body is sent gzip-compressed, marked by Content-Encoding: gzip.
     */
    public void postFormASync(Context context, String url, Map<String, String> params, ApiLogBean logBean,
                              boolean gzipEnable, ASyncResponseListener listener) {
        Request request;
        try {
            request = formRequest(url, params, gzipEnable, null);
        } catch (IOException e) {
            // A body that cannot be built is reported at once with ERROR_NETWORK, on the calling
            // thread rather than an OkHttp thread.
            if (listener != null) {
                listener.onFailure(ERROR_NETWORK, e.getMessage(), logBean);
            }
            return;
        }
        enqueue(request, logBean, listener);
    }

    /**
     * A form post that cancel(tag) can stop.
     */
    public void postFormASyncWithTag(Context context, String tag, String url, Map<String, String> params,
                                     ApiLogBean logBean, ASyncResponseListener listener) {
        Request request;
        try {
            // Never gzipped; the String tag is what cancel(tag) matches.
            request = formRequest(url, params, false, tag);
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(ERROR_NETWORK, e.getMessage(), logBean);
            }
            return;
        }
        enqueue(request, logBean, listener);
    }

    public SyncResponse postFormSync(Context context, String url, Map<String, String> params, ApiLogBean logBean) {
        try {
            return execute(formRequest(url, params, false, null), logBean);
        } catch (IOException e) {
            // A body that fails to build looks like a failed request with no content.
            return new SyncResponse(true, null, logBean);
        }
    }

    public void postJsonASync(Context context, String url, String json, ApiLogBean logBean,
                              ASyncResponseListener listener) {
        // A null json sends an empty body instead of failing.
        RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
        enqueue(new Request.Builder().url(url).post(body).build(), logBean, listener);
    }

    /**
     * Sends the form fields and each file of picPathList, all under the part name imgKey with the
     * given media type. Paths that are not existing files are skipped.
     */
    public void postMultipartASync(Context context, String url, HashMap<String, String> params, List<String> picPathList,
                                   MediaType mediaType, String imgKey, ApiLogBean logBean,
                                   ASyncResponseListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    // Entries with a null key are dropped, and null values are sent as empty
                    // strings, as in formRequest.
                    builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
        }
        // MultipartBody cannot be built without parts, so when no field or file was added an empty
        // field under imgKey, or "file", is added below.
        boolean hasPart = params != null && !params.isEmpty();
        if (picPathList != null) {
            for (String path : picPathList) {
                File file = path == null ? null : new File(path);
                if (file != null && file.isFile()) {
                    // Every file goes under the same part name imgKey and is read from disk when
                    // the request is written.
                    builder.addFormDataPart(imgKey, file.getName(), RequestBody.create(file, mediaType));
                    hasPart = true;
                }
            }
        }
        if (!hasPart) {
            builder.addFormDataPart(imgKey == null ? "file" : imgKey, "");
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), logBean, listener);
    }

    /**
     * Cancels every queued or running call made with this tag.
     */
    public void cancel(String tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // A call may be waiting or already running, so both dispatcher lists are searched;
        // cancelled calls then stay silent because enqueue checks isCanceled.
        for (Call call : client.dispatcher().queuedCalls()) {
            // Untagged calls return a null tag and never match.
            if (tag.equals(call.request().tag(String.class))) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag(String.class))) {
                call.cancel();
            }
        }
    }

    private Request formRequest(String url, Map<String, String> params, boolean gzip, String tag) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
        }
        RequestBody body = form.build();
        Request.Builder builder = new Request.Builder().url(url);
        if (gzip) {
            // The form is serialized into a buffer, gzipped in memory and wrapped as a new byte
            // body, so compression happens once here rather than while sending.
            okio.Buffer plain = new okio.Buffer();
            body.writeTo(plain);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer before out is read on the next step.
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(plain.readByteArray());
            }
            body = RequestBody.create(out.toByteArray(), FORM);
            builder.header("Content-Encoding", "gzip");
        }
        if (tag != null) {
            builder.tag(String.class, tag);
        }
        return builder.post(body).build();
    }

    private void enqueue(Request request, final ApiLogBean logBean, final ASyncResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp also reports cancelled calls through onFailure; this check keeps a cancel
                // silent.
                if (call.isCanceled() || listener == null) {
                    return;
                }
                listener.onFailure(ERROR_NETWORK, e.getMessage(), logBean);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection, even on the early returns below.
                try (Response r = response) {
                    // The whole body is read on this worker thread before the cancel check; a read
                    // error goes to the catch below as ERROR_NETWORK.
                    String body = r.body() != null ? r.body().string() : "";
                    if (call.isCanceled() || listener == null) {
                        return;
                    }
                    if (r.isSuccessful()) {
                        listener.onResponse(body, logBean);
                    } else {
                        // For a non-2xx status the body read above is dropped, and the status code
                        // and reason phrase are reported.
                        listener.onFailure(r.code(), r.message(), logBean);
                    }
                } catch (IOException e) {
                    if (!call.isCanceled() && listener != null) {
                        listener.onFailure(ERROR_NETWORK, e.getMessage(), logBean);
                    }
                }
            }
        });
    }

    /**
     * Blocks until the reply is read. A text reply (text/*, JSON, XML, JavaScript or no content
     * type) becomes a String, any other a byte[].
     */
    private SyncResponse execute(Request request, ApiLogBean logBean) {
        // Blocks the calling thread for the whole exchange, so it must not run on the UI thread.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            Object content;
            if (body == null) {
                content = "";
            } else if (isText(body.contentType())) {
                content = body.string();
            } else {
                content = body.bytes();
            }
            // A non-2xx reply still carries its body; e.g. a 500 with a JSON error page gives
            // httpError true and a String.
            return new SyncResponse(!response.isSuccessful(), content, logBean);
        } catch (IOException e) {
            // No response at all gives httpError true with null content.
            return new SyncResponse(true, null, logBean);
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            // A reply without a content type is read as text.
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        // e.g. application/json; charset=utf-8 has subtype json and becomes a String, while
        // image/png becomes a byte[].
        return "text".equalsIgnoreCase(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("javascript") || subtype.contains("x-www-form-urlencoded");
    }

    /**
     * Callbacks of an asynchronous request; response is the body as a String.
     */
    public interface ASyncResponseListener {

        void onResponse(Object response, Object logBean);

        /**
         * errCode is the HTTP status, or ERROR_NETWORK when no response arrived or the body could
         * not be read or built.
         */
        void onFailure(int errCode, String msg, Object logBean);
    }

    /**
     * Outcome of a blocking request: the body (String or byte[]; null when no response arrived)
     * and whether the request failed (no response, or a non-2xx status).
     */
    public static class SyncResponse {
        private final boolean httpError;
        private final Object object;
        private final ApiLogBean logBean;

        public SyncResponse(boolean httpError, Object object, ApiLogBean logBean) {
            this.httpError = httpError;
            this.object = object;
            this.logBean = logBean;
        }

        public boolean isHttpError() {
            return httpError;
        }

        public Object getObject() {
            return object;
        }

        public ApiLogBean getLogBean() {
            return logBean;
        }
    }
}
