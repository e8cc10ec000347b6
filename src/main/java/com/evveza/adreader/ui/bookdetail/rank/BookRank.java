package com.evveza.adreader.ui.bookdetail.rank;

/**
 * The rank a book holds, as sent with the book detail: the rank list name, the book's place in
 * it, an optional corner label and the page the rank opens.
 */
public class BookRank {
    public String rankName;
    public int rankNum;
    public int cornerFlag;
    public String cornerText;
    public String jumpUrl;
}
