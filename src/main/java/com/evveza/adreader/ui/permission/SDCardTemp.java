/*
 * Supplies PermissionDialogFragment with the two storage permissions and the rationale texts, and
 * records a statistics event each time the rationale dialog is shown.
 */
package com.evveza.adreader.ui.permission;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.stat.StatisticsManager;

import java.util.HashMap;

/**
 * Permission template for reading and writing storage (the ad id and the local book import use
 * it).
 */
public class SDCardTemp extends IPermissionTemp {

    @Override
    public String[] permissions() {
        // Reading and writing are returned together in one array for the dialog to ask for.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onShow(Fragment fragment) {
        // A new empty map is passed on each show, so the event carries only its id and the "show"
        // label.
        StatisticsManager.getInstance().onEvent("64-2-1", "show", new HashMap<>());
    }

    @Override
    public void onPermissionResult(boolean success) {
    }

    @Override
    public String permissionDes() {
        // The dialog uses this as its title (see the base class); it says what the storage access
        // is used for.
        return "用于允许本软件读取存储中文件、以存储业务数据及日志，不会读取您的个人隐私信息及相册";
    }

    @Override
    public String permissionContent() {
        return "为了您能正常使用此功能，需要您允许使用存储权限";
    }

    @Override
    public void onConfirmShow() {
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onSetClick() {
    }
}
