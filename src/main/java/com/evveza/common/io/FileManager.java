/*
 * Keeps one user info text file in the app's private files directory. Reads give the whole file as
 * UTF-8 text. Writes go to a temporary file first, so a failed write leaves the previous content
 * in place.
 */
package com.evveza.common.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files the app keeps in its private storage.
 */
public class FileManager {

    private static final String USER_INFO_FILE = "user_info.json";

    /**
     * The saved user info text, "" when none was saved.
     */
    public static String getUserInfoFile(Context context) {
        File file = new File(context.getFilesDir(), USER_INFO_FILE);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The loop keeps reading because one read may return fewer bytes than asked; if the
            // file shrank, only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error looks the same as no saved file.
            return "";
        }
    }

    /**
     * Replaces the saved user info text; written to a temporary file first, then renamed.
     */
    public static synchronized void writeUserInfoFile(Context context, String content) {
        // Static synchronized, so writers in this process take turns on the single tmp file;
        // readers do not lock.
        File file = new File(context.getFilesDir(), USER_INFO_FILE);
        File tmp = new File(context.getFilesDir(), USER_INFO_FILE + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write returns before renaming, so the saved file keeps its old content.
            return;
        }
        // If the rename fails, the old file is deleted and the rename tried once more; the result
        // of that retry is not checked.
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }
}
