package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import java.util.Map;

/**
 * A checkable text view that carries a statistics event (bindBiInfo), sent by reportShow / reportClick.
 */
public class YYCheckedTextView extends AppCompatCheckedTextView {
    private final ViewBiInfo biInfo = new ViewBiInfo();

    public YYCheckedTextView(Context context) {
        super(context);
    }

    public YYCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
