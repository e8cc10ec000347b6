/*
 * Mutable shelf entry with a getter and a setter for each field. None of them computes or checks
 * anything, so each getter returns what was last set or parsed. CloudyBookReportBean reads
 * siteBookID and source from it to build a first-chapter cloud shelf update.
 */
package com.evveza.adreader.bean.book;

/**
 * A book to put on the shelf (BookShelfManager.addBook): siteBookID is the book id, readTimer the last read
 * time in seconds, isRead 1 once opened. Also parsed from the JSON the web pages pass.
 */
public class BookInfo {
    /**
     * Kept apart from siteBookID; the cloud shelf update uses siteBookID as the book id, not this
     * value.
     */
    private int id;
    /**
     * CloudyBookReportBean derives the first chapter as siteBookID + 1, so book 1200 is reported
     * at chapter 1201; changing this value moves that chapter too.
     */
    private int siteBookID;
    private String name;
    private String author;
    private String copyrightName;
    private String imageUrl;
    /**
     * Copied unchanged into the cloud shelf update as its source.
     */
    private String source;
    private String tips;
    private int chapterCount;
    private String classifyTag;
    private String scoreReaders;
    private String unit;
    private int bottomColour;
    private String bottomText;
    private int sectionId;
    private int fullFlag;
    /**
     * Starts at 0 and stays 0 unless set, so an entry built without it counts as not opened.
     */
    private int isRead;
    private long readTimer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteBookID() {
        return siteBookID;
    }

    /**
     * Accepts any int, including 0 or a negative value, with no check.
     */
    public void setSiteBookID(int siteBookID) {
        this.siteBookID = siteBookID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public void setCopyrightName(String copyrightName) {
        this.copyrightName = copyrightName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getClassifyTag() {
        return classifyTag;
    }

    public void setClassifyTag(String classifyTag) {
        this.classifyTag = classifyTag;
    }

    public String getScoreReaders() {
        return scoreReaders;
    }

    public void setScoreReaders(String scoreReaders) {
        this.scoreReaders = scoreReaders;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getBottomColour() {
        return bottomColour;
    }

    public void setBottomColour(int bottomColour) {
        this.bottomColour = bottomColour;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getReadTimer() {
        return readTimer;
    }

    /**
     * Stores the value as given; nothing here converts or checks its unit.
     */
    public void setReadTimer(long readTimer) {
        this.readTimer = readTimer;
    }
}
