/*
 * Binds the dialog_coin_exc layout, whose FrameLayout root holds a YYWebViewGroup and a plain mask
 * view. The inflate overloads inflate the layout and then call bind, which requires both children
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.webview.YYWebViewGroup;

public final class DialogCoinExcBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final YYWebViewGroup dialogAppWeb;

    @NonNull
    public final View mainMask;

    /**
     * Callable only from bind, once both lookups have succeeded.
     */
    private DialogCoinExcBinding(@NonNull FrameLayout rootView, @NonNull YYWebViewGroup dialogAppWeb,
            @NonNull View mainMask) {
        this.rootView = rootView;
        this.dialogAppWeb = dialogAppWeb;
        this.mainMask = mainMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCoinExcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCoinExcBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root even when attachToParent is true, because attachment is done
        // afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_coin_exc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCoinExcBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_app_web;
            // The result is cast to YYWebViewGroup; if dialog_app_web is some other view class,
            // this line throws ClassCastException.
            YYWebViewGroup dialogAppWeb = rootView.findViewById(id);
            if (dialogAppWeb == null) {
                break missingId;
            }

            id = R.id.main_mask;
            // Declared as View, so any view class with this id is accepted.
            View mainMask = rootView.findViewById(id);
            if (mainMask == null) {
                break missingId;
            }

            return new DialogCoinExcBinding((FrameLayout) rootView, dialogAppWeb, mainMask);
        }
        // When dialog_app_web is absent, main_mask is never looked up and the message names
        // dialog_app_web.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
