/*
 * A mutable shelf record with no validation: every field has a plain getter and setter, and only
 * the predicate methods at the end add meaning. They map itemType onto the four TYPE_ constants
 * and map fullFlag and feeState onto finished and paid. Reading and listening progress are
 * separate field pairs, so setting one never moves the other.
 */
package com.evveza.adreader.model;

/**
 * A book on the shelf, stored by BookShelfDao (one row per book). chapterIndex is the chapter id being read
 * (the first chapter of a book is bookId + 1), displayOffset the position in it; listenChapterIndex and
 * listenOffset the same for listening. offsetType 2 marks a position saved by the speech page. readTimer is
 * the last read time in seconds. itemType tells a network book from a local book, an ad and the
 * "add more" entry of the shelf.
 */
public class BookShelfItem {
    /**
     * These are the only itemType values the predicates recognise; any other value, say 5, makes
     * isNetType, isLocal, isAd and isAddMore all return false.
     */
    public static final int TYPE_NET = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_ADD_MORE = 3;

    /**
     * id and bookId are independent fields; nothing in this class sets one from the other.
     */
    private int id;
    private int bookId;
    private String bookName;
    private String bookCover;
    private String author;
    private String copyrightName;
    private int bookType;
    private String source;
    private String tips;
    private String classifyTag;
    private String scoreReaders;
    private String unit;
    private int bottomColour;
    private String bottomText;
    private int sectionId;
    private int chapterCount;
    private int chapterIndex;
    private String chapterName;
    private String latestChapterName;
    /**
     * displayOffset and dataOffset are separate values with separate accessors, and setting one
     * never updates the other.
     */
    private int displayOffset;
    private int dataOffset;
    /**
     * offsetType is a bare int: apart from 2, the class gives its values no meaning, and no
     * predicate reads it.
     */
    private int offsetType;
    private int listenChapterIndex;
    private int listenOffset;
    private int feeState;
    private int fullFlag;
    private int readCount;
    /**
     * Held as a long, so a seconds value past the int range still fits.
     */
    private long readTimer;
    /**
     * Read through isUpdate; the flag stays false until setUpdate(true) is called.
     */
    private boolean update;
    /**
     * Defaults to 0, which equals TYPE_NET, so a freshly constructed item counts as a network book
     * until setItemType is called.
     */
    private int itemType;
    /**
     * Kept as an int rather than a boolean, so isRead() returns the stored number and callers must
     * compare it themselves.
     */
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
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

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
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

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    /**
     * There is no range check, so a negative or oversized offset is stored as given.
     */
    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public int getOffsetType() {
        return offsetType;
    }

    public void setOffsetType(int offsetType) {
        this.offsetType = offsetType;
    }

    public int getListenChapterIndex() {
        return listenChapterIndex;
    }

    public void setListenChapterIndex(int listenChapterIndex) {
        this.listenChapterIndex = listenChapterIndex;
    }

    public int getListenOffset() {
        return listenOffset;
    }

    public void setListenOffset(int listenOffset) {
        this.listenOffset = listenOffset;
    }

    public int getFeeState() {
        return feeState;
    }

    public void setFeeState(int feeState) {
        this.feeState = feeState;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public long getReadTimer() {
        return readTimer;
    }

    public void setReadTimer(long readTimer) {
        this.readTimer = readTimer;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Accepts any int without checking it against the TYPE_ constants.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 1 once the book has been opened, 0 for a book added without reading.
     */
    public int isRead() {
        // Any stored int comes back unchanged; a value such as 2 is not folded into 0 or 1.
        return isRead;
    }

    public void setRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Each type predicate is an exact equality test on itemType. Exactly one of them is true when
     * itemType is 0 to 3, and none is true otherwise.
     */
    public boolean isNetType() {
        return itemType == TYPE_NET;
    }

    public boolean isLocal() {
        return itemType == TYPE_LOCAL;
    }

    public boolean isAd() {
        return itemType == TYPE_AD;
    }

    public boolean isAddMore() {
        return itemType == TYPE_ADD_MORE;
    }

    /**
     * fullFlag 1: the book is complete.
     */
    public boolean isFinished() {
        // Only the exact value 1 counts; the default 0, or any other number such as 2, reports the
        // book as not finished.
        return fullFlag == 1;
    }

    /**
     * feeState 1: a paid book.
     */
    public boolean isPayBook() {
        // The same rule as isFinished applies: feeState must equal 1, so the default 0 reads as a
        // free book.
        return feeState == 1;
    }
}
