package com.evveza.adreader.util;

/**
 * Constants shared by screens.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /** Stored red-dot flag: show the dot. */
    public static final String ACTION_SHOW_TEXT = "1";
    /** Stored red-dot flag: hide the dot. */
    public static final String ACTION_HIDE = "0";
    public static final String V1 = ACTION_SHOW_TEXT;

    /** Chapter-end task types as the server sends them. */
    public static final int CHAPTER_END_TYPE_READING_TASK = 1;
    public static final int CHAPTER_END_TYPE_RECOMMEND_BOOK = 2;
    public static final int CHAPTER_END_TYPE_BANNER = 3;
    public static final int retryCountZ = CHAPTER_END_TYPE_READING_TASK;
    public static final int sampleRateA = CHAPTER_END_TYPE_RECOMMEND_BOOK;
    public static final int maxRetryB = CHAPTER_END_TYPE_BANNER;

    /** Extra top offset, in px, of the reader's top bar and page header; none. */
    public static final int retryCountY = 0;
}
