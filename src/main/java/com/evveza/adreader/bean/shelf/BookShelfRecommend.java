/*
 * Holds the shelf recommendation response as Gson parses it: the JSON object's keys "1", "2", "3",
 * "5" and "6" land in the five block fields, and a key "4" or any other key has no field and is
 * dropped. A block whose key is absent stays null, and so does a list missing inside a block, so
 * readers must check both before iterating. Every getter returns the stored object or list itself,
 * so a caller that edits a returned list edits this bean.
 */
package com.evveza.adreader.bean.shelf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shelf recommendations, keyed by block number: 1 the top banner, 2 a block no screen reads yet,
 * 3 the books added to a new shelf, 5 the hot recommendation, 6 the book offered in a dialog.
 */
public class BookShelfRecommend {
    /**
     * A JSON key that starts with a digit cannot be a Java field name, so the field is called _$1
     * and this annotation maps it; changing the annotation value stops the block parsing, while
     * renaming the field does not. Gson fills fields by reflection, so the setters are not needed
     * for parsing and _$5 is filled even though it has no setter.
     */
    @SerializedName("1")
    private _$1Bean _$1;
    @SerializedName("2")
    private _$2Bean _$2;
    @SerializedName("3")
    private _$3Bean _$3;
    @SerializedName("5")
    private _$5Bean _$5;
    @SerializedName("6")
    private _$6Bean _$6;

    public _$1Bean get_$1() {
        return _$1;
    }

    /**
     * Replaces the whole banner block; passing null leaves the bean with no block 1, as if the key
     * had been absent.
     */
    public void set_$1(_$1Bean _$1) {
        this._$1 = _$1;
    }

    public _$2Bean get_$2() {
        return _$2;
    }

    public void set_$2(_$2Bean _$2) {
        this._$2 = _$2;
    }

    public _$3Bean get_$3() {
        return _$3;
    }

    public void set_$3(_$3Bean _$3) {
        this._$3 = _$3;
    }

    public _$5Bean get_$5() {
        return _$5;
    }

    public _$6Bean get_$6() {
        return _$6;
    }

    public void set_$6(_$6Bean _$6) {
        this._$6 = _$6;
    }

    /**
     * The top banner of the shelf.
     */
    public static class _$1Bean {
        private int id;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A banner book: cover, texts, score with its unit, the cover's bottom tag (bottomColour 0: none) and
         * the link it opens.
         */
        public static class ListBean {
            /**
             * bookId is an int while the urls and texts are strings; a missing int key reads as 0,
             * so a banner entry with no bookId looks like book 0.
             */
            private int bookId;
            private String bookName;
            private String bookIntro;
            private String bookCover;
            private String iconUrl;
            private String scoreReaders;
            private String unit;
            /**
             * The colour comes as a number, and a missing value gives 0, the no-tag case.
             */
            private int bottomColour;
            private String bottomText;
            private String jumpUrl;

            public int getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getScoreReaders() {
                return scoreReaders;
            }

            public String getUnit() {
                return unit;
            }

            public int getBottomColour() {
                return bottomColour;
            }

            public String getBottomText() {
                return bottomText;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }

    /**
     * Block 2.
     */
    public static class _$2Bean {
    }

    /**
     * The books added to a new shelf once a day.
     */
    public static class _$3Bean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * A recommended book with its first chapter and the section (recomId) it comes from.
         */
        public static class ListBeanX {
            private int id;
            private int recomId;
            private int bookId;
            private String bookName;
            private String bookCover;
            private String author;
            private String copyrightName;
            /**
             * source is a String in this block, so compare it as text, not as a number.
             */
            private String source;
            private String tips;
            private int chapterCount;
            /**
             * Chapter ids are strings while the book id is an int; firstChapterId is null when the
             * key is missing, where bookId would read as 0.
             */
            private String firstChapterId;
            private String classifyTag;
            /**
             * scoreReaders is text kept apart from unit, as in the banner entry; any arithmetic on
             * it needs parsing first.
             */
            private String scoreReaders;
            private String unit;
            private int bottomColour;
            private String bottomText;
            private String iconUrl;

            public int getId() {
                return id;
            }

            public int getRecomId() {
                return recomId;
            }

            public int getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getAuthor() {
                return author;
            }

            public String getCopyrightName() {
                return copyrightName;
            }

            public String getSource() {
                return source;
            }

            public String getTips() {
                return tips;
            }

            public int getChapterCount() {
                return chapterCount;
            }

            public String getFirstChapterId() {
                return firstChapterId;
            }

            public String getClassifyTag() {
                return classifyTag;
            }

            public String getScoreReaders() {
                return scoreReaders;
            }

            public String getUnit() {
                return unit;
            }

            public int getBottomColour() {
                return bottomColour;
            }

            public String getBottomText() {
                return bottomText;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }

    /**
     * The hot recommendation.
     */
    public static class _$5Bean {
        private List<ListBeanXXX> list;

        public List<ListBeanXXX> getList() {
            return list;
        }

        /**
         * An entry: type 1 a book (style 2 shows three books), otherwise an activity (id).
         */
        public static class ListBeanXXX {
            private int id;
            /**
             * A missing type reads as 0, which by the rule above makes the entry an activity
             * rather than a book.
             */
            private int type;
            private int style;
            private int bookId;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getStyle() {
                return style;
            }

            public int getBookId() {
                return bookId;
            }
        }
    }

    /**
     * The book offered in a dialog.
     */
    public static class _$6Bean {
        private List<ListBeanXXXX> list;

        public List<ListBeanXXXX> getList() {
            return list;
        }

        /**
         * The offered book.
         */
        public static class ListBeanXXXX {
            /**
             * Only bookId is kept from each entry; any other key in the JSON has no field and is
             * dropped.
             */
            private int bookId;

            public int getBookId() {
                return bookId;
            }
        }
    }
}
