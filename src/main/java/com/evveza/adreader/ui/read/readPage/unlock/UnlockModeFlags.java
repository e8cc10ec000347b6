/*
 * Source-only annotation holding the two unlock modes passed to UnlockChapterConfig.
 */
package com.evveza.adreader.ui.read.readPage.unlock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UnlockModeFlags {
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
}
