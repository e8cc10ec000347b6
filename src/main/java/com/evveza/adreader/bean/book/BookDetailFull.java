/*
 * Groups a Book with its heat score, rank entry, a style value and a VIP jump address. Gson maps
 * score and rank by explicit keys, while book, style and jumpVipUrl are private behind plain
 * getters and setters.
 */
package com.evveza.adreader.bean.book;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.ui.bookdetail.rank.BookRank;

public class BookDetailFull {

    private Book book;

    /**
     * A String, not a number, so any numeric comparison needs parsing by the caller.
     */
    @SerializedName("score")
    public String score; //书籍热度
    @SerializedName("rank")
    public BookRank bookRank; //书籍榜
    private int style;
    /**
     * 跳转VIP配置地址
     */
    private String jumpVipUrl;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getJumpVipUrl() {
        return jumpVipUrl;
    }

    public void setJumpVipUrl(String jumpVipUrl) {
        this.jumpVipUrl = jumpVipUrl;
    }
}
