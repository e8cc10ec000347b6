/*
 * Describes an all-files storage request containing only MANAGE_EXTERNAL_STORAGE. Every lifecycle
 * and click hook is empty, and both text methods return the same string. The dialog detects this
 * permission and sends the user to the system all-files settings screen instead of a runtime
 * prompt.
 */
package com.evveza.adreader.ui.permission;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

public class MultiSDCardTemp extends IPermissionTemp {

    /**
     * MANAGE_EXTERNAL_STORAGE only exists from API 30, hence the R requirement on this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public String[] permissions() {
        return new String[]{
                Manifest.permission.MANAGE_EXTERNAL_STORAGE};
    }

    @Override
    public void onShow(Fragment fragment) {

    }

    @Override
    public void onPermissionResult(boolean success) {

    }

    @Override
    public String permissionDes() {
        return "用于允许本软件读取存储中文件、以存储业务数据及日志，不会读取您的个人隐私信息及相册";
    }

    @Override
    public String permissionContent() {
        return "用于允许本软件读取存储中文件、以存储业务数据及日志，不会读取您的个人隐私信息及相册";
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
