/*
 * An image view that, while the language is traditional, swaps each image or background resource
 * for a variant named with a _tw suffix when one exists, and remembers the ids it was asked for.
 * The constructor applies the custom src and background attributes through the same overridden
 * setters. It also holds one statistics binding; the show and click reports send it only after a
 * bind, and a click returns the continued trace.
 */
package com.evveza.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.common.R;
import com.evveza.common.util.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理繁体资源，默认会找类似 xxx_tw 的 drawable 资源
 * It also carries the statistics event bound with bindBiInfo (or one of its other names), which
 * reportShow and reportClick send.
 */
public class YYImageView extends AppCompatImageView {

    /**
     * Ids as requested, not the _tw substitutes; -1 until set.
     */
    private int resId = -1;
    private int backgroundId = -1;

    public YYImageView(@NonNull Context context) {
        this(context, null);
    }

    public YYImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YYImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YYImageView);
            // Both attributes default to -1, which skips the setter, so an absent attribute leaves
            // the view unchanged.
            int imageId = typedArray.getResourceId(R.styleable.YYImageView_src, -1);
            if (imageId != -1){
                setImageResource(imageId);
            }
            int backgroundId = typedArray.getResourceId(R.styleable.YYImageView_background, -1);
            if (backgroundId != -1){
                setBackgroundResource(backgroundId);
            }
            typedArray.recycle();
        }
    }

    /**
     * Appends _tw to the full resource name, e.g. app:drawable/banner becomes
     * app:drawable/banner_tw, and looks that up; returns 0 when the name has no match or the id is
     * unknown, since the exception is caught.
     */
    private int getResourceIdForTw(int resId) {
        int resIdTw = 0;
        Resources resources = null;
        try {
            resources = getResources();
            String resourcesPath = resources.getResourceName(resId);
            String twResPath = resourcesPath + "_tw";
            resIdTw = resources.getIdentifier(twResPath, "drawable", getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resIdTw;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getImageResId() {
        return resId;
    }

    @Override
    public void setBackgroundResource(int resId) {
        backgroundId = resId;
        // The variant is chosen at call time; a later language switch does not swap the background
        // until this is called again.
        if (LanguageUtil.isTraditional()) {
            int twResId = getResourceIdForTw(resId);
            if (twResId != 0) {
                super.setBackgroundResource(twResId);
            } else {
                super.setBackgroundResource(resId);
            }
        } else {
            super.setBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Same selection as setBackgroundResource, applied to the image.
        this.resId = resId;
        if (LanguageUtil.isTraditional()) {
            int twResId = getResourceIdForTw(resId);
            if (twResId != 0) {
                super.setImageResource(twResId);
            } else {
                super.setImageResource(resId);
            }
        } else {
            super.setImageResource(resId);
        }
    }

    /**
     * A null event id marks the view as unbound, which makes both report methods do nothing.
     */
    private String biEventId;
    private int biId;
    private String biTrace = "";
    /**
     * Final and refilled on each bind, so values are copied in and later changes to the caller's
     * map do not reach it.
     */
    private final Map<String, String> biParams = new HashMap<>();

    /**
     * Binds the statistics event of this view: its event id, the id it is about, the trace it
     * continues and extra values; a later call replaces them.
     */
    public void bindBiInfo(String eventId, int id, String trace, Map<String, String> params) {
        biEventId = eventId;
        biId = id;
        biTrace = trace == null ? "" : trace;
        // Cleared first so keys from an earlier binding do not carry over.
        biParams.clear();
        if (params != null) {
            biParams.putAll(params);
        }
    }

    /**
     * This and the five setters below only forward to bindBiInfo with the same arguments.
     */
    public void setTraceInfo(String eventId, int id, String trace, Map<String, String> params) {
        bindBiInfo(eventId, id, trace, params);
    }

    public void setStat(String eventId, int id, String trace, Map<String, String> params) {
        bindBiInfo(eventId, id, trace, params);
    }

    public void setStatInfo(String eventId, int id, String trace, Map<String, String> params) {
        bindBiInfo(eventId, id, trace, params);
    }

    public void setClickStatInfo(String eventId, int id, String trace, Map<String, String> params) {
        bindBiInfo(eventId, id, trace, params);
    }

    public void setStatWithTrace(String eventId, int id, String trace, Map<String, String> params) {
        bindBiInfo(eventId, id, trace, params);
    }

    public void bindStat(String eventId, int id, String trace, Map<String, String> params) {
        bindBiInfo(eventId, id, trace, params);
    }

    /**
     * Sends the bound event as "show"; nothing is sent before bindBiInfo.
     */
    public void reportShow() {
        if (biEventId == null) {
            return;
        }
        StatisticsManager sm = StatisticsManager.getInstance();
        sm.report(biEventId, "show", sm.buildParams(biId, biTrace, biParams));
    }

    /**
     * Both resetStat and resetAnimation only send the show event, as reportShow does.
     */
    public void resetStat() {
        reportShow();
    }

    public void resetAnimation() {
        reportShow();
    }

    /**
     * Sends the bound event as "click" and returns the trace continued by this click, for the page
     * it opens; "" before bindBiInfo.
     */
    public String reportClick() {
        if (biEventId == null) {
            return "";
        }
        StatisticsManager sm = StatisticsManager.getInstance();
        sm.report(biEventId, "click", sm.buildParams(biId, biTrace, biParams));
        // The id is passed as text, e.g. 42 becomes "42", along with the current trace and event
        // id.
        return sm.buildTrace(biTrace, biEventId, String.valueOf(biId));
    }

    /**
     * This and getStatParam below both send the click event and return its trace, as reportClick
     * does.
     */
    public String trackClick() {
        return reportClick();
    }

    public String getStatParam() {
        return reportClick();
    }

    /**
     * A two-argument click listener: the tap first sends this view's bound click event and hands
     * on the trace it continues.
     */
    public void setOnClickListener(com.evveza.adreader.view.OnPrefixClickListener listener) {
        // Passed straight to the View setter, so this listener type must be a
        // View.OnClickListener.
        super.setOnClickListener(listener);
    }
}
