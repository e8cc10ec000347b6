package com.evveza.adreader.ui.main.rankList.bean;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

/**
 * The classify page a rank tag opens: the tag, its classify and the tabs of the book list.
 */
public class ClassifyTagBean {
    public int tagId;
    public String tagName;
    public int classifyId;
    public String classifyName;
    public List<BookClassifyBean.BookClassifyLabel> secondTabConfigs;
}
