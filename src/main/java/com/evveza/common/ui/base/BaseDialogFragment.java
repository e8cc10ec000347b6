package com.evveza.common.ui.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A centred dialog that ends with a result of type T: subclasses build the content in
 * onCreateContentView and initView and close with dismissAllowingStateLoss(result), which hands the
 * result to the OnDismissListener. A dialog closed any other way (back key, outside tap) reports
 * nothing.
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    private OnDismissListener<T> onDismissListener;
    private T result;
    private boolean hasResult;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View contentView);

    /**
     * Reads the arguments; runs before onCreateContentView.
     */
    public void initIntentData() {
    }

    /**
     * Window width in px, or a ViewGroup.LayoutParams constant; WRAP_CONTENT by default.
     */
    protected int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Window height in px, or a ViewGroup.LayoutParams constant; WRAP_CONTENT by default.
     */
    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initIntentData();
        View content = onCreateContentView(inflater);
        initView(content);
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width(), height());
        }
    }

    public void setOnDismissListener(OnDismissListener<T> listener) {
        this.onDismissListener = listener;
    }

    /**
     * Closes the dialog, allowing state loss, and reports result to the OnDismissListener.
     */
    public void dismissAllowingStateLoss(T result) {
        this.result = result;
        this.hasResult = true;
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else {
            deliverResult();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        deliverResult();
    }

    private void deliverResult() {
        if (hasResult && onDismissListener != null) {
            hasResult = false;
            onDismissListener.onDismiss(result);
        }
    }

    public interface OnDismissListener<T> {
        void onDismiss(T result);
    }
}
