package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import java.util.Map;

/**
 * A RelativeLayout that carries a statistics event (bindBiInfo), sent by reportShow / reportClick.
 */
public class YYRelativeLayout extends RelativeLayout {
    private final ViewBiInfo biInfo = new ViewBiInfo();

    public YYRelativeLayout(Context context) {
        super(context);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindBiInfo(String eventId, int id, String trace, Map<String, String> params) {
        biInfo.bind(eventId, id, trace, params);
    }

    public void setBiParams(String eventId, int id, String trace, Map<String, String> params) {
        biInfo.bind(eventId, id, trace, params);
    }

    public void reportShow() {
        biInfo.reportShow();
    }

    public String reportClick() {
        return biInfo.reportClick();
    }

    /** Sends a "show" of a book shown in this view (see ViewBiInfo.reportExposure). */
    public void reportExposure(String source, int bookId, String page, Map<String, ?> values) {
        biInfo.reportExposure(source, bookId, page, values);
    }

    /** The trace a click on this view continues, without sending the click. */
    public String getModelPath() {
        return biInfo.modelPath();
    }
    /**
     * A two-argument click listener: the tap first sends this view's bound click event and hands
     * on the trace it continues.
     */
    public void setOnClickListener(OnPrefixClickListener listener) {
        super.setOnClickListener(listener);
    }
}
