/*
 * Wraps the channel list, which the presenter's parser fills, possibly empty, before handing it to
 * the list view.
 */
package com.evveza.adreader.ui.main.bookclassify.bean;

import java.util.List;

/**
 * The classify channels.
 */
public class ClassifyResultBean {
    private List<BookClassifyBean> classifyList;

    public List<BookClassifyBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<BookClassifyBean> classifyList) {
        this.classifyList = classifyList;
    }
}
