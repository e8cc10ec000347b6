/*
 * A fragment dialog that shows a title and text taken from its arguments, with a single button
 * that closes it.
 */
package com.evveza.adreader.view.dlg;

import android.os.Bundle;

import com.evveza.adreader.R;

/**
 * A message with a title; "我知道了" closes it.
 */
public class MessageAlertDialog extends CardDialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    /**
     * Both values go into the fragment arguments, so fill reads them back from the Bundle even
     * after the fragment is recreated.
     */
    public static MessageAlertDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        MessageAlertDialog dialog = new MessageAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void fill(DlgUi ui, Bundle args) {
        // A value missing from the Bundle comes back as null.
        ui.title(args.getString(KEY_TITLE));
        ui.message(args.getString(KEY_CONTENT));
        ui.button("我知道了", true, R.id.dialog_confirm, v -> dismissDialog());
    }
}
