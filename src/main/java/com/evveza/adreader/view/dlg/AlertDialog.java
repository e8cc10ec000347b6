/*
 * Builds a two-button question dialog fragment from values kept in its arguments bundle, so
 * newInstance is the way in and the bundle survives the fragment being recreated. onCreateDialog
 * makes the window clear and ignores outside taps, and onCreateView draws the card with DlgUi.
 * Every exit closes the dialog before telling the listener. The listener is a plain field set
 * after construction and is not part of the bundle.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;

/**
 * A question with two answers (e.g. "add this book to the shelf?" when leaving the reader): the
 * right button confirms, the left one declines, the close mark or back key closes it. Each
 * closes the dialog and tells the ActionListener which was chosen. Empty button texts fall back
 * to "加入书架" / "取消". noticePermissionType 1 adds a line asking to turn notifications on.
 */
public class AlertDialog extends BaseDialogFragment2 {
    private static final String KEY_TITLE = "title";
    private static final String KEY_LEFT = "left";
    private static final String KEY_RIGHT = "right";
    private static final String KEY_NOTICE = "notice";

    public interface ActionListener {
        void onConfirm();

        void onCancel();

        void onClose();

        default void onViewCreate() {
        }
    }

    /**
     * Null until setListener is called; every callback checks for it, so a dialog without one
     * still closes on each button.
     */
    private ActionListener listener;

    public static AlertDialog newInstance(String title, String btnLeft, String btnRight, int noticePermissionType) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_LEFT, btnLeft);
        args.putString(KEY_RIGHT, btnRight);
        args.putInt(KEY_NOTICE, noticePermissionType);
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments an empty bundle stands in: the title is null (its line hidden), the
        // notice type reads 0 and both buttons show their default texts.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        DlgUi ui = new DlgUi(inflater.getContext());
        // The close mark dismisses without cancelling, so onCancel below does not run and onClose
        // is reported once.
        ui.close(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClose();
            }
        });
        ui.title(args.getString(KEY_TITLE));
        // Only type 1 adds the notice line; 0 or any other value leaves it out.
        if (args.getInt(KEY_NOTICE) == 1) {
            ui.message("开启通知，更新第一时间提醒你");
        }
        String left = args.getString(KEY_LEFT);
        String right = args.getString(KEY_RIGHT);
        // Buttons are laid out in call order, so cancel sits on the left and the filled confirm
        // button on the right; an empty or null text falls back, e.g. a right text of "" shows
        // "加入书架".
        ui.button(TextUtils.isEmpty(left) ? "取消" : left, false, R.id.dialog_cancel, v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        ui.button(TextUtils.isEmpty(right) ? "加入书架" : right, true, R.id.dialog_confirm, v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        return ui.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, so the listener acts on a dialog that is already built.
        if (listener != null) {
            listener.onViewCreate();
        }
    }

    /**
     * Reached when the dialog is cancelled, as by the back key since outside taps are off; it
     * reports onClose just as the close mark does.
     */
    @Override
    public void onCancel(@NonNull android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }
}
