package com.evveza.common.crashtool;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app from its launcher activity.
 */
public class CrashToolUtils {

    /**
     * Starts the launcher activity in a fresh task; with killProcess the current process is then
     * ended, so the app starts in a new one.
     */
    public static void relaunchApp(Context context, boolean killProcess) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        if (killProcess) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
