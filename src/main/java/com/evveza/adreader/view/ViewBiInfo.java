package com.evveza.adreader.view;

import com.evveza.adreader.stat.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics event a view carries (bound with bindBiInfo / setBiParams): its event id, the id
 * it is about, the trace it continues and extra values. reportShow and reportClick send it.
 */
class ViewBiInfo {
    private String eventId;
    private int id;
    private String trace = "";
    private final Map<String, String> params = new HashMap<>();

    void bind(String eventId, int id, String trace, Map<String, String> params) {
        this.eventId = eventId;
        this.id = id;
        this.trace = trace == null ? "" : trace;
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /** Sends the bound event as "show"; nothing before bind. */
    void reportShow() {
        if (eventId == null) {
            return;
        }
        StatisticsManager sm = StatisticsManager.getInstance();
        sm.report(eventId, "show", sm.buildParams(id, trace, params));
    }

    /** Sends the bound event as "click" and returns the trace the click continues ("" before bind). */
    String reportClick() {
        if (eventId == null) {
            return "";
        }
        StatisticsManager sm = StatisticsManager.getInstance();
        sm.report(eventId, "click", sm.buildParams(id, trace, params));
        return sm.buildTrace(trace, eventId, String.valueOf(id));
    }

    /** The trace a click on the view continues, without sending anything ("" before bind). */
    String modelPath() {
        if (eventId == null) {
            return "";
        }
        return StatisticsManager.getInstance().buildTrace(trace, eventId, String.valueOf(id));
    }

    /**
     * Sends a "show" of a book in the view: under the bound event, or under the page id before
     * bind, with the book's source and the given values.
     */
    void reportExposure(String source, int bookId, String page, Map<String, ?> values) {
        Map<String, Object> extra = new HashMap<>();
        if (values != null) {
            extra.putAll(values);
        }
        extra.putAll(params);
        extra.put("source", source == null ? "" : source);
        extra.put("page", page == null ? "" : page);
        StatisticsManager sm = StatisticsManager.getInstance();
        sm.report(eventId != null ? eventId : page, "show", sm.buildParams(bookId, trace, extra));
    }
}
