/*
 * Supplies the calendar read and write permissions, the dialog text, and the statistics hooks that
 * the permission dialog calls. onConfirmShow stores a refusal flag. On Android M and later, onShow
 * reads that flag and the system rationale state to decide whether to log a show event. The other
 * hooks log a fixed event per button and log a grant only when the result is true.
 */
package com.evveza.adreader.ui.permission;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.stat.StatisticsManager;
import com.evveza.common.database.DefaultKV;

import java.util.HashMap;

public class CalendarTemp extends IPermissionTemp {
    @Override
    public String[] permissions() {
        return new String[]{Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR};
    }

    @Override
    public void onShow(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is only ever set by onConfirmShow, so this branch applies only after the
            // confirm panel has been shown once for calendar access.
            if (DefaultKV.getInstance(EvveZaApplication.getContext())
                    .getValue("key_user_click_calendar_permission_refuse", false)) {
                // If either permission has no rationale left to show, the show event is skipped.
                // Logging needs a rationale for both WRITE_CALENDAR and READ_CALENDAR.
                if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR) ||
                        !fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                    return;
                }
            }
        }
        StatisticsManager.getInstance().onEvent("64-1-1", "show", new HashMap<>());
    }

    @Override
    public void onPermissionResult(boolean success) {
        // A denial (false) logs nothing. Only a full grant produces an event.
        if (success) {
            StatisticsManager.getInstance().onEvent("64-1-3", "click", new HashMap<>());
        }
    }

    @Override
    public String permissionDes() {
        return "用于提供签到提醒功能";
    }

    @Override
    public String permissionContent() {
        return "为了您能正常使用此功能，需要您允许使用日历权限";
    }

    @Override
    public void onConfirmShow() {
        // This is the same key that onShow reads. Nothing in this file resets it to false, so once
        // stored it keeps affecting every later onShow.
        DefaultKV.getInstance(EvveZaApplication.getContext())
                .putValue("key_user_click_calendar_permission_refuse", true);
    }

    @Override
    public void onCancelClick() {
        StatisticsManager.getInstance().onEvent("64-1-6", "click", new HashMap<>());
    }

    @Override
    public void onSetClick() {
        StatisticsManager.getInstance().onEvent("64-1-5", "click", new HashMap<>());
    }
}
