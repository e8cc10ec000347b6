package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.dlg.m3.BaseDialogFragment2;

/**
 * A dialog fragment that shows the plain card of DlgUi (on a clear window); the subclass fills it
 * in fill(). Outside taps do not close it.
 */
public abstract class CardDialogFragment extends BaseDialogFragment2 {

    protected abstract void fill(DlgUi ui, Bundle args);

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
        DlgUi ui = new DlgUi(inflater.getContext());
        fill(ui, getArguments() == null ? new Bundle() : getArguments());
        return ui.root;
    }
}
