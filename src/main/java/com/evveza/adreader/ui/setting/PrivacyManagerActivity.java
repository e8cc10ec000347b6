/*
 * Shows whether the phone-state, storage and calendar permissions are granted and sends the user
 * to system settings to change them. init binds the three status labels and the calendar row,
 * onResume re-checks every permission so the labels refresh after the user returns from settings,
 * and viewClick handles taps on the phone and storage rows.
 */
package com.evveza.adreader.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.common.ClickUtil;
import com.evveza.common.permission.PermissionManager;

public class PrivacyManagerActivity extends YYBaseActivity {
    /**
     * Status labels, bound in init; onResume dereferences them, so init must have run before the
     * first onResume.
     */
    TextView phoneSetText, storageSetText,calendarSetText;

    private void openPermissionSettings(View view) {
        PermissionManager.startPermissionSet(this);
    }

    @Override
    public void init() {
        phoneSetText = findViewById(R.id.tv_phone_set);
        storageSetText = findViewById(R.id.tv_storage_set);
        calendarSetText = findViewById(R.id.tv_calendar_set);
        // The calendar row is wired here directly, so its taps skip the fast double-click guard
        // that viewClick applies.
        findViewById(R.id.cl_calendar).setOnClickListener(view -> openPermissionSettings(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked against the application context; the result only selects the label text, granted
        // versus a prompt to go to settings.
        boolean isPhonePermission = ContextCompat.checkSelfPermission(
                EvveZaApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        phoneSetText.setText(isPhonePermission ? "已开启" : "去设置");

        boolean isStoragePermission;
        // On Android 11 (R) and later, storage counts as granted only when the app holds all-files
        // access; on older versions it is the READ_EXTERNAL_STORAGE runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isStoragePermission = Environment.isExternalStorageManager();
        } else {
            isStoragePermission = ContextCompat.checkSelfPermission(
                    EvveZaApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        storageSetText.setText(isStoragePermission ? "已开启" : "去设置");

        boolean isCalendarPermission = ContextCompat.checkSelfPermission(
                EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        calendarSetText.setText(isCalendarPermission ? "已开启" : "去设置");
    }

    public void viewClick(View v) {
        int id = v.getId();
        // A second tap on the same view inside ClickUtil's window is dropped.
        if (ClickUtil.isFastDoubleClick(id)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later the storage row opens the all-files access screen for this
            // package; phone taps fall through to the general permission settings below.
            if (id == R.id.cl_storage) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                    startActivity(intent);
                } catch (Exception e) {
                    // Fallback when the per-package screen cannot be started: opens the system
                    // list of all-files access apps without package data.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                }
            }else if (id == R.id.cl_phone||id == R.id.cl_storage){
                PermissionManager.startPermissionSet(this);
            }
        }else{
            // Before Android 11 both the phone and storage rows open the app's permission settings
            // page.
            if (id == R.id.cl_phone||id == R.id.cl_storage){
                PermissionManager.startPermissionSet(this);
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_privacy_manager;
    }

    @Override
    public String getTitleName() {
        return "隐私设置";
    }

}
