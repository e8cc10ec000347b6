package com.evveza.adreader.bean.rankList;

/**
 * A book of a rank list: name, author, intro, word count, second classify, cover and the
 * original-work badge (iconUrl).
 */
public class RankListBean {
    private int bookId;
    private String bookName;
    private String authorName;
    private String intro;
    private int words;
    private String classifySecondName;
    private String bookPic;
    private String iconUrl;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getIntro() {
        return intro;
    }

    public int getWords() {
        return words;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
