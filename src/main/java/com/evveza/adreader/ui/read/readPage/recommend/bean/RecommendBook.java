package com.evveza.adreader.ui.read.readPage.recommend.bean;

/**
 * A book recommended in the reader, with its tags comma separated.
 */
public class RecommendBook {
    public int bookId;
    public String name;
    public String intro;
    public String coverUrl;
    public String tags;
}
