/*
 * Builds a jump-to-cloud-progress prompt from an inflated layout binding on the given activity.
 * Every way out (each button, or a cancel such as the back key) goes through answer, and the
 * answered flag lets only the first one act: it dismisses the dialog and then reports one
 * callback. The show override refuses to show the dialog again once it is answered.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.binding.JumpToCloudyProgressDlgBinding;
import com.evveza.adreader.util.AppUtils;

/**
 * Offers to jump to the reading progress kept in the cloud (its chapter name is shown). "跳转"
 * tells the listener onJump, "取消" and the back key onCancel; either closes the dialog.
 */
public class CloudyProgressDialog extends Dialog {

    public interface JumpListener {
        void onCancel();

        void onJump();
    }

    private JumpListener listener;
    /**
     * Set by the first answer and never cleared, so later clicks, cancels or show calls do
     * nothing.
     */
    private boolean answered;

    public CloudyProgressDialog(Activity activity, String chapterName, JumpListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
        setOwnerActivity(activity);
        JumpToCloudyProgressDlgBinding binding = JumpToCloudyProgressDlgBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.noticeText.setText("云端记录您上次读到：" + (chapterName == null ? "" : chapterName) + "，是否跳转？");
        // The mask layer is shown only in night mode.
        binding.dialogMask.setVisibility(AppUtils.isNightMode() ? View.VISIBLE : View.GONE);
        binding.cancelButton.setOnClickListener(v -> answer(false));
        binding.jumpButton.setOnClickListener(v -> answer(true));
        setCanceledOnTouchOutside(false);
        setOnCancelListener(d -> answer(false));
    }

    /** Builds the dialog and shows it unless the activity is going away. */
    public static CloudyProgressDialog showDialog(Activity activity, String chapterName, JumpListener listener) {
        CloudyProgressDialog dialog = new CloudyProgressDialog(activity, chapterName, listener);
        dialog.show();
        return dialog;
    }

    @Override
    public void show() {
        Activity owner = getOwnerActivity();
        // Also skips a second show while the dialog is already up.
        if (answered || isShowing() || owner == null || owner.isFinishing() || owner.isDestroyed()) {
            return;
        }
        super.show();
    }

    private void answer(boolean jump) {
        if (answered) {
            return;
        }
        answered = true;
        // The check skips dismissing a dialog that a cancel may already have taken down;
        // dismissing does not fire the cancel listener, so answer is not entered again from here.
        if (isShowing()) {
            dismiss();
        }
        if (listener != null) {
            if (jump) {
                listener.onJump();
            } else {
                listener.onCancel();
            }
        }
    }
}
