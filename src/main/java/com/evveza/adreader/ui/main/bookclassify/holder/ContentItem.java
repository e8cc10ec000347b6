package com.evveza.adreader.ui.main.bookclassify.holder;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a channel's classify page: a banner (ads), a theme (a second-level classify) or a
 * tag (a module tag). title is the group the row belongs to, which the navigation tabs match.
 * The statistics event of the row (key, id, trace and params) is kept for its show and click
 * reports.
 */
public class ContentItem {
    public int channelId;
    public boolean show;
    public int viewType;
    public String title;
    public int id;
    public String name;
    public BookClassifyBean.ClassifyBean classifyBean;
    public BookClassifyBean.ModuleBean.ModuleTagBean moduleTag;
    public String bgColor;
    /** Marked by the navigation when the row it jumped to could not reach the top. */
    public boolean selected;
    public java.util.List<BookClassifyBean.AdsBean.AdsItem> ads;

    public String biKey;
    public int biId;
    public String biTrace;
    public Map<String, String> biParams = new HashMap<>();

    public void addBiData(String key, int id, String trace, Map<String, String> params) {
        this.biKey = key;
        this.biId = id;
        this.biTrace = trace;
        this.biParams = params == null ? new HashMap<>() : params;
    }
}
