package com.evveza.adreader.viewHolder.bookShelf;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;

/**
 * One row of the bookshelf list. renderType picks the holder: 1 and 2 a shelf book, 5 the
 * add-more entry, 7 the header, 8 the YYTT row, 10 / 11 a recommended section's header (style 1
 * / 2), 12 a book of the section, 13 the section's load error, 14 the section's "more" row and
 * 15 the empty shelf. bookShelfItem is set for shelf rows; sectionId, rankId, title and bookInfo
 * for section rows; isShowSignView says whether the header shows its sign-in view.
 */
public class BookShelfRenderObject {
    public BookShelfItem bookShelfItem;
    public int renderType;
    public int sectionId;
    public int rankId;
    public String title;
    public BookInfo bookInfo;
    public boolean isShowSignView;

    public BookShelfRenderObject() {
    }
}
