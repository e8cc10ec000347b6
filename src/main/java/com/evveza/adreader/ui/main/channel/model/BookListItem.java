package com.evveza.adreader.ui.main.channel.model;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

/**
 * A book list entry of a book store channel page: one section (block) of the page with its books.
 * style picks how its books are drawn and type where its "more" leads (see BookStoreContract);
 * subtitle and coverUrl are the card of a section drawn with a background. An entry with ads is
 * the page's banner.
 */
public class BookListItem {
    public int id;
    public int sectionId;
    public String title;
    public String name;
    public String subtitle;
    public String coverUrl;
    public int style;
    public int type;
    public List<RankBookItem> bookList;
    public List<BookClassifyBean.AdsBean.AdsItem> ads;
}
