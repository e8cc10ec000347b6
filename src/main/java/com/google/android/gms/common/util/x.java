/*
 * Finds and caches the current process name. On API 28 and up it asks Application.getProcessName;
 * below that it reads the first line of /proc/<pid>/cmdline. The pid and name are kept in static
 * fields, so later calls return the stored name, but a null result is recomputed on each call.
 */
package com.google.android.gms.common.util;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

@com.google.android.gms.common.annotation.KeepForSdk
public class x {
    /**
     * Cached pid; 0 means it has not been read yet.
     */
    private static int b;

    @Nullable
    private static String a;

    @Nullable
    @com.google.android.gms.common.annotation.KeepForSdk
    public static String a() {
        if (a == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                a = Application.getProcessName();
            } else {
                int pid = b;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    b = pid;
                }
                String name = null;
                // Only a positive pid is used to build the path; otherwise the name stays null.
                if (pid > 0) {
                    BufferedReader bufferedReader = null;
                    try {
                        StringBuilder sb = new StringBuilder(25);
                        sb.append("/proc/");
                        sb.append(pid);
                        sb.append("/cmdline");
                        String path = sb.toString();
                        // Disk reads are allowed only while the file is opened. The old policy is
                        // restored in finally even if opening throws, so readLine runs under the
                        // caller's own policy.
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        String line = bufferedReader.readLine();
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(line);
                        // trim strips leading and trailing characters up to the space character,
                        // including the NUL bytes that terminate entries in /proc cmdline.
                        name = line.trim();
                    } catch (IOException unused) {
                        // Leave the name null when the file cannot be read.
                    } finally {
                        IOUtils.closeQuietly(bufferedReader);
                    }
                }
                // A null name is stored too, which leaves the cache empty so the next call tries
                // again.
                a = name;
            }
        }
        return a;
    }

    private x() {
    }
}
