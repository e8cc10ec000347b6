package com.evveza.adreader.bean.book;

import java.util.ArrayList;
import java.util.List;

/**
 * The books whose reward download was used, with the day (simpleData) of each download.
 */
public class DownLoadBooks {
    public List<BookBean> bookList = new ArrayList<>();

    /**
     * One download: the book and the day it happened.
     */
    public static class BookBean {
        public int bookId;
        public String simpleData;
    }
}
