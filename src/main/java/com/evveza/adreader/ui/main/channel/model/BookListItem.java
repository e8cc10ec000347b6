package com.evveza.adreader.ui.main.channel.model;

import com.evveza.adreader.bean.book.BookInfo;

import java.util.List;

/**
 * A book list entry of a book store channel page: one section (block) of the page with its books.
 */
public class BookListItem {
    public int id;
    public int sectionId;
    public String title;
    public String name;
    public int style;
    public List<BookInfo> bookList;
}
