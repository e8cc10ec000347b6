/*
 * Binds the no-content view layout to typed fields through the same path as the other bindings:
 * inflate, then bind, then the private constructor. Only the two text views are looked up by id.
 * The layout field is the root itself, so it needs no lookup and cannot be reported as missing.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class NoContentViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvActionIntro;

    @NonNull
    public final AppCompatTextView viewNoContentError;

    @NonNull
    public final RelativeLayout viewNoContentLayout;

    private NoContentViewBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView tvActionIntro,
            @NonNull AppCompatTextView viewNoContentError,
            @NonNull RelativeLayout viewNoContentLayout) {
        this.rootView = rootView;
        this.tvActionIntro = tvActionIntro;
        this.viewNoContentError = viewNoContentError;
        this.viewNoContentLayout = viewNoContentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static NoContentViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent only supplies
        // layout params; it is used for attaching only if attachToParent is true, which then
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_no_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoContentViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_action_intro;
            AppCompatTextView tvActionIntro = (AppCompatTextView) rootView.findViewById(id);
            if (tvActionIntro != null) {
                id = R.id.view_no_content_error;
                AppCompatTextView viewNoContentError = (AppCompatTextView) rootView.findViewById(id);
                if (viewNoContentError != null) {
                    // Not looked up: the root view is reused and cast to RelativeLayout. As a
                    // result, viewNoContentLayout and getRoot return the same object.
                    RelativeLayout viewNoContentLayout = (RelativeLayout) rootView;
                    return new NoContentViewBinding((RelativeLayout) rootView, tvActionIntro, viewNoContentError, viewNoContentLayout);
                }
            }
        }
        // id can only be tv_action_intro or view_no_content_error here. For example, if only the
        // error text view is missing, id still holds R.id.view_no_content_error when the message
        // is built.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
