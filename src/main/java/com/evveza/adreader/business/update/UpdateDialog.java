/*
 * Runs one update check against the server and turns the result into listener calls and, while an
 * activity is still showing, a dialog. checkUpdate posts the current version name. The reply or
 * the failure is handed back to the UI thread, where onChecked decides what happens. The listener
 * field is read only when the result arrives, so it can be set or replaced after the check has
 * started.
 */
package com.evveza.adreader.business.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a newer app version exists (action 8). With one, a dialog shows the
 * version's notes and offers its download page; without one, the listener hears onNoUpdate and,
 * when asked, a dialog says the app is up to date. The listener hears onChecked after
 * every finished check and onCancel when the dialog is closed without updating.
 */
public class UpdateDialog {

    /**
     * Every callback defaults to doing nothing, so an implementer overrides only the ones it
     * needs.
     */
    public interface UpdateListener {
        default void onHasUpdate() {
        }

        default void onNoUpdate() {
        }

        default void onChecked() {
        }

        default void onCancel() {
        }
    }

    /**
     * The version the server offers: its name, notes and download page.
     */
    public static class UpdateInfo {
        public String versionName;
        public String content;
        public String url;
    }

    private UpdateListener listener;

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, boolean showNoUpdate) {
        checkUpdate(activity, showNoUpdate);
    }

    public void checkUpdate(Context context, boolean showNoUpdate) {
        // With no context nothing is sent and no callback runs, not even onChecked.
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("versionName", AppUtils.getVersionName());
        String url = ActionUrl.getUrl(context, 8, params);
        ApiEngine.postFormASyncWithTag("UpdateDialog", url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                UpdateInfo info = null;
                // Only code 0 with data counts as a reply. Anything else leaves info null, which
                // onChecked reads as no update.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    info = AppUtils.convertObject(response.getData(), UpdateInfo.class);
                }
                // Copied into an effectively final local so the lambda can capture it.
                UpdateInfo result = info;
                YYHandler.getInstance().runOnUi(() -> onChecked(context, result, showNoUpdate));
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request is treated as no update. showNoUpdate is forced to false, so no
                // up-to-date dialog appears, but onNoUpdate and onChecked still fire.
                YYHandler.getInstance().runOnUi(() -> onChecked(context, null, false));
            }
        }, true);
    }

    private void onChecked(Context context, UpdateInfo info, boolean showNoUpdate) {
        Activity activity = AppUtils.getActivity(context);
        // A reply without a download page counts as no update even if it names a version. For
        // example, versionName "2.0" with an empty url leads to onNoUpdate.
        boolean hasUpdate = info != null && !TextUtils.isEmpty(info.url);
        if (hasUpdate) {
            if (listener != null) {
                listener.onHasUpdate();
            }
            // onHasUpdate has already been heard, even when the activity is finishing and no
            // dialog is shown.
            if (activity != null && !activity.isFinishing()) {
                // OK opens the url with ACTION_VIEW and does not call onCancel. Onlyt the Cancel
                // button and cancelling the dialog (back or outside) report onCancel.
                new AlertDialog.Builder(activity)
                        .setTitle(info.versionName)
                        .setMessage(info.content)
                        .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        })
                        .setOnCancelListener(dialog -> {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        })
                        .show();
            }
        } else {
            if (listener != null) {
                listener.onNoUpdate();
            }
            if (showNoUpdate && activity != null && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage("已是最新版本")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
        // Comes last, after onHasUpdate or onNoUpdate and after any dialog is shown, not after
        // that dialog is closed.
        if (listener != null) {
            listener.onChecked();
        }
    }
}
