package com.evveza.adreader.view.dlg.m3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs. A dialog queued through DialogManager carries the fragment manager,
 * priority and tag given to prepareShow, and DialogManager shows the highest priority one. A
 * subclass either inflates its own view or returns its layout from getResId.
 */
public class BaseDialogFragment2 extends DialogFragment {

    public FragmentManager fragmentManager;
    public int priority;
    public String tag;

    public void prepareShow(FragmentManager fragmentManager, int priority, String tag) {
        this.fragmentManager = fragmentManager;
        this.priority = priority;
        this.tag = tag;
    }

    /**
     * The layout inflated by onCreateView; 0 leaves the view to the subclass.
     */
    protected int getResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resId = getResId();
        if (resId != 0) {
            return inflater.inflate(resId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Dismisses without failing when the host has already saved its state.
     */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * A dialog DialogManager queued frees its turn when it closes, so the next one can show.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogManager.getInstance().clearCurrent(this);
    }
}
