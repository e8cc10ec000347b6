package com.evveza.adreader.bean.read;

import java.util.List;

/**
 * The books and activities offered to a new user leaving the reader.
 */
public class NewUserExitCfg {
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * A group of exit offers, offered once after readTime seconds of reading.
     */
    public static class ListBeanX {
        private int id;
        private int readTime;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public int getReadTime() {
            return readTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One exit offer: an activity (actId, opened through jumpUrl) or a book with its first chapter.
         * source 1: chosen by hand, otherwise by the recommender.
         */
        public static class ListBean {
            private int actId;
            private int bookId;
            private String bookName;
            private String authorName;
            private String copyrightName;
            private String imageUrl;
            private int source;
            private String firstChapterId;
            private String jumpUrl;

            public int getActId() {
                return actId;
            }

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

            public String getImageUrl() {
                return imageUrl;
            }

            public int getSource() {
                return source;
            }

            public String getFirstChapterId() {
                return firstChapterId;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
