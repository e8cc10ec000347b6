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
}
