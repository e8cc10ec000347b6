/*
 * Checks and asks for runtime permissions under one fixed request code, and opens system settings.
 * requestPermissions asks with REQUEST_CODE, and the activity forwards its result to
 * onRequestPermissionsResult here, which accepts only that code. getNeedStoragePermissions gives
 * the array to pass in.
 */
package com.evveza.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests and the app's system permission settings page.
 */
public class PermissionManager {

    /**
     * Results that come back with any other code are rejected by onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 10086;

    /**
     * Opens the app's details page in the system settings.
     */
    public static void startPermissionSet(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(settings);
        }
    }

    /**
     * The storage permissions still missing for saving pictures; empty when none are needed (from
     * Android 10 on, saving to shared media needs none).
     */
    public static String[] getNeedStoragePermissions(Context context) {
        List<String> missing = new ArrayList<>();
        // Below Android 10 (API 29) both external storage permissions are checked; from 10 on the
        // array stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] wanted = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String permission : wanted) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    public static void requestPermissions(String[] permissions, Activity activity) {
        // With nothing to ask, no request is made, so no result callback arrives.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * True when the result belongs to requestPermissions and every permission was granted.
     */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers empty grantResults when a request is interrupted, and that counts as
        // not granted.
        if (requestCode != REQUEST_CODE || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // e.g. results GRANTED then DENIED return false at the second entry.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
