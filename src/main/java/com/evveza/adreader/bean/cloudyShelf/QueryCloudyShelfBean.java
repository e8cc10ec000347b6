package com.evveza.adreader.bean.cloudyShelf;

import java.util.List;

/**
 * A page of the cloud shelf: the total count and the books of this page.
 */
public class QueryCloudyShelfBean {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A book on the cloud shelf with the chapter last read (0: none) and when ("yyyy-MM-dd HH:mm:ss").
     */
    public static class ListBean {
        private int bookId;
        private String bookName;
        private String authorName;
        private String copyrightName;
        private String bookCover;
        private int chapterCount;
        private int chapterId;
        private int fullFlag;
        private String source;
        private String updateTime;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCopyrightName() {
            return copyrightName;
        }

        public String getBookCover() {
            return bookCover;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getFullFlag() {
            return fullFlag;
        }

        public String getSource() {
            return source;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
