package com.evveza.adreader;

/**
 * Process-wide values shared between the start-up, the shelf, the reader and the BI reports.
 */
public final class AppGlobals {

    private AppGlobals() {
    }

    /** The name of the running process, set at start-up. */
    public static String currentProcessName;
    /** The install carries a built-in book (a preinstalled channel or book info). */
    public static boolean isBuiltinBook;
    /** The default book was opened once this process; it does not open again. */
    public static boolean defaultBookOpened;
    /** Where the reader was entered from, and the trace that came with it. */
    public static String entryFrom;
    public static String entryTrace;
    /** The campaign link the app was opened with, until it was reported. */
    public static String leadSchemeUrl;
    /** A BI login went through this process. */
    public static boolean flipMode;
    /** The step of the login flow the BI login reports carry. */
    public static String loginProcess = "";
    /** The chapter the reader was opened at, sent with read reports. */
    public static int chapterId;
}
