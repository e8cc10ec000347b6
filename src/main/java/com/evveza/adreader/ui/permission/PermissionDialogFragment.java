/*
 * Runs a permission request for the IPermissionTemp passed in the fragment arguments, as a
 * full-screen dialog. initView wires the buttons, schedules the description panel to appear after
 * 300 ms, and starts the request at once. When the set contains MANAGE_EXTERNAL_STORAGE on Android
 * R and later, the request goes to the system all-files settings screen. Otherwise it uses the
 * standard multi-permission contract. Results land in onPermissionResults or checkAllFilesAccess,
 * which either dismiss with true or switch to the confirm panel offering cancel or settings. While
 * that panel is visible, onResume re-checks grants after the user returns.
 */
package com.evveza.adreader.ui.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.task.CoroutineJob;
import com.lrz.coroutine.task.CoroutineLauncher;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.common.util.Util;

import java.util.Collection;
import java.util.Map;

/**
 * The Boolean type argument is the value handed to dismissAllowingStateLoss: true after a grant,
 * false after cancel.
 */
public class PermissionDialogFragment extends BaseDialogFragment<Boolean> {

    /**
     * Shown by the delayed task and hidden again once a result arrives or the confirm panel takes
     * over.
     */
    private View llDes;
    private View llConfirm;
    /**
     * Holds the pending 300 ms description task. It is null once that task has run or been
     * cancelled, which is how the result handlers know whether to cancel it.
     */
    CoroutineJob timeoutTask;

    IPermissionTemp permissionTemp;

    /**
     * Only registered on R and later when the set includes all-files access, and null otherwise.
     * Callers must guard against null before launching.
     */
    ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * Matches if any entry equals MANAGE_EXTERNAL_STORAGE. A null temp or a null array counts as
     * no match.
     */
    private boolean hasAllFilesPermission() {
        if (permissionTemp != null && permissionTemp.permissions() != null) {
            for (String permission : permissionTemp.permissions()) {
                if (permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showDescription() {
        llDes.setVisibility(View.VISIBLE);
        // Clearing the job tells the result handlers that the panel is already up and there is
        // nothing left to cancel.
        timeoutTask = null;
    }

    private void onCancelClicked(View view) {
        permissionTemp.onCancelClick();
        // Dismisses with false before telling the temp about the denial, so the temp hears
        // onCancelClick first and then onPermissionResult(false).
        dismissAllowingStateLoss(false);
        permissionTemp.onPermissionResult(false);
    }

    private void onSettingsResult(ActivityResult result) {
        checkAllFilesAccess();
    }

    private void onSetClicked(View view) {
        // The launcher route returns through onSettingsResult into checkAllFilesAccess. The other
        // route opens the general app settings, and that return is handled by onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hasAllFilesPermission() && settingsLauncher != null) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", Util.getApp().getPackageName())));
                settingsLauncher.launch(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                settingsLauncher.launch(intent);
            }
        }else{
            if (getActivity() != null)
                PermissionManager.startPermissionSet(getActivity());
        }
        // Called on every click whichever branch ran, including when no activity was available.
        permissionTemp.onSetClick();
    }

    /**
     * The map goes from permission name to granted flag. A single FALSE shows the confirm panel
     * and stops. A null value is not treated as a denial, and an empty map counts as success.
     * Example: READ true and WRITE false gives the confirm panel and onConfirmShow.
     */
    private void onPermissionResults(Map result) {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            llDes.setVisibility(View.GONE);
            timeoutTask = null;
        }
        Collection<Boolean> values = result.values();
        for (Boolean success : values) {
            if (Boolean.FALSE.equals(success)) {
                llConfirm.setVisibility(View.VISIBLE);
                llDes.setVisibility(View.GONE);
                permissionTemp.onConfirmShow();
                return;
            }
        }
        permissionTemp.onPermissionResult(true);
        dismissAllowingStateLoss(true);
    }

    public static PermissionDialogFragment show(IPermissionTemp temp, FragmentManager manager) {
        PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        // The temp travels as a Serializable under "theme", so a fragment recreated by the system
        // rebuilds the same temp from its arguments.
        bundle.putSerializable("theme", temp);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, "permission_dialog");
        return dialogFragment;
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hasAllFilesPermission()) {
            // If all-files access is already held, the dialog closes with success at once and no
            // screen is opened.
            if (Environment.isExternalStorageManager()) {
                permissionTemp.onPermissionResult(true);
                dismissAllowingStateLoss(true);
            } else {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(String.format("package:%s", Util.getApp().getPackageName())));
                    settingsLauncher.launch(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    settingsLauncher.launch(intent);
                }
            }
        }else {
            // This is registered during initView, before the fragment starts; AndroidX throws if
            // registerForActivityResult is called after STARTED. The launch happens immediately.
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> onPermissionResults(result)).launch(permissionTemp.permissions());
        }

    }

    /**
     * Same flow as onPermissionResults, but the single source of truth is
     * Environment.isExternalStorageManager rather than a result map.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    void checkAllFilesAccess() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            llDes.setVisibility(View.GONE);
            timeoutTask = null;
        }
        if (!Environment.isExternalStorageManager()) {
            llConfirm.setVisibility(View.VISIBLE);
            llDes.setVisibility(View.GONE);
            permissionTemp.onConfirmShow();
            return;
        }
        permissionTemp.onPermissionResult(true);
        dismissAllowingStateLoss(true);
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one show() writes. When the arguments are missing or hold
            // null, this falls back to CalendarTemp, so permissionTemp is never null afterwards.
            permissionTemp = (IPermissionTemp) bundle.getSerializable("theme");
        }
        if (permissionTemp == null) {
            permissionTemp = new CalendarTemp();
        }
    }

    @Override
    public void initView(View contentView) {
        llDes = contentView.findViewById(R.id.ll_des);
        llConfirm = contentView.findViewById(R.id.ll_confirm);
        // If a result arrives within 300 ms, the handlers cancel this job and the description
        // panel never flashes up.
        timeoutTask = CoroutineLauncher.launchDelayed(Dispatcher.MAIN,
                () -> showDescription(), 300L);
        TextView permissionDes = contentView.findViewById(R.id.permission_content);
        permissionDes.setText(permissionTemp.permissionDes());
        TextView textContent = contentView.findViewById(R.id.text_content);
        textContent.setText(permissionTemp.permissionContent());
        contentView.findViewById(R.id.text_cancel).setOnClickListener(v -> onCancelClicked(v));
        // This must come before requestPermissions, which launches through settingsLauncher in the
        // all-files branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hasAllFilesPermission()) {
            settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onSettingsResult(result));
        }
        contentView.findViewById(R.id.text_set).setOnClickListener(v -> onSetClicked(v));
        requestPermissions();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_layout_permission_des, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only runs after a denial, when the confirm panel is showing. It closes with success
        // only if every requested permission now reports PERMISSION_GRANTED.
        if (llConfirm == null || llConfirm.getVisibility() != View.VISIBLE) {
            return;
        }
        for (String permission : permissionTemp.permissions()) {
            if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        dismissAllowingStateLoss(true);
        permissionTemp.onPermissionResult(true);
    }

    @Override
    protected int width() {
        // Width and height are both MATCH_PARENT, so the dialog covers the whole window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
