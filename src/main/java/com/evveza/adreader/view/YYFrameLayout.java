package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import java.util.Map;

/**
 * A FrameLayout that carries a statistics event (bindBiInfo), sent by reportShow / reportClick.
 */
public class YYFrameLayout extends FrameLayout {
    private final ViewBiInfo biInfo = new ViewBiInfo();

    public YYFrameLayout(Context context) {
        super(context);
    }

    public YYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
