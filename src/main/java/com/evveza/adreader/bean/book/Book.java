package com.evveza.adreader.bean.book;

/**
 * A book as the detail and recommendation APIs send it: cover (bookPic), intro and chapter count.
 * fullFlag 1: complete; isFee 1: paid, priced
 * unitCprice per chapter; isVipFree 1: free for VIP users; iconUrl: the original-work badge.
 */
public class Book {
    private int id;
    private String bookName;
    private String authorName;
    private String bookPic;
    private String intro;
    private int chapterCount;
    private String classifySecondName;
    private int fullFlag;
    private int isFee;
    private int isVipFree;
    private int unitCprice;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getIntro() {
        return intro;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getUnitCprice() {
        return unitCprice;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
