/*
 * onLevelSuccess shows a confirm dialog with the number of cloud-shelf books, and its positive
 * button hands the data to fragment.importCloudyBooks. Every way out, whether no activity, a
 * finishing activity, missing data or the dialog's dismissal, ends in done. done removes this task
 * from the activity's dialog manager.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.common.ui.manager.dialog.DialogDataTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;

/**
 * The queued offer to put the books of the cloud shelf on this device's shelf: confirming imports
 * them (BookShelfFragment.importCloudyBooks).
 */
public class CloudyShelfDialogTask extends DialogDataTask<QueryCloudyShelfBean> {
    private final BookShelfFragment fragment;

    public CloudyShelfDialogTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLevelSuccess() {
        final Activity activity = fragment.getActivity();
        final QueryCloudyShelfBean bean = getData();
        // Without an activity or data nothing is shown, but done still runs.
        if (activity == null || activity.isFinishing() || bean == null || bean.getList() == null) {
            done(activity);
            return;
        }
        // Dismissal follows either button, so done runs whichever choice was made.
        new AlertDialog.Builder(activity)
                .setTitle("云书架")
                .setMessage("云书架中有" + bean.getList().size() + "本书，是否同步到书架？")
                .setPositiveButton("同步", (dialog, which) -> fragment.importCloudyBooks(bean))
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> done(activity))
                .show();
    }

    private void done(Activity activity) {
        if (activity instanceof IDialogManager) {
            ((IDialogManager) activity).removeDialog(this);
        }
    }

    @Override
    public int getLevel() {
        return 3;
    }
}
