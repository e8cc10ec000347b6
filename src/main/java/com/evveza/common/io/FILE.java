package com.evveza.common.io;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes.
 */
public class FILE {

    /**
     * Total size in bytes of a file, or of all files below a folder; 0 for null or a missing path.
     */
    public static long getFolderFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderFileSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text, e.g. 0B, 512B, 1.50KB, 12.30MB, 1.02GB.
     */
    public static String FormatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
