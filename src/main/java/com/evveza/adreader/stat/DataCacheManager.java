package com.evveza.adreader.stat;

import android.content.Context;

import com.evveza.adreader.service.api.ChapterApi;

import java.io.File;

/**
 * The downloaded chapters of books (kept by {@link ChapterApi#chapterFile}).
 */
public final class DataCacheManager {

    private DataCacheManager() {
    }

    /**
     * The size in bytes of the downloaded chapters; with clear, they are deleted and the size
     * freed is returned.
     */
    public static long getDataSize(Context context, boolean clear) {
        File dir = new File(context.getFilesDir(), "chapters");
        return size(dir, clear);
    }

    private static long size(File file, boolean delete) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child, delete);
            }
        } else {
            total = file.length();
        }
        if (delete) {
            file.delete();
        }
        return total;
    }

    /** The chapter is not on the device and must be downloaded to be read. */
    public static boolean needDownload(Context context, int bookId, int chapterId) {
        return context == null || !ChapterApi.chapterFile(context, bookId, chapterId).exists();
    }
}
