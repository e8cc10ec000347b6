package com.evveza.adreader.bean.bookVault;

/**
 * A book found by a book vault condition search (classify book list).
 */
public class BookVaultConditionSearchDataBean {
    private int id;

    public int getId() {
        return id;
    }

    private String bookName;
    private String bookPic;
    private String authorName;
    private String bookDes;
    private String classifySecondName;
    private int fullFlag;

    public String getBookName() {
        return bookName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookDes() {
        return bookDes;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    /** 1: the book is finished. */
    public int getFullFlag() {
        return fullFlag;
    }
}
