/*
 * Binds seven views of the voice_control_pagging_permission_dlg layout, under a ConstraintLayout
 * root: two YYButton instances, a mask view, two images and two text views. inflate produces the
 * tree and passes it to bind. bind looks the ids up in a fixed order and calls the private
 * constructor only when none is missing, and getRoot then returns that same root.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.textview.YYButton;

public final class VoiceControlPermissionDlgBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * bind casts to YYButton, so the views under button and button_coin must be that class or a
     * subclass.
     */
    @NonNull
    public final YYButton button;
    @NonNull
    public final YYButton buttonCoin;
    /**
     * Not cast in bind, so any view type under dialog_mask is accepted.
     */
    @NonNull
    public final View dialogMask;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final AppCompatTextView tvNotice;
    @NonNull
    public final AppCompatTextView tvTitle;

    private VoiceControlPermissionDlgBinding2(@NonNull ConstraintLayout rootView, @NonNull YYButton button,
            @NonNull YYButton buttonCoin, @NonNull View dialogMask, @NonNull ImageView ivClose,
            @NonNull ImageView ivLogo, @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.button = button;
        this.buttonCoin = buttonCoin;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.ivLogo = ivLogo;
        this.tvNotice = tvNotice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated without LayoutParams from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static VoiceControlPermissionDlgBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceControlPermissionDlgBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root, which bind needs.
        // Attaching, when asked for, is the separate addView call below, and it requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.voice_control_pagging_permission_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceControlPermissionDlgBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The button id is checked first, so if button and button_coin are both missing, the
        // message names button.
        missingId: {
            id = R.id.button;
            YYButton button = (YYButton) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button_coin;
            YYButton buttonCoin = (YYButton) rootView.findViewById(id);
            if (buttonCoin == null) {
                break missingId;
            }

            id = R.id.dialog_mask;
            View dialogMask = rootView.findViewById(id);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            AppCompatTextView tvNotice = (AppCompatTextView) rootView.findViewById(id);
            if (tvNotice == null) {
                break missingId;
            }

            // R.id.tv_title is one app-wide id that other layouts also use. bind only searches
            // below rootView, so it finds this layout's own view.
            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast even when all seven children
            // were found.
            return new VoiceControlPermissionDlgBinding2((ConstraintLayout) rootView, button,
                    buttonCoin, dialogMask, ivClose, ivLogo, tvNotice, tvTitle);
        }
        // A missing view is reported by resource name, and the exception stops construction, so no
        // instance with a null field is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
