/*
 * Holds typed references to the views of the base_black_back_title_bar layout: a back button, a
 * status-bar spacer view and a title text, all inside a ConstraintLayout root. That root also
 * serves as the title bar itself. The inflate overloads build the view tree and hand its root to
 * bind. bind looks up each child by id and builds the holder only when every one is present;
 * otherwise it throws a NullPointerException that names the first id it could not find.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.StatusBarHeightView;

public final class BaseBlackBackTitleBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final AppCompatTextView titleText;

    private BaseBlackBackTitleBarBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatImageButton backBtn,
                                         @NonNull ConstraintLayout baseBlackBackTitleBar,
                                         @NonNull StatusBarHeightView statusBar,
                                         @NonNull AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.backButton = backBtn;
        this.titleBar = baseBlackBackTitleBar;
        this.statusBar = statusBar;
        this.titleText = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseBlackBackTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the inflater uses parent only to build layout params for the
     * root, and attaching is then done here by addView. When attachToParent is true, parent must
     * be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static BaseBlackBackTitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_black_back_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, since it is cast without a check, and a different root
     * type throws ClassCastException. Checks run back_btn, status_bar, title_tv in that order. So
     * if both status_bar and title_tv are absent, the thrown message names status_bar.
     */
    @NonNull
    public static BaseBlackBackTitleBarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.back_btn;
            AppCompatImageButton backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            ConstraintLayout baseBlackBackTitleBar = (ConstraintLayout) rootView;

            id = R.id.status_bar;
            StatusBarHeightView statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.title_tv;
            AppCompatTextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            return new BaseBlackBackTitleBarBinding((ConstraintLayout) rootView, backBtn,
                    baseBlackBackTitleBar, statusBar, titleTv);
        }
        // Turns the numeric id that failed into its full resource name, in package:type/entry
        // form, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
