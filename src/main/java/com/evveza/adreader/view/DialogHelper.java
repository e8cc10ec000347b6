/*
 * Builds and shows a list dialog from one delimited string of entries and reports the tapped entry
 * by its text. It returns the shown dialog, or null without showing anything.
 */
package com.evveza.adreader.view;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Small helper dialogs. showDialog lists actions (given in one string, separated by "&") and
 * tells the callback the name of the one tapped.
 */
public class DialogHelper {

    public interface ActionCallback {
        void onAction(String actionName);
    }

    public static AlertDialog showDialog(Activity activity, String title, String actions, String cancelText,
                                         ActionCallback callback) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(actions)) {
            return null;
        }
        // E.g. "Share&Report" gives two entries; a trailing "&" adds none, since split drops
        // trailing empty strings.
        String[] items = actions.split("&");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The dialog is dismissed before the callback runs, and the callback receives the entry's
        // text, not its index, so entries with the same name cannot be told apart.
        builder.setItems(items, (dialog, which) -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onAction(items[which]);
            }
        });
        // The cancel button is added only when a cancel text is given.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss());
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
