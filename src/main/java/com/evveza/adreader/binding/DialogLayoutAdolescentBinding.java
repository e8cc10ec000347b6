/*
 * Binds the views of the dialog_layout_adolescent layout, whose root is a NightRelativeLayout.
 * inflate produces the tree, and bind resolves bt_adolescent, image_adolescent, image_cancel,
 * text_content, text_title, tv_skip and view_theme in that order. bind stops at the first one
 * missing and throws with its resource name. nightLayout and getRoot refer to the same root
 * object.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.nightview.NightRelativeLayout;
import com.evveza.common.ui.textview.YYButton;

public final class DialogLayoutAdolescentBinding implements ViewBinding {
    /**
     * Typed as NightRelativeLayout so getRoot returns that subtype without a cast at call sites.
     */
    @NonNull
    private final NightRelativeLayout rootView;

    @NonNull
    public final YYButton btAdolescent;

    @NonNull
    public final ImageView imageAdolescent;

    @NonNull
    public final ImageView imageCancel;

    @NonNull
    public final NightRelativeLayout nightLayout;

    @NonNull
    public final AppCompatTextView textContent;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final AppCompatTextView tvSkip;

    /**
     * Held as plain View; bind only checks that the id is present in the layout.
     */
    @NonNull
    public final View viewTheme;

    private DialogLayoutAdolescentBinding(@NonNull NightRelativeLayout rootView,
            @NonNull YYButton btAdolescent, @NonNull ImageView imageAdolescent,
            @NonNull ImageView imageCancel, @NonNull NightRelativeLayout nightLayout,
            @NonNull AppCompatTextView textContent, @NonNull AppCompatTextView textTitle,
            @NonNull AppCompatTextView tvSkip, @NonNull View viewTheme) {
        this.rootView = rootView;
        this.btAdolescent = btAdolescent;
        this.imageAdolescent = imageAdolescent;
        this.imageCancel = imageCancel;
        this.nightLayout = nightLayout;
        this.textContent = textContent;
        this.textTitle = textTitle;
        this.tvSkip = tvSkip;
        this.viewTheme = viewTheme;
    }

    @Override
    @NonNull
    public NightRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLayoutAdolescentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the caller to decide where the returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLayoutAdolescentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, which keeps the returned view the
        // layout root that bind needs.
        View root = inflater.inflate(R.layout.dialog_layout_adolescent, parent, false);
        // Attaches by hand; a null parent with a true flag throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLayoutAdolescentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.bt_adolescent;
            YYButton btAdolescent = rootView.findViewById(id);
            if (btAdolescent == null) {
                break missingId;
            }

            id = R.id.image_adolescent;
            ImageView imageAdolescent = rootView.findViewById(id);
            if (imageAdolescent == null) {
                break missingId;
            }

            id = R.id.image_cancel;
            ImageView imageCancel = rootView.findViewById(id);
            if (imageCancel == null) {
                break missingId;
            }

            // nightLayout is taken from the root rather than by id. This cast comes after the
            // button and two image checks and before the text lookups, so a wrong root type is
            // reported only once those first three views were found.
            NightRelativeLayout nightLayout = (NightRelativeLayout) rootView;

            id = R.id.text_content;
            AppCompatTextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            AppCompatTextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.view_theme;
            View viewTheme = rootView.findViewById(id);
            if (viewTheme == null) {
                break missingId;
            }

            // nightLayout and rootView are the same reference passed twice.
            return new DialogLayoutAdolescentBinding((NightRelativeLayout) rootView, btAdolescent,
                    imageAdolescent, imageCancel, nightLayout, textContent, textTitle, tvSkip,
                    viewTheme);
        }
        // id is the last one assigned before the break, so the message names exactly the view that
        // was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
