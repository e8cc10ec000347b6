package com.evveza.adreader.util;

/**
 * Session state of the reader.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** The reader closed: a book may be opened again at once. */
    public static void clear() {
        SignUtils.clearOpening();
    }
}
