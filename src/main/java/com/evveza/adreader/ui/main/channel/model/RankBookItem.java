package com.evveza.adreader.ui.main.channel.model;

/**
 * A book of a book store rank row. status or bookType 3 marks a book that is reported as an ad book;
 * finishState 0: not finished; tags are comma separated; tagText/tagType/tagValue make the corner tag.
 */
public class RankBookItem {
    public int id;
    public int bookId;
    public String bookName;
    public String author;
    public String bookIntro;
    public String coverUrl;
    public String category;
    public String score;
    public String readers;
    public String unit;
    public String wordCount;
    public String tags;
    public int bookType;
    public int status;
    public int finishState;
    public String tagText;
    public int tagType;
    public String tagValue;
}
