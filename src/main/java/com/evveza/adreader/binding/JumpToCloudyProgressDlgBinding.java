/*
 * Binds the dialog layout jump_to_cloudy_progress_dlg to typed fields. inflate loads it,
 * optionally adds it to a parent, then calls bind. bind looks up seven child views in a fixed
 * order and stops at the first absent id, throwing a NullPointerException with that id's resource
 * name. Only when every lookup succeeds is the private constructor called, so each field of a
 * binding is non-null.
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
import com.evveza.common.ui.textview.YYButton;

public final class JumpToCloudyProgressDlgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Read from bt_cancel. Like jumpButton it is a YYButton, so click handling is wired by
     * callers, not here.
     */
    @NonNull
    public final YYButton cancelButton;

    @NonNull
    public final YYButton jumpButton;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dialogMask;

    @NonNull
    public final RelativeLayout lineLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final AppCompatTextView noticeText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameters use the id-style names and are stored under longer field names. The two YYButtons
     * and the two RelativeLayouts share types, so swapped arguments in bind would compile but bind
     * the wrong views.
     */
    private JumpToCloudyProgressDlgBinding(@NonNull RelativeLayout rootView,
            @NonNull YYButton btCancel, @NonNull YYButton btJump,
            @NonNull View dialogMask, @NonNull RelativeLayout rlLine,
            @NonNull RelativeLayout rlTop, @NonNull AppCompatTextView tvNotice,
            @NonNull AppCompatTextView tvTitle) {
        this.root = rootView;
        this.cancelButton = btCancel;
        this.jumpButton = btJump;
        this.dialogMask = dialogMask;
        this.lineLayout = rlLine;
        this.topLayout = rlTop;
        this.noticeText = tvNotice;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Hands out the RelativeLayout root required by ViewBinding, which is the view to show in
        // the dialog.
        return root;
    }

    @NonNull
    public static JumpToCloudyProgressDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JumpToCloudyProgressDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply layout params while bind still
        // gets the dialog view. A true flag then calls addView, so it needs a non-null parent.
        View root = inflater.inflate(R.layout.jump_to_cloudy_progress_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JumpToCloudyProgressDlgBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error below.
        int id;
        // Each step records its id before the lookup, so the first view missing in this order is
        // the one reported, and later ones are not checked.
        missingId: {
            id = R.id.bt_cancel;
            YYButton btCancel = rootView.findViewById(R.id.bt_cancel);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.bt_jump;
            YYButton btJump = rootView.findViewById(R.id.bt_jump);
            if (btJump == null) {
                break missingId;
            }

            id = R.id.dialog_mask;
            View dialogMask = rootView.findViewById(R.id.dialog_mask);
            if (dialogMask == null) {
                break missingId;
            }

            id = R.id.rl_line;
            RelativeLayout rlLine = rootView.findViewById(R.id.rl_line);
            if (rlLine == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            AppCompatTextView tvNotice = rootView.findViewById(R.id.tv_notice);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout's root is not a RelativeLayout.
            // That can only happen after all seven lookups have passed.
            return new JumpToCloudyProgressDlgBinding((RelativeLayout) rootView, btCancel, btJump, dialogMask,
                    rlLine, rlTop, tvNotice, tvTitle);
        }
        // Reached only through a break. getResourceName turns the recorded id into
        // package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
