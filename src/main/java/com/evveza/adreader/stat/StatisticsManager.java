package com.evveza.adreader.stat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bi.BiReporter;
import com.evveza.common.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Event statistics. Every event ("pos" such as "12-1-1", an action such as "show" or "click", and
 * a parameter map) is recorded as one JSON line and queued; the queue goes to the BI bus endpoint
 * through {@link BiReporter#sendBusEvent} in batches, when it is full or a short while after the
 * first event. A batch that fails is put back at the head of the queue for the next flush.
 * <p>
 * Traces are the path a user took to a screen: the keys joined with "_", each optionally followed
 * by ":" and the id it was about, e.g. "2_2-6-1:123".
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    /** Events per batch; the queue flushes as soon as it holds this many. */
    private static final int BATCH_SIZE = 20;
    /** The oldest events are dropped beyond this, so an offline session cannot grow without end. */
    private static final int MAX_QUEUE = 500;
    private static final long FLUSH_DELAY_MS = 30_000L;

    private static final String KEY_ID = "id";
    private static final String KEY_TRACE = "trace";
    private static final String KEY_EXT = "ext";

    private final Gson gson = new Gson();
    private final List<String> queue = new ArrayList<>();
    private Handler handler;
    private boolean flushScheduled;
    private boolean sending;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            synchronized (StatisticsManager.this) {
                flushScheduled = false;
            }
            flush();
        }
    };

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public static StatisticsManager instance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ events

    /**
     * Records one event. A null map records the event without parameters.
     */
    public void report(String pos, String action, Map<String, ?> params) {
        if (TextUtils.isEmpty(pos)) {
            return;
        }
        JsonObject event = new JsonObject();
        event.addProperty("pos", pos);
        event.addProperty("action", action == null ? "" : action);
        event.addProperty("ts", System.currentTimeMillis());
        if (EvveZaApplication.getContext() != null) {
            event.addProperty("userId", AppPrefs.getUserId());
        }
        if (params != null) {
            event.add("params", gson.toJsonTree(params));
        }
        enqueue(event.toString());
    }

    public void reportEvent(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }

    public void event(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }

    public void onEvent(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }

    public void addEvent(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }

    public void logEvent(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }

    public void track(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }

    public void trackEvent(String pos, String action, Map<String, ?> params) {
        report(pos, action, params);
    }


    /*
     * The same events with a plain string map, which lets Kotlin callers pass HashMap() without
     * naming its types.
     */

    public void report(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void reportEvent(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void event(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void onEvent(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void addEvent(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void logEvent(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void track(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    public void trackEvent(String pos, String action, HashMap<String, String> params) {
        report(pos, action, (Map<String, ?>) params);
    }

    /**
     * A custom event from a web page: the path is the event's pos and the JSON object its
     * parameters. Text that is no JSON object is kept under "data".
     */
    public void setBiData(String path, String jsonData) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JsonElement element = JsonParser.parseString(jsonData);
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                } else {
                    params.put("data", jsonData);
                }
            } catch (Exception e) {
                params.put("data", jsonData);
            }
        }
        report(path, "custom", params);
    }

    /**
     * The reader opened a book; auto is true when the app opened it without a tap.
     */
    public void reportOpenBook(int bookId, boolean auto, String trace) {
        Map<String, String> ext = new HashMap<>();
        ext.put("auto", auto ? "1" : "0");
        report("open_book", "show", buildParams(bookId, trace, ext));
    }

    /**
     * One more attempt to open the default book; failCount attempts have failed so far.
     */
    public void recordOpenRetry(int failCount) {
        Map<String, String> ext = new HashMap<>();
        ext.put("failCount", String.valueOf(failCount));
        report("default_book_open", "retry", buildParams(0, "", ext));
    }

    // ------------------------------------------------------------------ parameters

    /**
     * The parameter map of an event: the id it is about (0 for none), the trace, and the extra
     * values. extra may be a map, whose entries are copied in, or a text kept under "ext"; an
     * empty text adds nothing.
     */
    public Map<String, Object> buildParams(int id, String trace, Object extra) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(KEY_ID, id);
        params.put(KEY_TRACE, trace == null ? "" : trace);
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) extra).entrySet()) {
                if (entry.getKey() != null) {
                    params.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } else if (extra != null && !TextUtils.isEmpty(extra.toString())) {
            params.put(KEY_EXT, extra.toString());
        }
        return params;
    }

    public Map<String, Object> buildData(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildMap(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildMapParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildExtra(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildExtraMap(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildExtraParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildEventExtra(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildEventParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildBiData(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildBookMap(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildBookParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildChannelParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildParamsWithExtra(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildParamsWithTrace(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> buildTraceParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> createParams(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    public Map<String, Object> createEvent(int id, String trace, Object extra) {
        return buildParams(id, trace, extra);
    }

    // ------------------------------------------------------------------ traces

    /**
     * preTrace followed by "_" and the key, with ":id" when an id is given; an empty preTrace
     * starts a new trace.
     */
    public String buildTrace(String preTrace, String key, String id) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(preTrace)) {
            sb.append(preTrace);
        }
        if (!TextUtils.isEmpty(key)) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(key);
            if (!TextUtils.isEmpty(id)) {
                sb.append(':').append(id);
            }
        }
        return sb.toString();
    }

    /**
     * The trace as buildTrace makes it; the parameters belong to the step and are recorded as its
     * "trace" event.
     */
    public String buildTrace(String preTrace, String key, String id, Map<String, ?> params) {
        String trace = buildTrace(preTrace, key, id);
        if (params != null && !params.isEmpty()) {
            report(key, "trace", buildParams(parseId(id), trace, params));
        }
        return trace;
    }

    public String buildTraceWithParams(String preTrace, String key, String id, Map<String, ?> params) {
        return buildTrace(preTrace, key, id, params);
    }

    public String buildTraceWithArgs(String preTrace, String key, String id, Map<String, ?> params) {
        return buildTrace(preTrace, key, id, params);
    }

    public String buildBookTrace(String preTrace, String key, String id, Map<String, ?> params) {
        return buildTrace(preTrace, key, id, params);
    }

    public String buildJumpParams(String preTrace, String key, String id, Map<String, ?> params) {
        return buildTrace(preTrace, key, id, params);
    }

    public String buildTraceId(String preTrace, String key, String id) {
        return buildTrace(preTrace, key, id);
    }

    public String getTrace(String preTrace, String key, String id) {
        return buildTrace(preTrace, key, id);
    }

    public String createTrace(String preTrace, String key, String id) {
        return buildTrace(preTrace, key, id);
    }

    private static int parseId(String id) {
        try {
            return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ queue

    private void enqueue(String event) {
        boolean flushNow;
        synchronized (this) {
            queue.add(event);
            while (queue.size() > MAX_QUEUE) {
                queue.remove(0);
            }
            flushNow = queue.size() >= BATCH_SIZE;
            if (!flushNow && !flushScheduled) {
                flushScheduled = true;
                handler().postDelayed(flushTask, FLUSH_DELAY_MS);
            }
        }
        if (flushNow) {
            flush();
        }
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Sends the queued events as one batch. Only one batch is in flight at a time; events queued
     * meanwhile wait for the next flush.
     */
    public void flush() {
        final List<String> batch;
        synchronized (this) {
            if (sending || queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue.subList(0, Math.min(BATCH_SIZE, queue.size())));
            queue.subList(0, batch.size()).clear();
            sending = true;
        }
        Context context = EvveZaApplication.getContext();
        // sendBusEvent drops a batch without a callback when offline, so an offline flush keeps
        // the batch for later instead.
        if (context == null || !Util.Network.isConnected()) {
            requeue(batch);
            return;
        }
        String tid = UUID.randomUUID().toString().replace("-", "");
        BiReporter.sendBusEvent(context, "stat_" + tid, tid, batch, new BiReporter.ReportCallback() {
            @Override
            public void onSuccess(String data) {
                boolean more;
                synchronized (StatisticsManager.this) {
                    sending = false;
                    more = !queue.isEmpty();
                }
                if (more) {
                    schedule();
                }
            }

            @Override
            public void onFailure() {
                requeue(batch);
            }
        });
    }

    private void requeue(List<String> batch) {
        synchronized (this) {
            queue.addAll(0, batch);
            while (queue.size() > MAX_QUEUE) {
                queue.remove(queue.size() - 1);
            }
            sending = false;
        }
        schedule();
    }

    private void schedule() {
        synchronized (this) {
            if (flushScheduled) {
                return;
            }
            flushScheduled = true;
        }
        handler().postDelayed(flushTask, FLUSH_DELAY_MS);
    }
}
